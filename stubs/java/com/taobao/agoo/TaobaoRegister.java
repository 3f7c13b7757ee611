package com.taobao.agoo;

import android.content.Context;

import com.taobao.accs.ACCSClient;

/** Stand-in for Taobao agoo's TaobaoRegister, written from its callers: the tag must name a config given to ACCSClient.init. */
public class TaobaoRegister {
    public static void setAccsConfigTag(Context context, String tag) {
        if (!ACCSClient.hasConfig(tag)) throw new IllegalStateException("no ACCS config for tag " + tag);
    }
}
