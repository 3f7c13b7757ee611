package org.android.agoo.huawei;

import android.content.Context;

/** Stand-in for the Huawei push channel registrar of Umeng/agoo, written from its callers: registration succeeds; no vendor service is reached. */
public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
