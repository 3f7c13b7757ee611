package org.android.agoo.xiaomi;

import android.content.Context;

/** Stand-in for the Xiaomi push channel registrar of Umeng/agoo, written from its callers: registration succeeds; no vendor service is reached. */
public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
