/*
 * Binds the layout_show_permission layout, whose only required child is a TextView under a
 * LinearLayout root. inflate creates the layout and calls bind, which throws a
 * NullPointerException naming the view if it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

public final class ShowPermissionBinding implements ViewBinding {
    /**
     * Unlike the ConstraintLayout-rooted bindings, this root is a LinearLayout, and getRoot
     * returns that type.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView goSettingText;

    private ShowPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView goSettingText) {
        this.root = rootView;
        this.goSettingText = goSettingText;
    }

    @NonNull
    public static ShowPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static ShowPermissionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated without attaching so that the LinearLayout root itself is returned.
        View root = inflater.inflate(R.layout.layout_show_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShowPermissionBinding bind(@NonNull View rootView) {
        // With a single lookup, the ID is used directly in the error rather than tracked in a
        // variable.
        TextView goSettingText = rootView.findViewById(R.id.tv_go_setting);
        if (goSettingText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_go_setting)));
        }
        // The root must be a LinearLayout; another type throws ClassCastException here.
        return new ShowPermissionBinding((LinearLayout) rootView, goSettingText);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
