/*
 * Wraps one activity. setTranslucent toggles the window's translucent-status flag, and BarInfo,
 * built once in the constructor, holds the status bar height in pixels, read from the system
 * dimension resource.
 */
package common.lib.util;

import android.app.Activity;
import android.view.WindowManager;

/** Makes the activity's status bar translucent and reports its height. */
public class StatusBarConfig {

    private final Activity activity;
    private final BarInfo barInfo;

    public StatusBarConfig(Activity activity) {
        this.activity = activity;
        this.barInfo = new BarInfo(activity);
    }

    public void setTranslucent(boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public BarInfo getBarInfo() {
        return barInfo;
    }

    public static class BarInfo {
        private final int statusBarHeight;

        BarInfo(Activity activity) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is not found; in that case the height is
            // reported as 0 instead of throwing.
            statusBarHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
