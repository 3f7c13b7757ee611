/*
 * Generic callback: success delivers a value; errors carry a code, a message and a value.
 */
package app.ui.callback;

//结果回调接口
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(int errorCode, String errMsg, T t);
}
