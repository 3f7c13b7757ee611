package sdk.core.readwap;

/** Receives the host app's answer to a custom reading-page call. */
public interface ResultCallback {
    void onResult(String result);
}
