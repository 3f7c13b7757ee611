// Stand-in for skin-support (skin.support), written from its callers: where skins are kept on
// the device (the same folder the app downloads skins into).
package skin.support.utils;

import android.content.Context;

import java.io.File;

public final class SkinFileUtils {

    private SkinFileUtils() {
    }

    public static String getSkinDir(Context context) {
        File base = context.getExternalFilesDir("");
        File dir = new File(base != null ? base : context.getFilesDir(), "skin");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
