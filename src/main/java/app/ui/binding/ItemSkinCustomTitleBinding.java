/*
 * Binds the item_skin_custom_title layout, a ConstraintLayout root that holds one text view found
 * by the id titleView; bind throws a NullPointerException naming that id when the view is absent.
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

import common.view.BarmakTextView;

public final class ItemSkinCustomTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only child reference this binding holds.
     */
    @NonNull
    public final BarmakTextView titleView;

    private ItemSkinCustomTitleBinding(@NonNull ConstraintLayout rootView,
        @NonNull BarmakTextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSkinCustomTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller attaches getRoot() where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSkinCustomTitleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; addView does it when asked, so a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_skin_custom_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSkinCustomTitleBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, id can only hold R.id.titleView when the break is taken.
        missingId: {
            id = R.id.titleView;
            BarmakTextView titleView = rootView.findViewById(R.id.titleView);
            if (titleView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new ItemSkinCustomTitleBinding((ConstraintLayout) rootView, titleView);
        }
        // getResourceName turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
