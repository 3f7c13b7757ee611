package sdk.core.readwap;

/** Receives the host app's answer to a reading-page sign-in request (the sdkAuth token). */
public interface AuthListener {
    void onAuthResult(String sdkAuth);
}
