/*
 * Records whether this input method is currently enabled as "1" or "0" in preferences, writing
 * only when the value differs from the one last stored; a null context does nothing.
 */
package app.system;

import android.content.Context;

import app.pref.PreferenceKeys;
import kit.common.ime.InputMethodStatus;
import app.storage.PrefStore;

/**
 * 输入法启用状态同步辅助类
 */
public class KeyboardStatusHelper {

    public static void syncKeyboardStatus(Context context) {
        if (context == null) return;
        String status = InputMethodStatus.isEnabled(context) ? "1" : "0";
        String lastStatus = PrefStore.get(PreferenceKeys.save_keyboard_status, "");
        if (status.equals(lastStatus)) return;
        PrefStore.put(PreferenceKeys.save_keyboard_status, status);
    }
}
