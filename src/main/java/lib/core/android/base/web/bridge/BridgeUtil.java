package lib.core.android.base.web.bridge;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The URL protocol between WebViewJavascriptBridge.js and the native side. The page signals queued messages with
 * "yy://__QUEUE_MESSAGE__/" and answers a "javascript:WebViewJavascriptBridge.NAME();" call with
 * "yy://return/NAME/DATA" (DATA URL-encoded).
 */
public class BridgeUtil {
    public static final String OVERRIDE_SCHEMA = "yy://";
    public static final String RETURN_DATA = OVERRIDE_SCHEMA + "return/";
    public static final String QUEUE_HAS_MESSAGE = OVERRIDE_SCHEMA + "__QUEUE_MESSAGE__/";
    private static final String JS_PREFIX = "javascript:WebViewJavascriptBridge.";

    /** "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue". */
    public static String getFunctionName(String jsUrl) {
        // A URL without the prefix is still cut at its first parenthesis; one with no parenthesis
        // comes back whole.
        String name = jsUrl.startsWith(JS_PREFIX) ? jsUrl.substring(JS_PREFIX.length()) : jsUrl;
        int end = name.indexOf('(');
        return end >= 0 ? name.substring(0, end) : name;
    }

    /** "yy://return/_fetchQueue/[...]" gives "_fetchQueue". */
    public static String getCallbackIdFromUrl(String url) {
        String rest = url.startsWith(RETURN_DATA) ? url.substring(RETURN_DATA.length()) : url;
        // Only the first slash splits name from data, so slashes inside the data stay with the
        // data.
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(0, slash) : rest;
    }

    /** "yy://return/_fetchQueue/[...]" gives "[...]", URL-decoded. */
    public static String getDataFromUrl(String url) {
        String rest = url.startsWith(RETURN_DATA) ? url.substring(RETURN_DATA.length()) : url;
        int slash = rest.indexOf('/');
        // A return URL with no slash after the name carries no data and gives an empty string.
        if (slash < 0) return "";
        try {
            return URLDecoder.decode(rest.substring(slash + 1), "UTF-8");
        } catch (Exception e) {
            // If decoding fails, for example on a broken % sequence, the raw encoded text is
            // returned instead of an error.
            return rest.substring(slash + 1);
        }
    }

    /** Runs the script asset at path in the page. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFile(view, path);
        if (js != null) {
            // The whole script is run by loading it as one javascript: URL.
            view.loadUrl("javascript:" + js);
        }
    }

    private static String assetFile(WebView view, String path) {
        try (InputStream in = view.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies only the n bytes each read filled, until read reports no more.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset yields null, and webViewLoadLocalJs then loads
            // nothing.
            return null;
        }
    }
}
