package org.android.agoo.vivo;

import android.content.Context;

/** Stand-in for the vivo push channel registrar of Umeng/agoo, written from its callers: registration succeeds; no vendor service is reached. */
public class VivoRegister {
    public static void register(Context context) {
    }
}
