/*
 * Gives typed access to the views of the dialog_check_hint layout. inflate creates the layout and
 * hands its root to bind; bind can also be called directly on an existing root. bind resolves nine
 * children one after another and builds the binding only when all are present, so each public
 * field is non-null once an instance exists. A missing child ends in a NullPointerException that
 * names the resource ID, and the root is expected to be a ConstraintLayout, which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

public final class CheckHintDialogBinding implements ViewBinding {
    /**
     * The inflated layout root, kept private and handed out through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView hintImage;
    @NonNull
    public final LinearLayout hintLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final BarmakTextView cancelText;
    @NonNull
    public final BarmakTextView confirmText;
    @NonNull
    public final BarmakTextView titleText;
    @NonNull
    public final BarmakTextView hintText;
    @NonNull
    public final BarmakTextView hintDescText;

    /**
     * Only bind calls this, after checking every view for null, so the constructor just stores its
     * arguments.
     */
    private CheckHintDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView hintImage,
            @NonNull LinearLayout hintLayout,
            @NonNull LinearLayout contentLayout,
            @NonNull ImageView iconImage,
            @NonNull BarmakTextView cancelText,
            @NonNull BarmakTextView confirmText,
            @NonNull BarmakTextView titleText,
            @NonNull BarmakTextView hintText,
            @NonNull BarmakTextView hintDescText
    ) {
        this.root = rootView;
        this.hintImage = hintImage;
        this.hintLayout = hintLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.titleText = titleText;
        this.hintText = hintText;
        this.hintDescText = hintDescText;
    }

    /**
     * Delegates with a null parent and no attaching, so the returned root has no container layout
     * params.
     */
    @NonNull
    public static CheckHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, since the root is added to it directly.
     */
    @NonNull
    public static CheckHintDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here so that inflate returns the layout root itself rather
        // than the parent; adding to the parent is a separate step.
        View root = inflater.inflate(R.layout.dialog_check_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the previous success, so the first missing view stops the
     * search and later views are never looked up.
     */
    @NonNull
    public static CheckHintDialogBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so it names the view that failed. Example: if
        // hintImage, hintLayout and contentLayout are found but the iconImage lookup returns null,
        // id holds the iconImage ID and the message reports that resource.
        int id = R.id.ivHint;
        ImageView hintImage = rootView.findViewById(R.id.ivHint);
        if (hintImage != null) {
            id = 2131297000;
            LinearLayout hintLayout = rootView.findViewById(2131297000);
            if (hintLayout != null) {
                id = R.id.ll_content;
                LinearLayout contentLayout = rootView.findViewById(R.id.ll_content);
                if (contentLayout != null) {
                    id = 2131297365;
                    ImageView iconImage = rootView.findViewById(2131297365);
                    if (iconImage != null) {
                        id = 2131297392;
                        BarmakTextView cancelText = rootView.findViewById(2131297392);
                        if (cancelText != null) {
                            id = com.sohu.inputmethod.sogou.R.id.tvConfirm;
                            BarmakTextView confirmText = rootView.findViewById(com.sohu.inputmethod.sogou.R.id.tvConfirm);
                            if (confirmText != null) {
                                id = 2131297408;
                                BarmakTextView titleText = rootView.findViewById(2131297408);
                                if (titleText != null) {
                                    id = R.id.tvHint;
                                    BarmakTextView hintText = rootView.findViewById(R.id.tvHint);
                                    if (hintText != null) {
                                        id = com.sohu.inputmethod.sogou.R.id.tvHintDesc;
                                        BarmakTextView hintDescText = rootView.findViewById(com.sohu.inputmethod.sogou.R.id.tvHintDesc);
                                        if (hintDescText != null) {
                                            // Casting the root only at this point means a missing
                                            // child is always reported before any root-type
                                            // mismatch.
                                            return new CheckHintDialogBinding((ConstraintLayout) rootView, hintImage,
                                                    hintLayout, contentLayout, iconImage, cancelText, confirmText, titleText,
                                                    hintText, hintDescText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name makes the message
        // readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
