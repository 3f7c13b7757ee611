package sdk.core.readwap;

/** Host app handler for a custom call of the reading page (ReadWebView.registerCallbackHandler). */
public interface CustomHandler {
    void onCall(String key, String data, ResultCallback callback);
}
