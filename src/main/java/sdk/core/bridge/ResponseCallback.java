package sdk.core.bridge;

/** Receives the answer to one NEJSBridge message. */
public interface ResponseCallback {
    void onResponse(String data);
}
