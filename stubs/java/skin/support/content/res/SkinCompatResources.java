// Stand-in for skin-support (skin.support), written from its callers: resolves colours, drawables
// and typefaces through the current skin's loader, falling back to the app's resources.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import skin.support.load.SkinSDCardLoader;

public class SkinCompatResources {

    private static final SkinCompatResources INSTANCE = new SkinCompatResources();
    private String skinName = "";
    private SkinSDCardLoader strategy;

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public void setupSkin(String skinName, SkinSDCardLoader strategy) {
        this.skinName = skinName;
        this.strategy = strategy;
    }

    public void reset() {
        setupSkin("", null);
    }

    public boolean isDefaultSkin() {
        return strategy == null;
    }

    public static int getColor(Context context, int resId) {
        return getColorStateList(context, resId).getDefaultColor();
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        SkinSDCardLoader loader = INSTANCE.strategy;
        ColorStateList color = loader == null ? null : loader.getColor(context, INSTANCE.skinName, resId);
        return color != null ? color : ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        SkinSDCardLoader loader = INSTANCE.strategy;
        Drawable drawable = loader == null ? null : loader.getDrawable(context, INSTANCE.skinName, resId);
        return drawable != null ? drawable : AppCompatResources.getDrawable(context, resId);
    }

    /** The skin's typeface of that name, or null when the current skin has none. */
    public static Typeface getTypeface(Context context, String name) {
        SkinSDCardLoader loader = INSTANCE.strategy;
        return loader == null ? null : loader.getTypeface(context, name);
    }
}
