/* Stand-in for the Umeng/Taobao push SDK (not served by Maven Central): only what app.system.PushRegistry calls. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Registration hands back a device token made once on the device and kept in preferences. */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        String token = preferences.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }
}
