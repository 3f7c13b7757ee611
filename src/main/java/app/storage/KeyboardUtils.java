/*
 * Asks the input method service for the enabled input methods and returns true at the first one
 * whose package name equals this context's package. Because it matches by package alone, any input
 * method this package declares counts.
 */
package app.storage;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/** Whether this app's keyboard is among the enabled input methods. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static boolean isKeyboardEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) return true;
        }
        return false;
    }
}
