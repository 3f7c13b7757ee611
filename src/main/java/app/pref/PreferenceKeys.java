/*
 * Gathers the string keys used to read and write single values in the app's key-value preference
 * store, so callers such as AudioVibrator and KeyboardStatusHelper share one constant instead of
 * repeating a literal. Each value is the same text as its constant's name. The constants hold no
 * data themselves; a key's stored type is fixed only by which PrefStore getter or setter the
 * callers use for it.
 */
package app.pref;

/**
 * 使用SharedPreferences直接读写（kv形式）的存储key的聚合类
 */
public class PreferenceKeys {

    /**
     * Stored entries are looked up by this text, so changing the string (not the constant name)
     * cuts the app off from whatever was saved under the old key.
     */
    public static final String REFRESH_TIME_FOR_PERMISSION_STATUS = "REFRESH_TIME_FOR_PERMISSION_STATUS";

    public static final String SENDPIC_FINISH_IN_PHOTO_ALBUM = "SENDPIC_FINISH_IN_PHOTO_ALBUM";

    public static final String SENDPIC_CANCEL_IN_PHOTO_ALBUM = "SENDPIC_CANCEL_IN_PHOTO_ALBUM";

    public static final String SENDPIC_PHOTO_USE_SHARE = "SENDPIC_PHOTO_USE_SHARE";

    public static final String SHOW_WECHAT_KEYBOARD = "SHOW_WECHAT_KEYBOARD";

    public static final String CLEAR_ACCESSIBILITY_NICKNAME = "CLEAR_ACCESSIBILITY_NICKNAME";

    public static final String WEIXIN_ALBUM_SEND = "WEIXIN_ALBUM_SEND";
    public static final String expression_introduction_pop = "expression_introduction_pop";
    public static final String expression_help_setting_open_hint = "expression_help_setting_open_hint";
    public static final String expression_help_once_setting_open_hint = "expression_help_once_setting_open_hint";
    /**
     * Read by AudioVibrator.playSoundEffect through getFloat and passed as the key-click volume,
     * so it must be stored as a float; a missing entry gives 0f.
     */
    public static final String Sound_progress = "Sound_progress";
    /**
     * Written as an int by AudioVibrator.setVibrateProgress and read back with getInt by vibrate()
     * as the vibration length, so both sides must keep int storage; a missing entry gives 0.
     */
    public static final String Vibrate_progress = "Vibrate_progress";
    public static final String chipboard_cache = "chipboard_cache";//剪贴板缓存
    public static final String wait_input_text_size_value = "wait_input_text_size_value";//字体字号
    public static final String url = "url";
    public static final String title = "title";
    public static final String is_first_guide_keyboard = "is_first_guide_keyboard";//是否已提示过引导设置输入法
    public static final String is_first_guide_change = "is_first_guide_change";
    public static final String is_first_guide_expression = "is_first_guide_expression";//是否已提示过引导设置表情
    public static final String is_first_guide_doutu = "is_first_guide_doutu";//是否已提示过引导设置斗图
    public static final String is_first_guide_skin = "is_first_guide_skin";//是否已提示过引导设置皮肤
    public static final String is_first_guide_font_choose = "is_first_guide_font_choose";//是否已提示过引导设置字体
    public static final String expression_more_first_guide = "expression_more_first_guide";//是否已引导表情加号
    public static final String guide_order = "guide_order";
    public static final String is_start_form_input_guide = "is_start_form_input_guide";
    /**
     * KeyboardStatusHelper reads this with an empty-string default, which equals neither flag, so
     * the first sync always writes a value.
     */
    public static final String save_keyboard_status = "save_keyboard_status";//输入法启用状态（"1" / "0"）

    public static final String action_type = "action_type";
    public static final String action_from = "action_from";
    public static final String is_doutu = "is_doutu";       // 是否是斗图
    public static final String skin_name = "skin_name";
    public static final String font_id = "font_id";
    public static final String skin_is_div = "skin_is_div";
    public static final String skin_div_model = "skin_div_model";
    public static final String skin_current_custom = "skin_current_custom";
    public static final String skin_current_custom_list = "skin_current_custom_list";
    public static final String expression_current_download_list = "expression_current_download_list";
    public static final String expression_send_history_list = "expression_send_history_list";
    public static final String doutu_send_history_list = "doutu_send_history_list";
    public static final String APP_CONFIG = "APP_CONFIG";
    public static final String sp_agree_protocol_tag = "sp_agree_protocol_tag";
    public static final String sp_agree_protocol_first_tag = "sp_agree_protocol_first_tag";
}
