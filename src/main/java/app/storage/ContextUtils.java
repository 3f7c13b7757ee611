package app.storage;

import android.app.Activity;
import android.content.Context;

/** Whether a context can still show windows: not null and, for an activity, not finishing or destroyed. */
public class ContextUtils {

    public static boolean isValid(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
