/*
 * Wraps the item_feedback_pic_select layout, whose root is a ConstraintLayout holding an image
 * view and a text view. inflate builds the tree and passes it to bind. bind checks both children
 * and throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FeedbackPicSelectItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * This is the same object as root, because bind passes the cast root for both constructor
     * arguments.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView picture;

    @NonNull
    public final BarmakTextView description;

    private FeedbackPicSelectItemBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout layout,
            @NonNull ImageView picture,
            @NonNull BarmakTextView description) {
        this.root = root;
        this.layout = layout;
        this.picture = picture;
        this.description = description;
    }

    @NonNull
    public static FeedbackPicSelectItemBinding bind(@NonNull View view) {
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = 2131296911;
        ImageView picture = (ImageView) view.findViewById(2131296911);
        if (picture != null) {
            id = R.id.tvDesc;
            BarmakTextView description = (BarmakTextView) view.findViewById(R.id.tvDesc);
            if (description != null) {
                return new FeedbackPicSelectItemBinding(layout, layout, picture, description);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FeedbackPicSelectItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the root's own layout attributes get no container to generate
        // params from until something adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FeedbackPicSelectItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent while keeping attachToRoot false lets the parent supply layout params
        // for the root. Adding is done by hand below, so a null viewGroup with attachToParent true
        // throws NullPointerException at addView.
        View root = layoutInflater.inflate(R.layout.item_feedback_pic_select, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
