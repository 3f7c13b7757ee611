/*
 * Holds the views of the dialog_mode_switch layout under a ConstraintLayout root. These are a
 * title, two parallel sets of image, title text and info text, a background view and two dividers.
 * inflate creates the tree and calls bind. bind checks the ten children in order and throws for
 * the first one missing. The binding stores the references and nothing else.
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

public final class ModeSwitchDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The first and second fields mirror each other. bind fetches both images first, then the info
     * and title texts in first-then-second order.
     */
    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final BarmakTextView firstInfo;

    @NonNull
    public final BarmakTextView firstTitle;

    @NonNull
    public final BarmakTextView secondInfo;

    @NonNull
    public final BarmakTextView secondTitle;

    @NonNull
    public final BarmakTextView title;

    /**
     * background and both dividers are held as plain View, so only View methods apply without a
     * cast.
     */
    @NonNull
    public final View background;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    /**
     * Private and reached only from bind after every child has been found, so none of these fields
     * is ever null.
     */
    private ModeSwitchDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull BarmakTextView firstInfo,
            @NonNull BarmakTextView firstTitle,
            @NonNull BarmakTextView secondInfo,
            @NonNull BarmakTextView secondTitle,
            @NonNull BarmakTextView title,
            @NonNull View background,
            @NonNull View firstDivider,
            @NonNull View secondDivider) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstInfo = firstInfo;
        this.firstTitle = firstTitle;
        this.secondInfo = secondInfo;
        this.secondTitle = secondTitle;
        this.title = title;
        this.background = background;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    @NonNull
    public static ModeSwitchDialogBinding bind(@NonNull View view) {
        // id tracks the lookup in progress. If firstTitle is absent, for instance, the chain stops
        // with id equal to R.id.tv_first_title, and the message names that view.
        int id = 2131296954;
        ImageView firstImage = (ImageView) view.findViewById(2131296954);
        if (firstImage != null) {
            id = 2131296955;
            ImageView secondImage = (ImageView) view.findViewById(2131296955);
            if (secondImage != null) {
                id = R.id.tv_first_info;
                BarmakTextView firstInfo = (BarmakTextView) view.findViewById(R.id.tv_first_info);
                if (firstInfo != null) {
                    id = R.id.tv_first_title;
                    BarmakTextView firstTitle = (BarmakTextView) view.findViewById(R.id.tv_first_title);
                    if (firstTitle != null) {
                        id = R.id.tv_second_info;
                        BarmakTextView secondInfo = (BarmakTextView) view.findViewById(R.id.tv_second_info);
                        if (secondInfo != null) {
                            id = R.id.tv_second_title;
                            BarmakTextView secondTitle = (BarmakTextView) view.findViewById(R.id.tv_second_title);
                            if (secondTitle != null) {
                                // This id comes from a different R class than the rest.
                                // findViewById still resolves it only within this view's subtree.
                                id = skin.support.R.id.tvTitle;
                                BarmakTextView title = (BarmakTextView) view.findViewById(skin.support.R.id.tvTitle);
                                if (title != null) {
                                    id = R.id.viewBg;
                                    View background = view.findViewById(R.id.viewBg);
                                    if (background != null) {
                                        id = 2131297601;
                                        View firstDivider = view.findViewById(2131297601);
                                        if (firstDivider != null) {
                                            id = 2131297604;
                                            View secondDivider = view.findViewById(2131297604);
                                            if (secondDivider != null) {
                                                // The root cast is unchecked and throws
                                                // ClassCastException if the inflated root is not a
                                                // ConstraintLayout.
                                                return new ModeSwitchDialogBinding((ConstraintLayout) view, firstImage, secondImage, firstInfo, firstTitle, secondInfo, secondTitle, title, background, firstDivider, secondDivider);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Only that first missing view is reported, even
        // if later ones are absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ModeSwitchDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attachment, so the root keeps no parent-generated layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ModeSwitchDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so it can supply layout params. attachToRoot stays false, and
        // the if below decides whether to add the root.
        View root = layoutInflater.inflate(R.layout.dialog_mode_switch, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup whenever attachToParent is true; otherwise this throws
            // NullPointerException before bind runs.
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
