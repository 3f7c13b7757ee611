/* Stand-in for the Umeng/Taobao push SDK (not served by Maven Central): only what app.system.PushRegistry calls. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
