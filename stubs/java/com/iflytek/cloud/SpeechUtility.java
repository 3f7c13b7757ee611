package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for iFlytek MSC's SpeechUtility (the SDK set-up with "appid=...,lib_path=..."), written from its callers. */
public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) utility = new SpeechUtility();
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}
