/*
 * Builds the rows of one settings section and sends the user's setting changes for the signed-in
 * member. loadItems reads each switch's state from PrefStore, with a default, on every call, so
 * the list mirrors the stored values. updateSetting and recordRestore run through the base class's
 * launch with showErrorToast set to false. recordConfirm only reports a custom event through
 * KeyRecordTracker and sends nothing to apiService.
 */
package com.jalnodor.client.fast.setting

import android.content.Context
import app.setting.ui.*
import app.storage.PrefStore
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.base.BaseViewModel
import com.jalnodor.client.fast.provider.entity.SettingCheckEntity
import com.jalnodor.client.fast.provider.entity.SettingEnterEntity
import common.lib.report.KeyRecordTracker

/**
 * Rows of the three setting sections, and the config sync of a changed setting (api/v1/setconfig,
 * api/v1/reconfig) for the signed-in member.
 */
class SettingViewModel : BaseViewModel() {

    /**
     * Picks the section by the screen's type, and an unknown type gives an empty list. In the
     * input section every switch defaults to on, and the fuzzy syllables entry defaults to off. In
     * the keyboard section, night mode and the English keyboard default to off. Rows that open
     * other screens carry no stored status.
     */
    fun loadItems(context: Context, type: Int): List<MultiItemEntity> = when (type) {
        SettingActivity.TYPE_INPUT -> listOf(
            SettingCheckEntity(SETTING_VOWEL_COMPLETION_TYPE, context.getString(R.string.setting_vowel_completion), PrefStore.get("keyboard_vowel_completion", true)),
            SettingCheckEntity(SETTING_CANDIDATE_AREA_SHOW_CONTENT_TYPE, context.getString(R.string.setting_clipboard), PrefStore.get("KEY_SETTING_SWITCH_CLIPBOARD", true)),
            SettingCheckEntity(SETTING_SHOW_PINYIN_TYPE, context.getString(R.string.setting_show_pinyin), PrefStore.get("keyboard_show_pinyin", true)),
            SettingCheckEntity(SETTING_CHINESE_LENOVO_TYPE, context.getString(R.string.setting_chinese_think), PrefStore.get("KEY_SETTING_SWITCH_THINKS", true)),
            SettingCheckEntity(SETTING_INTELLIGENT_ERROR_CORRECTION_TYPE, context.getString(R.string.setting_error_correction), PrefStore.get("KEY_SETTING_SWITCH_ERRORCORRECT", true)),
            SettingEnterEntity(SETTING_CHINESE_FUZZY_TYPE, context.getString(R.string.chinese_fuzzy), PrefStore.get("KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false))
        )
        SettingActivity.TYPE_KEYBOARD -> listOf(
            SettingEnterEntity(SETTING_SOUND_EFFECT_TYPE, context.getString(R.string.setting_sound_effect)),
            SettingEnterEntity(SETTING_FONT_SIZE_TYPE, context.getString(R.string.setting_font_size)),
            SettingEnterEntity(SETTING_FONT_TYPE, context.getString(R.string.setting_font_type)),
            SettingCheckEntity(SETTING_NIGHT_MODE_TYPE, context.getString(R.string.setting_night_mode), PrefStore.get("keyboard_yejian", false)),
            SettingCheckEntity(SETTING_ENGLISH_KEYBOARD_TYPE, context.getString(R.string.setting_english_keyboard), PrefStore.get("KEY_SETTING_SWITCH_QWENUMER", false))
        )
        SettingActivity.TYPE_ADVANCED -> listOf(
            SettingEnterEntity(SETTING_MODE_SETTING, context.getString(R.string.setting_mode))
        )
        else -> emptyList()
    }

    /**
     * The signed-in id as text; with no LOGIN_ID stored, the default 0 makes it "0".
     */
    private fun memberId(): String = PrefStore.get("LOGIN_ID", 0).toString()

    /** Sends one changed setting; value is "1" (on) / "2" (off) or the fuzzy pairs as JSON. */
    fun updateSetting(key: String, value: String) = launch({
        apiService.setConfig(memberId(), key, value)
    }, showErrorToast = false)

    /**
     * Makes the same call as updateSetting, so callers of either name send an identical request.
     */
    fun recordSwitch(key: String, value: String) = updateSetting(key, value)

    /** Tells the server that the settings of one kind were restored to their defaults. */
    fun recordRestore(type: String) = launch({
        apiService.resetConfig(memberId(), type)
    }, showErrorToast = false)

    /**
     * Makes the same call as recordRestore under another name.
     */
    fun reportRestore(type: String) = recordRestore(type)

    /** Reports the answer of the mode switch dialog: "1" cancel, "2" confirm. */
    fun recordConfirm(value: String) {
        // The answer goes into the event's map under "value", so cancel and confirm differ only by
        // that string.
        KeyRecordTracker.reportOnCustomEvent("setting_mode_switch", mutableMapOf("value" to value))
    }
}
