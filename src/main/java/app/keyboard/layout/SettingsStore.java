/*
 * Names the preference keys for keyboard settings and exposes them through static getters and
 * setters, with initDefaults seeding first-run values. Instances hold no state of their own;
 * building one matters only because it installs the shared SharedPreferences, and getInstance with
 * release keeps a reference count around one cached instance.
 */
package app.keyboard.layout;

import android.content.SharedPreferences;

import app.storage.PrefStore;

/**
 * Uses two stores. getBoolean, getBooleanOrDefault and putBoolean go to the SharedPreferences
 * given to a constructor (PrefStore before any), and everything else goes through PrefStore.
 */
public class SettingsStore {
    public static final String KEY_SOUND = "Sound";
    public static final String KEY_VIBRATE = "Vibrate";
    public static final String KEY_SETTING_EXPRESSION = "setting_expression";
    public static final String KEY_CHANGE_HEIGHT = "change_height";
    public static final String KEY_COMPLEXITY_CONFS_CHANGE = "complexit_confs_change_key";
    public static final String KEY_LANDSCAPE_SCALE = "keyboard_landscape_scale";
    public static final String KEY_PORTRAIT_SCALE = "keyboard_portrait_scale";
    public static final String KEY_VOWEL_COMPLETION = "keyboard_vowel_completion";
    public static final String KEY_SHOW_PINYIN = "keyboard_show_pinyin";
    public static final String KEY_TRANSLATE = "keyboard_translate";
    public static final String KEY_CLIPBOARD = "keyboard_clipboard";
    public static final String KEY_SKIN = "keyboard_skin";
    public static final String KEY_EMOJI_THINK_SERVICE = "keyboard_emoji_think_service";
    public static final String KEY_EMOJI_THINK = "keyboard_emoji_think";
    public static final String KEY_VOICE = "keyboard_voice";
    public static final String KEY_YEJIAN = "keyboard_yejian";
    public static final String KEY_INPUT_SETTING = "keyboard_input_setting";
    public static final String KEY_TEXT_SIZE = "keyboard_text_size";
    public static final String KEY_BRIGHT_SET = "keyboard_bright_set";
    public static final String KEY_WORD_MODE = "keyboard_word_mode";
    public static final String KEY_CHECK_POP = "keyboard_check_pop";
    public static final String KEY_FONT_CHOOSE = "keyboard_font_choose";
    /**
     * Static, and overwritten by every constructor call, so the most recently built instance
     * decides what getBoolean and putBoolean use. Before any construction they go through
     * PrefStore (the same ime_share_data file).
     */
    private static SharedPreferences preferences;
    /**
     * Cached object returned by getInstance; set back to null when referenceCount reaches zero.
     */
    private static SettingsStore instance;
    /**
     * Counts getInstance calls not yet matched by release.
     */
    private static int referenceCount;

    public SettingsStore(SharedPreferences prefs) {
        preferences = prefs;
    }

    public static SettingsStore getInstance(SharedPreferences prefs) {
        // Only the first call constructs, so a later call's prefs argument is ignored and does not
        // replace preferences.
        if (instance == null) {
            instance = new SettingsStore(prefs);
        }
        referenceCount++;
        return instance;
    }

    public static float getLandscapeScale() {
        Object val = PrefStore.get(KEY_LANDSCAPE_SCALE, 1.0f);
        // If PrefStore returns something other than a Float, 1.0f is used instead.
        return val instanceof Float ? (Float) val : 1.0f;
    }

    public static float getPortraitScale() {
        Object val = PrefStore.get(KEY_PORTRAIT_SCALE, 1.0f);
        return val instanceof Float ? (Float) val : 1.0f;
    }

    public static boolean getBoolean(String key) {
        // Falls back to false when the key is absent; getBooleanOrDefault lets the caller pick the
        // fallback.
        return preferences != null ? preferences.getBoolean(key, false) : PrefStore.getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultVal) {
        return preferences != null ? preferences.getBoolean(key, defaultVal) : PrefStore.getBoolean(key, defaultVal);
    }

    public static void initDefaults() {
        // Each value is written only when its key is missing, so repeated calls keep whatever is
        // already stored.
        if (!PrefStore.contains(KEY_VOWEL_COMPLETION)) {
            PrefStore.put(KEY_VOWEL_COMPLETION, true);
        }
        if (!PrefStore.contains("KEY_SETTING_SWITCH_CLIPBOARD")) {
            PrefStore.put("KEY_SETTING_SWITCH_CLIPBOARD", true);
        }
        if (!PrefStore.contains(KEY_SHOW_PINYIN)) {
            PrefStore.put(KEY_SHOW_PINYIN, true);
        }
        if (!PrefStore.contains("KEY_SETTING_SWITCH_THINKS")) {
            PrefStore.put("KEY_SETTING_SWITCH_THINKS", true);
        }
        if (!PrefStore.contains("KEY_SETTING_SWITCH_ERRORCORRECT")) {
            PrefStore.put("KEY_SETTING_SWITCH_ERRORCORRECT", true);
        }
        if (!PrefStore.contains("KEY_SETTING_SWITCH_FUZZY_SYLLABLES")) {
            PrefStore.put("KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false);
        }
        if (!PrefStore.contains("KEY_SETTING_SWITCH_QWENUMER")) {
            // Seeds the switch that KeyboardModeManager.isQwenumerSwitchOn reads, with
            // Boolean.FALSE as its fallback.
            PrefStore.put("KEY_SETTING_SWITCH_QWENUMER", false);
        }
        if (!PrefStore.contains("wait_input_text_size_value")) {
            PrefStore.put("wait_input_text_size_value", 20.0f);
        }
        if (!PrefStore.contains(KEY_VIBRATE)) {
            PrefStore.put(KEY_VIBRATE, false);
        }
        if (!PrefStore.contains(KEY_SOUND)) {
            // Sound_progress is seeded only alongside Sound, so when Sound already exists it is
            // left as is, set or not.
            PrefStore.put(KEY_SOUND, true);
            PrefStore.putFloat("Sound_progress", 0.2f);
        }
        if (!PrefStore.contains(KEY_WORD_MODE)) {
            PrefStore.put(KEY_WORD_MODE, true);
        }
        if (!PrefStore.contains(KEY_EMOJI_THINK)) {
            PrefStore.put(KEY_EMOJI_THINK, true);
        }
    }

    public static void release() {
        // Example: two getInstance calls then two release calls bring the count to 1 and then 0,
        // clearing instance; preferences keeps the last SharedPreferences, and the next
        // getInstance builds a new object that replaces it.
        referenceCount--;
        if (referenceCount == 0) {
            instance = null;
        }
    }

    public static void setLandscapeScale(float val) {
        PrefStore.put(KEY_LANDSCAPE_SCALE, val);
    }

    public static void setPortraitScale(float val) {
        PrefStore.put(KEY_PORTRAIT_SCALE, val);
    }

    public static void putBoolean(String key, boolean value) {
        if (preferences == null) {
            PrefStore.putBoolean(key, value);
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        editor.apply();
    }
}
