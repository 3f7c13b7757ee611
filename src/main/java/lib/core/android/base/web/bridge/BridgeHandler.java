package lib.core.android.base.web.bridge;

/** Native handler that the page calls by name; it answers through the given function. */
public interface BridgeHandler {
    void handle(String data, CallBackFunction function);
}
