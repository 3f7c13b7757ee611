package org.android.agoo.oppo;

import android.content.Context;

/** Stand-in for the OPPO push channel registrar of Umeng/agoo, written from its callers: registration succeeds; no vendor service is reached. */
public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
