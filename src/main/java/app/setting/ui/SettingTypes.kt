/*
 * Integer type codes that identify settings rows. The delegates compare an entity's type against
 * the fuzzy entries to decide how a row is labelled.
 */
package app.setting.ui

const val SETTING_VOWEL_COMPLETION_TYPE = 200001//元音补齐


const val SETTING_CANDIDATE_AREA_SHOW_CONTENT_TYPE = 200002//候选区展示内容

const val SETTING_SHOW_PINYIN_TYPE = 200003//显示拼音

const val SETTING_CHINESE_LENOVO_TYPE = 200004//联想

const val SETTING_INTELLIGENT_ERROR_CORRECTION_TYPE = 200005//智能纠错

/**
 * Rows of this type show an open or close status label in SettingEnterDelegate.
 */
const val SETTING_CHINESE_FUZZY_TYPE = 200006//中文模糊联想

const val SETTING_SOUND_EFFECT_TYPE = 200007//音效

const val SETTING_FONT_SIZE_TYPE = 200008//字号

const val SETTING_NIGHT_MODE_TYPE = 200009//夜间模式

const val SETTING_ENGLISH_KEYBOARD_TYPE = 200010//英文键盘

/**
 * Titles of this type get spaces around each equals sign in SettingCheckDelegate.
 */
const val SETTING_CHINESE_FUZZY_UNIVERSAL_TYPE = 200011//中文模糊通用

const val SETTING_FONT_TYPE = 2000012//输入法字体

const val SETTING_MODE_SETTING = 2000013//模式设置
