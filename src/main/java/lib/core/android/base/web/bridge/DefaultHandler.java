package lib.core.android.base.web.bridge;

/** Handler for messages sent without a handler name: it answers with an empty reply. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handle(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
