// Stand-in for VectorChildFinder (com.devs.vectorchildfinder), written from its caller: shows a
// vector drawable in an ImageView and lets the caller recolour one named path of it.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;

public class VectorChildFinder {

    private final VectorDrawableCompat vector;

    public VectorChildFinder(Context context, @DrawableRes int vectorRes, ImageView imageView) {
        // Inflated without the platform delegate so that its paths can be reached by name.
        try (XmlResourceParser parser = context.getResources().getXml(vectorRes)) {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            vector = VectorDrawableCompat.createFromXmlInner(context.getResources(), parser,
                    Xml.asAttributeSet(parser), context.getTheme());
        } catch (Exception e) {
            throw new IllegalArgumentException("not a vector drawable: " + vectorRes, e);
        }
        imageView.setImageDrawable(vector);
    }

    /** The path with android:name equal to pathName, or null. */
    public VFullPath findPathByName(String pathName) {
        Object path = call(vector, "getTargetByName", new Class<?>[]{String.class}, pathName);
        return path == null ? null : new VFullPath(path);
    }

    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = target.getClass().getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** One path of the vector. */
    public class VFullPath {
        private final Object path;

        VFullPath(Object path) {
            this.path = path;
        }

        public void setFillColor(int fillColor) {
            call(path, "setFillColor", new Class<?>[]{int.class}, fillColor);
            vector.invalidateSelf();
        }
    }
}
