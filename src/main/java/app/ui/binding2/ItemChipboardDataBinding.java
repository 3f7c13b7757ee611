/*
 * Wraps the item_chipboard_data layout, whose root is itself a BarmakTextView. bind does no child
 * lookup, so the text field and the root are one object. inflate creates the view, adds it to a
 * parent when asked, then binds it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.view.BarmakTextView;

public final class ItemChipboardDataBinding implements ViewBinding {
    @NonNull
    private final BarmakTextView rootView;

    @NonNull
    public final BarmakTextView text;

    /**
     * bind passes the same view for both arguments, so text and getRoot return the same instance.
     */
    private ItemChipboardDataBinding(@NonNull BarmakTextView jalnodorTextView, @NonNull BarmakTextView jalnodorTextView2) {
        this.rootView = jalnodorTextView;
        this.text = jalnodorTextView2;
    }

    @NonNull
    public static ItemChipboardDataBinding bind(@NonNull View view) {
        // A null view is rejected here. The message names rootView rather than a resource ID,
        // because no ID lookup is involved.
        if (view != null) {
            // The cast throws ClassCastException if the layout root is any other view type.
            BarmakTextView jalnodorTextView = (BarmakTextView) view;
            return new ItemChipboardDataBinding(jalnodorTextView, jalnodorTextView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ItemChipboardDataBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemChipboardDataBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_chipboard_data, viewGroup, false);
        // When z is true, viewGroup must be non-null, because addView is called on it before bind
        // runs.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override
    public BarmakTextView getRoot() {
        return this.rootView;
    }
}
