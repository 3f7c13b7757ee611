// Stand-in for skin-support (skin.support), written from its callers: creates the view for a layout
// tag (a skinnable ImageView for "ImageView", otherwise the named class), in the context the
// flags ask for.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.TintContextWrapper;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import skin.support.widget.SkinCompatImageView;

public class SkinCompatViewInflater {

    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private static final Map<String, Constructor<? extends View>> CONSTRUCTORS = new HashMap<>();

    public View createView(View parent, String name, Context context, AttributeSet attrs,
                           boolean inheritContext, boolean readAndroidTheme, boolean readAppTheme,
                           boolean wrapContext) {
        if (inheritContext && parent != null) context = parent.getContext();
        int themeId = 0;
        if (readAndroidTheme) themeId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "theme", 0);
        if (readAppTheme && themeId == 0) themeId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "theme", 0);
        if (themeId != 0) context = new ContextThemeWrapper(context, themeId);
        if (wrapContext) context = TintContextWrapper.wrap(context);
        // Only ImageView gets a skinnable class here; skin-support's inflater also swaps in
        // skinnable versions of other widgets such as TextView and Button, which this stub builds
        // as plain framework views.
        if ("ImageView".equals(name)) return new SkinCompatImageView(context, attrs);
        if ("view".equals(name)) name = attrs.getAttributeValue(null, "class");
        if (name == null) return null;
        if (name.indexOf('.') >= 0) return createViewByName(context, name, attrs);
        for (String prefix : PREFIXES) {
            View view = createViewByName(context, prefix + name, attrs);
            if (view != null) return view;
        }
        return null;
    }

    private View createViewByName(Context context, String className, AttributeSet attrs) {
        try {
            Constructor<? extends View> constructor = CONSTRUCTORS.get(className);
            if (constructor == null) {
                constructor = context.getClassLoader().loadClass(className).asSubclass(View.class)
                        .getConstructor(Context.class, AttributeSet.class);
                CONSTRUCTORS.put(className, constructor);
            }
            return constructor.newInstance(context, attrs);
        } catch (Exception e) {
            return null;
        }
    }
}
