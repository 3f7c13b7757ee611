package lib.core.android.base.web.bridge;

/** Receives the answer to one bridge message. */
public interface CallBackFunction {
    void onCallBack(String data);
}
