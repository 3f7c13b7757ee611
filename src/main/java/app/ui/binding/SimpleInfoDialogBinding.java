/*
 * Inflates and binds a simple information dialog layout, holding its content container, title,
 * confirm text and hint description in final fields. inflate creates the tree detached, attaches
 * it by hand if requested, and calls bind. bind resolves the four views by id in order and throws
 * on the first one not found. The root is cast to ConstraintLayout once all lookups pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sohu.inputmethod.sogou.R;

import common.view.BarmakTextView;

public final class SimpleInfoDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Unlike the root, this content container is a LinearLayout found by id, not the root reused.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final BarmakTextView titleText;

    @NonNull
    public final BarmakTextView confirmText;

    @NonNull
    public final BarmakTextView hintDescText;

    private SimpleInfoDialogBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull LinearLayout contentLayout, @NonNull BarmakTextView titleText,
                                    @NonNull BarmakTextView confirmText, @NonNull BarmakTextView hintDescText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.hintDescText = hintDescText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives no container layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so only the addView below attaches the view, and it needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.dialog_simple_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleInfoDialogBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id goes into the exception below.
        int id;
        missingId:
        {
            // Lookups run rlContent, tvTitle, tvConfirm, tvHintDesc. When the first one is absent,
            // id is R.id.rlContent at the break and the message ends in id/rlContent.
            id = R.id.rlContent;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            BarmakTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            BarmakTextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tvHintDesc;
            BarmakTextView hintDescText = rootView.findViewById(id);
            if (hintDescText == null) {
                break missingId;
            }

            // With all four views found, a root that is not a ConstraintLayout still fails here
            // with ClassCastException.
            return new SimpleInfoDialogBinding((ConstraintLayout) rootView, contentLayout,
                    titleText, confirmText, hintDescText);
        }
        // The reported name comes from whatever id held when the break fired, which is always the
        // one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
