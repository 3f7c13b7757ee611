package sdk.core.bridge;

import android.webkit.WebViewClient;

/**
 * Page events that BridgeWebView2 passes on after its own bridge handling (page started/finished, errors, and URLs
 * the bridge does not take). Subclasses override what they need; the rest keep WebViewClient's behaviour.
 */
public class BridgeClient extends WebViewClient {
}
