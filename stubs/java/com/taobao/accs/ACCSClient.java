package com.taobao.accs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Taobao ACCS's client, written from its callers: it keeps each config under its tag; no channel is opened. */
public class ACCSClient {
    private static final Map<String, AccsClientConfig> CONFIGS = new HashMap<>();

    public static synchronized void init(Context context, AccsClientConfig config) {
        CONFIGS.put(config.getTag(), config);
    }

    public static synchronized boolean hasConfig(String tag) {
        return CONFIGS.containsKey(tag);
    }
}
