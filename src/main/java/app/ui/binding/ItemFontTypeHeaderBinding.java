/*
 * Inflates the item_activitiy_font_type_headerview layout, or wraps an existing tree, and keeps
 * only its ConstraintLayout root, since the binding exposes no child views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

public final class ItemFontTypeHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only the root is stored; any children of the header layout must be found by the caller from
     * getRoot().
     */
    private ItemFontTypeHeaderBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFontTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFontTypeHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the layout name as spelled, with "activitiy"; parent only supplies layout params
        // unless attachToParent is true, which then requires it to be non-null.
        View root = inflater.inflate(R.layout.item_activitiy_font_type_headerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFontTypeHeaderBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this explicit check is what rejects a null root, with the
        // message "rootView" instead of a missing-view message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new ItemFontTypeHeaderBinding((ConstraintLayout) rootView);
    }
}
