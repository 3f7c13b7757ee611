// Stand-in for skin-support (skin.support), written from its callers: a skin loader for skins
// stored on the device. Subclasses give the skin's path and may override colours, drawables and
// typefaces; a null answer means the app's own resource is used.
package skin.support.load;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.io.File;

import skin.support.content.res.SkinCompatResources;

public abstract class SkinSDCardLoader {

    /** Loader id; SkinCompatManager.loadSkin picks the loader by it. */
    public abstract int getType();

    public abstract String getSkinPath(Context context, String skinName);

    /** Makes the skin current when its file or folder exists; gives its name, or null on failure. */
    public String loadSkinInBackground(Context context, String skinName) {
        String path = getSkinPath(context, skinName);
        if (path == null || !new File(path).exists()) return null;
        SkinCompatResources.getInstance().setupSkin(skinName, this);
        return skinName;
    }

    public ColorStateList getColor(Context context, String skinName, int resId) {
        return null;
    }

    public Drawable getDrawable(Context context, String skinName, int resId) {
        return null;
    }

    public Typeface getTypeface(Context context, String resName) {
        return null;
    }
}
