/* Stand-in for the Umeng/Taobao push SDK (not served by Maven Central): only what app.system.PushRegistry calls. */
package org.android.agoo.xiaomi;

import android.app.Application;

/** Vendor channel: nothing to register without the vendor's service. */
public class MiPushRegistar {
    public static void register(Application application, String appId, String appKey) {
    }
}
