/* Stand-in for the Umeng/Taobao push SDK (not served by Maven Central): only what app.system.PushRegistry calls. */
package com.taobao.agoo;

import android.content.Context;

import com.taobao.accs.ACCSClient;

public class TaobaoRegister {
    public static void setAccsConfigTag(Context context, String tag) {
        if (ACCSClient.getConfig(tag) == null) {
            throw new IllegalStateException("no ACCS config with tag " + tag);
        }
    }
}
