/*
 * Binds the layout_home_tab layout by inflating it straight into a parent the caller supplies,
 * then treating that parent as the binding root. Only a two-argument inflate exists, because the
 * inflated views are always attached to the parent. bind then finds the icon and the text view
 * anywhere beneath the given root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import java.util.Objects;

public final class LayoutHomeTabBinding implements ViewBinding {
    /**
     * Typed as View, not a layout class, because it is whatever view was passed to bind.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    private LayoutHomeTabBinding(@NonNull View rootView, @NonNull ImageView icon,
        @NonNull TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeTabBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // Checked explicitly because the parent is both the attach target and the binding root.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the layout's views to parent, so no separate addView
        // is needed.
        inflater.inflate(R.layout.layout_home_tab, parent);
        // Binds the parent, not the inflated view, so getRoot() returns parent. Lookups search its
        // whole subtree, so these ids should be unique within it for the fields to refer to the
        // views just added.
        return bind(parent);
    }

    @NonNull
    public static LayoutHomeTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_tab_icon;
            ImageView icon = rootView.findViewById(R.id.iv_tab_icon);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_tab_text;
            TextView text = rootView.findViewById(R.id.tv_tab_text);
            if (text == null) {
                break missingId;
            }

            // No cast is needed: rootView is stored as given, whatever its type.
            return new LayoutHomeTabBinding(rootView, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
