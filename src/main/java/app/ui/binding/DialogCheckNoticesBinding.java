/*
 * Inflates the dialog_check_notices layout, or wraps an existing tree, and keeps typed references
 * to its ConstraintLayout root and six children: two images, three text views and a plain
 * background view. The inflate overloads pass the new tree to bind. bind checks each id in turn
 * and throws a NullPointerException naming the first absent one, so a returned binding always has
 * every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

/**
 * One instance corresponds to one inflated tree; the same tree can be bound again with bind, which
 * performs the lookups anew.
 */
public final class DialogCheckNoticesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivHint;

    @NonNull
    public final BarmakTextView tvConfirm;

    @NonNull
    public final BarmakTextView tvHint1;

    @NonNull
    public final BarmakTextView tvHint2;

    /**
     * Held as a plain View, so only View methods are available without a cast; any subclass in the
     * layout satisfies the lookup.
     */
    @NonNull
    public final View viewBg;

    private DialogCheckNoticesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon, @NonNull ImageView ivHint, @NonNull BarmakTextView tvConfirm,
            @NonNull BarmakTextView tvHint1, @NonNull BarmakTextView tvHint2, @NonNull View viewBg) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivHint = ivHint;
        this.tvConfirm = tvConfirm;
        this.tvHint1 = tvHint1;
        this.tvHint2 = tvHint2;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCheckNoticesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container, and the caller must
        // attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCheckNoticesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_check_notices, parent, false);
        // attachToRoot was false above, so attaching is done here by hand; a true flag with a null
        // parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckNoticesBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with its id in id.
        int id;
        // Each id is stored before its lookup so that breaking out of this block leaves the id of
        // the absent view for the message below.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivHint;
            ImageView ivHint = rootView.findViewById(id);
            if (ivHint == null) {
                break missingId;
            }

            // The tvConfirm id comes from a different module's R class than the other ids; the
            // layout must use that same id for the lookup to succeed.
            id = com.sohu.inputmethod.sogou.R.id.tvConfirm;
            BarmakTextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvHint1;
            BarmakTextView tvHint1 = rootView.findViewById(id);
            if (tvHint1 == null) {
                break missingId;
            }

            id = R.id.tvHint2;
            BarmakTextView tvHint2 = rootView.findViewById(id);
            if (tvHint2 == null) {
                break missingId;
            }

            id = R.id.viewBg;
            View viewBg = rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }

            // The root cast happens only after all six children are found and throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new DialogCheckNoticesBinding((ConstraintLayout) rootView, ivIcon, ivHint,
                    tvConfirm, tvHint1, tvHint2, viewBg);
        }
        // getResourceName turns the recorded integer into the full package:type/entry name, so the
        // exception reports the view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
