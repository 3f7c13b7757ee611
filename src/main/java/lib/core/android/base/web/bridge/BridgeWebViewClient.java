package lib.core.android.base.web.bridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnodor.client.fast.about.jsbridge.BridgeWebView;

import java.util.List;

/**
 * WebViewClient of BridgeWebView: it takes the bridge's yy:// URLs, and once a page has loaded it runs
 * WebViewJavascriptBridge.js there and sends the messages queued before.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeUtil.RETURN_DATA)) {
            webView.handleResponse(url);
            return true;
        }
        if (url.startsWith(BridgeUtil.OVERRIDE_SCHEMA)) {
            webView.fetchNativeQueue();
            return true;
        }
        // Any other URL gets the default handling.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form delegates to the string form, so both entry points behave the same.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webView.beforePageLoad != null) {
            webView.beforePageLoad.onBeforePageLoad();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BridgeUtil.webViewLoadLocalJs(view, BridgeWebView.BRIDGE_JS_FILE);
        List<Message> startup = webView.getStartupMessage();
        if (startup != null) {
            for (Message message : startup) {
                webView.dispatchMessageToJs(message);
            }
            // Clearing the list means a later page load does not resend these messages.
            webView.setStartupMessage(null);
        }
    }
}
