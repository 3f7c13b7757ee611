package org.android.agoo.mezu;

import android.content.Context;

/** Stand-in for the Meizu push channel registrar of Umeng/agoo, written from its callers: registration succeeds; no vendor service is reached. */
public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
