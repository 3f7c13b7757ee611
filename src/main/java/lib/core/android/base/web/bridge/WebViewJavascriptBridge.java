package lib.core.android.base.web.bridge;

/** Native side of the page's WebViewJavascriptBridge: messages to the page's default handler. */
public interface WebViewJavascriptBridge {
    void send(String data);

    void callHandler(String data, CallBackFunction responseCallback);
}
