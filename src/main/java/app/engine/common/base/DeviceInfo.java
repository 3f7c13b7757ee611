package app.engine.common.base;

import android.content.res.Resources;

/** Screen facts handed to the input engine. */
public class DeviceInfo {

    /** The screen density (dpi) the engine sizes its touch layout by. */
    public static int getLayoutType() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
