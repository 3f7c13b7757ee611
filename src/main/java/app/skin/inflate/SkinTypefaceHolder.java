/*
 * Caches the input typeface in a single static instance. loadInputTypeface fetches it from the
 * skin resources the first time it is needed and returns the stored one afterward. A null result
 * is not stored, so the lookup repeats on the next call.
 */
package app.skin.inflate;

import android.content.Context;
import android.graphics.Typeface;

import skin.support.content.res.SkinCompatResources;

public class SkinTypefaceHolder {

    private static final SkinTypefaceHolder INSTANCE = new SkinTypefaceHolder();

    private Typeface typeface;

    private SkinTypefaceHolder() {

    }

    private void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public static Typeface loadInputTypeface(Context context) {
        Typeface typeface = getInstance().getTypeface();
        if (typeface == null) {
            typeface = SkinCompatResources.getTypeface(context, "skin_input_style.ttf");
            getInstance().setTypeface(typeface);
        }
        return typeface;
    }

    public static SkinTypefaceHolder getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface() {
        return typeface;
    }

}
