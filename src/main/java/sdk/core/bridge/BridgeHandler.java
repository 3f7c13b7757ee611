package sdk.core.bridge;

/** Native handler that the page calls by name through NEJSBridge. */
public interface BridgeHandler {
    void handle(String data, ResponseCallback callback);
}
