/*
 * Inflates and binds the expression list item layout, then keeps its title, image, progress bar
 * and label views in final fields so callers do not repeat findViewById. Both inflate overloads
 * build the view tree without attaching it, optionally add it to the parent, and pass the root to
 * bind. bind performs the lookups and builds the instance. If any view is not found, bind throws
 * instead of returning, so a returned binding always has every field set.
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

import common.support.widget.RoundImageView;
import common.support.widget.RoundRectProgressbar;
import common.view.BarmakTextView;

public final class ExpressionLinearItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BarmakTextView titleText;

    @NonNull
    public final RoundImageView avatarImage;

    /**
     * Not looked up by id: bind stores the root itself here, so this field and getRoot() return
     * the same object.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RoundRectProgressbar progressBar;

    @NonNull
    public final BarmakTextView labelText;

    private ExpressionLinearItemBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull BarmakTextView titleText, @NonNull RoundImageView avatarImage,
                                        @NonNull ConstraintLayout contentLayout, @NonNull RoundRectProgressbar progressBar,
                                        @NonNull BarmakTextView labelText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpressionLinearItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpressionLinearItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when attachToParent is true. The parent, if given,
        // only supplies layout params, and the view is added by hand below. Passing attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_fragment_expression_linear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpressionLinearItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id goes into the exception below.
        int id;
        // Each lookup stores its id before searching, so a break reaches the throw holding the id
        // that failed. For example, if iv_emoj is absent, id is still R.id.iv_emoj and the message
        // ends in id/iv_emoj. Views are checked in field order, so only the first missing one is
        // reported.
        missingId:
        {
            id = R.id.id_emoj_name;
            BarmakTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.iv_emoj;
            RoundImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Any other root type fails this cast with
            // ClassCastException, not the missing-view exception.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.progress;
            RoundRectProgressbar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.id_emoj_label;
            BarmakTextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            return new ExpressionLinearItemBinding((ConstraintLayout) rootView, titleText,
                    avatarImage, contentLayout, progressBar, labelText);
        }
        // getResourceName turns the numeric id into its package:type/entry name for a readable
        // message. It throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
