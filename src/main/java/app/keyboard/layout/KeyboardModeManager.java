/*
 * Tracks the active keyboard mode as an int in a lazily created singleton and persists it through
 * PrefStore. currentMode starts at -1 and is filled from KEYBOARD_MODE on the first
 * getKeyboardMode call; setKeyboardMode replaces it and also saves the mode under its group's key
 * (0, 1, 3 under CHINESE_MODE; 5, 8, 9 under ENGLISH_MODE; 6, 7 under UIGHUR_MODE), which the
 * per-group getters read back. The layout predicates read only currentMode, so each returns false
 * until one of those two calls has set it.
 */
package app.keyboard.layout;

import android.content.Context;

import app.storage.Logger2;
import app.storage.PrefStore;

public final class KeyboardModeManager {
    private static final String KEY_ENGLISH_MODE = "ENGLISH_MODE";
    private static final String KEY_UIGHUR_MODE = "UIGHUR_MODE";
    private static final String KEY_QWENUMER_SWITCH = "KEY_SETTING_SWITCH_QWENUMER";
    private static final String KEY_CHINESE_MODE = "CHINESE_MODE";
    private static final String KEY_CHINESE_NO_HW_MODE = "CHINESE_NO_HW_MODE";
    private static final String KEY_ENGLISH_MODE_FLAG = "IS_ENGLISH_MODE";
    private static final String KEY_KEYBOARD_MODE = "KEYBOARD_MODE";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile KeyboardModeManager instance;
    /**
     * -1 marks a value not yet loaded; any other value is returned by getKeyboardMode without
     * consulting PrefStore.
     */
    private int currentMode = -1;

    public static KeyboardModeManager getInstance() {
        if (instance == null) {
            synchronized (KeyboardModeManager.class) {
                if (instance == null) {
                    instance = new KeyboardModeManager();
                }
            }
        }
        return instance;
    }

    private void saveChineseMode(int mode) {
        PrefStore.put(KEY_CHINESE_MODE, mode);
    }

    private void saveChineseNoHwMode(int mode) {
        PrefStore.put(KEY_CHINESE_NO_HW_MODE, mode);
    }

    private void saveEnglishMode(int mode) {
        PrefStore.put(KEY_ENGLISH_MODE, mode);
    }

    private void saveUighurMode(int mode) {
        PrefStore.put(KEY_UIGHUR_MODE, mode);
    }

    public void setEnglishModeFlag(boolean isEnglish) {
        PrefStore.putBoolean(KEY_ENGLISH_MODE_FLAG, isEnglish);
    }

    public boolean isChineseLayout() {
        return currentMode == 0 || currentMode == 1 || currentMode == 3;
    }

    public boolean isEnglishFamilyLayout() {
        // Includes 5, unlike isEnglishModeCurrent, which covers only 8 and 9.
        return currentMode == 5 || currentMode == 8 || currentMode == 9;
    }

    public int getChineseMode() {
        return PrefStore.getInt(KEY_CHINESE_MODE, 0);
    }

    public int getChineseNoHwMode() {
        // Defaults to 1; setKeyboardMode never stores 3 here, so this holds the last of 0 or 1.
        return PrefStore.getInt(KEY_CHINESE_NO_HW_MODE, 1);
    }

    public int getEnglishMode() {
        return PrefStore.getInt(KEY_ENGLISH_MODE, 8);
    }

    public int getKeyboardMode(Context context) {
        // Example: with nothing stored, the first call caches and returns 6; later calls return
        // the cached value even if KEYBOARD_MODE changes in PrefStore by other means.
        if (currentMode == -1) {
            // Falls back to 6 when nothing is stored. PrefStore is expected to hold an Integer
            // under this key.
            int defaultMode = PrefStore.get(KEY_KEYBOARD_MODE, 6);
            currentMode = defaultMode;
            Logger2.info("\u83b7\u53d6\u9ed8\u8ba4\u7684\u952e\u76d8\u6a21\u5f0f---" + defaultMode);
            return defaultMode;
        }
        Logger2.info("\u83b7\u53d6\u7684\u952e\u76d8\u6a21\u5f0f---" + currentMode);
        return currentMode;
    }

    public int getUighurMode() {
        return PrefStore.getInt(KEY_UIGHUR_MODE, 6);
    }

    public int getModeIndex() {
        int i = currentMode;
        // Maps 6 to 0, 7 to 1, 9 to 2 and 8 to 3; every other mode, including -1 and 0 to 5, gives
        // -1.
        if (i == 8) return 3;
        if (i == 9) return 2;
        if (i == 6) return 0;
        if (i == 7) return 1;
        return -1;
    }

    public boolean isEnglishModeFlagSet() {
        // Reads a stored boolean kept apart from currentMode; setEnglishModeFlag writes it and
        // setKeyboardMode leaves it alone.
        return PrefStore.getBoolean(KEY_ENGLISH_MODE_FLAG);
    }

    public boolean isSymbolLayout() {
        return currentMode == 5;
    }

    public boolean isHandwriteLayout() {
        return currentMode == 3;
    }

    public boolean isQwenumerSwitchOn() {
        // A Boolean is expected under this key. SettingsStore.initDefaults seeds it as false.
        return PrefStore.get(KEY_QWENUMER_SWITCH, Boolean.FALSE);
    }

    public boolean isChineseModeCurrent() {
        return currentMode == 0;
    }

    public boolean isChineseNoHwModeCurrent() {
        return currentMode == 1;
    }

    public boolean isUighurOrEnglishLayout() {
        return currentMode == 6 || currentMode == 7 || currentMode == 8 || currentMode == 9;
    }

    public boolean isUighurLayout() {
        return currentMode == 6 || currentMode == 7;
    }

    public boolean isUighurModeCurrent() {
        return currentMode == 6;
    }

    public boolean isEnglishModeCurrent() {
        return currentMode == 8 || currentMode == 9;
    }

    /** Long press commits the key's second label at once instead of opening the row of letters. */
    public boolean isSimpleLongPress() {
        return PrefStore.get("KEY_SETTING_SWITCH_SIMPLE_LONG_PRESS", Boolean.FALSE);
    }

    /** Swiping on space cycles the saved Chinese, English and Uighur keyboards in this order. */
    public boolean isFirstKeyboard() {
        return isChineseLayout();
    }

    public boolean isSecondKeyboard() {
        return isEnglishFamilyLayout();
    }

    /**
     * Returns the last saved mode of the CHINESE_MODE group (default 0), even when another group
     * is active.
     */
    public int getFirstKeyboard() {
        return getChineseMode();
    }

    public int getSecondKeyboard() {
        return getEnglishMode();
    }

    public int getThirdKeyboard() {
        return getUighurMode();
    }

    public boolean acceptsMode(int mode) {
        // Every mode is accepted; the argument is not examined.
        return true;
    }

    public void setKeyboardMode(int mode) {
        currentMode = mode;
        Logger2.info("\u4fdd\u5b58\u7684\u952e\u76d8\u6a21\u5f0f---" + mode);
        // Chooses the group key: 0, 1 and 3 save under CHINESE_MODE, 5, 8 and 9 under
        // ENGLISH_MODE, 6 and 7 under UIGHUR_MODE; any other value is saved only under
        // KEYBOARD_MODE.
        if (mode != 0 && mode != 1 && mode != 3) {
            if (mode != 5 && mode != 8 && mode != 9) {
                if (mode == 6 || mode == 7) {
                    saveUighurMode(mode);
                }
            } else {
                saveEnglishMode(mode);
            }
        } else {
            saveChineseMode(mode);
            // Mode 3 is kept out of CHINESE_NO_HW_MODE, so setting 1 then 3 leaves CHINESE_MODE at
            // 3 and CHINESE_NO_HW_MODE at 1.
            if (mode != 3) {
                saveChineseNoHwMode(mode);
            }
        }
        // Written for every mode, so getKeyboardMode gets this value whenever currentMode is still
        // -1.
        PrefStore.put(KEY_KEYBOARD_MODE, mode);
    }
}
