package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for Umeng common SDK's UMConfigure, written from its callers: nothing is sent anywhere, so there is nothing to set up. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
