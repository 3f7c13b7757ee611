/*
 * Gives callers a typed handle on the inflated transparent-activity layout, whose root must be a
 * FrameLayout. Both inflate overloads end in bind, which checks the view is non-null and casts it.
 * No child views are looked up, so the binding only exposes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import java.util.Objects;

/**
 * View Binding for ActivityTransparent.
 */
public final class ActivityTransparentBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ActivityTransparentBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind runs on the new layout root itself. If
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_transparent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTransparentBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // A root that is not a FrameLayout fails here with ClassCastException.
        return new ActivityTransparentBinding((FrameLayout) rootView);
    }
}
