/*
 * Fetches the remote app configuration and applies it to local settings. It records when the next
 * fetch is due, sets the emoji-suggestion flags and the pop check flag, and caches the response.
 * prepareConfigRequest runs first, before the API call.
 */
package com.jalnodor.client.pinyin.net

import app.keyboard.layout.SettingsStore
import app.storage.Logger2
import app.storage.ObjectCache
import app.storage.PrefStore
import common.support.model.ConfigData
import common.AppContextHolder

suspend fun fetchConfig() {
    NetUtils.prepareConfigRequest()
    val response = NetUtils.getApiService().getConfig()
    val config = response.apiData() as ConfigData?
    // 下次请求配置的时间
    val timespan = config?.data?.app?.timespan?.toLong()?.times(1000) ?: (1000 * 60 * 60 * 24L)
    val nextRequestTime = System.currentTimeMillis().plus(timespan)
    Logger2.log(NetUtils.getLogTag(), "nextRequestTime=$nextRequestTime")
    PrefStore.putLong(
        "NEXT_REQUEST_CONFIG_TIME",
        nextRequestTime
    )

    // Only "1" enables the service flag. A missing value or any other string, including a null
    // config, stores false.
    SettingsStore.putBoolean(
        "keyboard_emoji_think_service",
        config?.data?.app?.emoji_switch.equals("1")
    )
    // "2" also turns off the user-level emoji suggestion setting. Other values leave that setting
    // unchanged.
    if (config?.data?.app?.emoji_switch.equals("2")) {
        SettingsStore.putBoolean(
            "keyboard_emoji_think",
            false
        )
    }
    AppContextHolder.checkPop = config?.data?.app?.check_pop.equals("1")
    // The raw apiData object is cached, not the cast value.
    ObjectCache.put("APP_CONFIG", response.apiData())
}
