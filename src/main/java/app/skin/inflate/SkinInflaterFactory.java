package app.skin.inflate;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.VectorEnabledTintResources;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.storage.Logger2;

import skin.support.app.SkinCompatViewInflater;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatValueSupportable;

/**
 * 皮肤LayoutInflater
 */
public class SkinInflaterFactory implements LayoutInflater.Factory2 {

    private final Context mContext;

    private SkinCompatViewInflater delegateInflater;

    /**
     * Views are held weakly so tracking them does not keep them from being garbage collected.
     */
    private List<WeakReference<SkinCompatSupportable>> skinHelpers = new ArrayList<>();

    private SkinInflaterFactory(Context context) {
        mContext = context;
    }

    public static SkinInflaterFactory create(Context context) {
        return new SkinInflaterFactory(context);
    }

    /**
     * Re-applies the skin to every tracked view that is still alive. References already cleared
     * are removed along the way.
     */
    public void applySkin() {
        if (skinHelpers == null || skinHelpers.isEmpty()) {
            return;
        }
        Iterator<WeakReference<SkinCompatSupportable>> iterator = skinHelpers.iterator();
        Logger2.log("SkinCompatDelegate2", "mSkinHelpers=" + skinHelpers.size());
        while (iterator.hasNext()) {
            WeakReference<SkinCompatSupportable> ref = iterator.next();
            if (ref != null && ref.get() != null) {
                ref.get().applySkin();
                continue;
            }
            // 已被回收的引用从列表中移除
            iterator.remove();
        }
    }

    /**
     * 创建 View，并记录支持换肤的 View
     *
     * @param parent  The parent that the created view will be placed
     *                in; <em>note that this may be null</em>.
     * @param name    Tag name to be inflated.
     * @param context The context the view is being created in.
     * @param attrs   Inflation attributes as specified in XML file.
     * @return A new {@link View} or {@code null} if the Factory2 should delegate
     * to the LayoutInflater to create the View.
     * @see #onCreateView(String, Context, AttributeSet)
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        // Any exception during creation is swallowed and gives null, which tells LayoutInflater to
        // create the view itself. Views created that way are never tracked.
        try {
            view = createView(parent, name, context, attrs);
        } catch (Exception e) {
        }
        if (view == null) return null;

        if (view instanceof SkinCompatSupportable) {
            // A value-supportable view opts out of reskinning when value() is false, but it is
            // still returned.
            if (view instanceof SkinCompatValueSupportable) {
                // value() 为 false 时不加入换肤列表
                if (((SkinCompatValueSupportable) view).value())
                    skinHelpers.add(new WeakReference<>((SkinCompatValueSupportable) view));
                else return view;
            } else {
                skinHelpers.add(new WeakReference<>((SkinCompatSupportable) view));
            }
        }
        return view;
    }

    /**
     * @param name    Tag name to be inflated.
     * @param context The context the view is being created in.
     * @param attrs   Inflation attributes as specified in XML file.
     * @return A new {@link View} or {@code null} if the Factory2 should delegate
     * to the LayoutInflater to create the View.
     * @see #onCreateView(View, String, Context, AttributeSet)
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }


    public View createView(View parent, final String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        boolean isPre21 = Build.VERSION.SDK_INT < 21;
        // Created on the first inflation and reused for every later one.
        if (delegateInflater == null) {
            delegateInflater = new SkinCompatViewInflater();
        }

        // We only want the View to inherit it's context if we're running pre-v21
        final boolean inheritContext = isPre21 && isInDecorTree((ViewParent) parent);
        return delegateInflater.createView(parent, name, context, attrs, inheritContext,
                isPre21,
                true,
                VectorEnabledTintResources.shouldBeUsed()
        );
    }

    /**
     * @param view {@link ViewParent}
     * @return 是否需要继承父 View 的 Context
     */
    private boolean isInDecorTree(ViewParent view) {
        // Returns true only when the walk up from the parent reaches a null parent first. Meeting
        // the window decor view, a non-View parent, or a view already attached to a window returns
        // false, and so does a context that is not an Activity.
        if (view == null) return false;
        if (!(mContext instanceof Activity)) {
            return false;
        }
        Activity context = (Activity) mContext;
        final View windowDecor = context.getWindow().getDecorView();
        ViewParent current = view;
        while (current != null) {
            if (current == windowDecor || !(current instanceof View)
                    || ViewCompat.isAttachedToWindow((View) current)) {
                // 到达 DecorView、非 View 的父节点或已附加到窗口的 View
                return false;
            }
            current = current.getParent();
        }
        return true;
    }
}
