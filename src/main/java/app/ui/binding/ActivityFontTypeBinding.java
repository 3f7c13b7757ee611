/*
 * Binds the font type layout, whose root is a ConstraintLayout, to its single required
 * RecyclerView. inflate creates the layout and bind checks for the list, throwing a
 * NullPointerException that names its resource if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

/**
 * class for activity_font_type.xml.
 */
public final class ActivityFontTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityFontTypeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定view.
     */
    @NonNull
    public static ActivityFontTypeBinding bind(@NonNull View rootView) {

        int id;
        // The labeled block breaks to the throw only when the RecyclerView is missing, and id is
        // set just before that break.
        missingId:
        {
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                id = R.id.recyclerView;
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of another type fails with
            // ClassCastException.
            return new ActivityFontTypeBinding((ConstraintLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 加载布局.
     */
    @NonNull
    public static ActivityFontTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加布局.
     */
    @NonNull
    public static ActivityFontTypeBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
            // Inflated without attaching so that the parent only supplies layout params; addView
            // then attaches it, which needs a non-null parent.
            View root = inflater.inflate(R.layout.activity_font_type, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }

}
