package sdk.core.bridge;

import android.util.Log;
import android.webkit.WebView;

/**
 * The URL protocol of NEJSBridge: the page answers "javascript:NEJSBridge.NAME();" with "nejb://return/NAME/DATA"
 * (DATA URL-encoded; BridgeWebView2 decodes it).
 */
public class BridgeUtil {
    private static final String RETURN_PREFIX = "nejb://return/";
    private static final String JS_PREFIX = "javascript:NEJSBridge.";

    /** "nejb://return/NAME/DATA" gives NAME. */
    public static String getFunctionFromReturnUrl(String url) {
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(0, slash) : rest;
    }

    /** "nejb://return/NAME/DATA" gives DATA, or "" when there is none. */
    public static String getDataFromReturnUrl(String url) {
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(slash + 1) : "";
    }

    /** "javascript:NEJSBridge._fetchJSMessageQueueInAndroid();" gives "_fetchJSMessageQueueInAndroid". */
    public static String parseFunctionName(String js) {
        String name = js.startsWith(JS_PREFIX) ? js.substring(JS_PREFIX.length()) : js;
        int end = name.indexOf('(');
        return end >= 0 ? name.substring(0, end) : name;
    }

    /** The page's NEJSBridge script has loaded (it comes with the page); the queued messages follow. */
    public static void onBridgeLoaded(WebView webView) {
        Log.d("NEJSBridge", "bridge loaded: " + webView.getUrl());
    }
}
