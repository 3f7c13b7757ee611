/*
 * Turns an item_fragment_mine_expression view tree into a holder of six typed child references
 * plus the root. inflate creates the tree and delegates to bind. bind can also be used on its own
 * with a view inflated elsewhere, such as a reused list item. Every field is final and non-null
 * once bind returns, so callers can read them without checks.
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

import common.support.widget.RoundImageView;
import common.view.BarmakTextView;

/**
 * @descScription Fragment我的相关布局绑定 - 表情皮肤展示布局
 */
public final class MineExpressionItemBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind stores the same view object here and in containerLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Same object as rootLayout, because bind assigns the cast root view to both.
     */
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final ImageView ivSkinPreview;
    @NonNull
    public final View placeholderView;
    @NonNull
    public final RoundImageView roundImageSkin;
    @NonNull
    public final BarmakTextView tvSkinName;
    @NonNull
    public final BarmakTextView tvSkinTag;

    /**
     * Parameters are positional and several share a type: two BarmakTextView and two
     * ConstraintLayout. Swapping arguments in bind still compiles but binds the wrong views.
     */
    private MineExpressionItemBinding(@NonNull ConstraintLayout rootLayout,
                                      @NonNull View placeholderView, @NonNull ImageView ivSkinPreview,
                                      @NonNull BarmakTextView tvSkinName,
                                      @NonNull RoundImageView roundImageSkin,
                                      @NonNull ConstraintLayout containerLayout,
                                      @NonNull BarmakTextView tvSkinTag) {
        this.rootLayout = rootLayout;
        this.placeholderView = placeholderView;
        this.ivSkinPreview = ivSkinPreview;
        this.tvSkinName = tvSkinName;
        this.roundImageSkin = roundImageSkin;
        this.containerLayout = containerLayout;
        this.tvSkinTag = tvSkinTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MineExpressionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineExpressionItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. The root is added to parent afterward only
        // when requested, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_fragment_mine_expression, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineExpressionItemBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one breaks out to the error below.
        int id;
        // Each step stores the id before looking it up, so a break reports the id that failed
        // rather than the last one that succeeded.
        missingId:
        {
            id = 2131296830;
            View placeholderView = rootView.findViewById(id);
            if (placeholderView == null) {
                break missingId;
            }

            id = 2131296831;
            ImageView ivSkinPreview = rootView.findViewById(id);
            if (ivSkinPreview == null) {
                break missingId;
            }

            id = 2131296832;
            BarmakTextView tvSkinName = rootView.findViewById(id);
            if (tvSkinName == null) {
                break missingId;
            }

            id = 2131296833;
            RoundImageView roundImageSkin = rootView.findViewById(id);
            if (roundImageSkin == null) {
                break missingId;
            }

            // This cast runs between lookups. A root that is not a ConstraintLayout throws
            // ClassCastException here, before tvSkinTag is checked, even if tvSkinTag is also
            // missing.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = 2131296835;
            BarmakTextView tvSkinTag = rootView.findViewById(id);
            if (tvSkinTag == null) {
                break missingId;
            }

            return new MineExpressionItemBinding((ConstraintLayout) rootView, placeholderView,
                    ivSkinPreview, tvSkinName, roundImageSkin, containerLayout, tvSkinTag);
        }
        // getResourceName turns the integer back into a package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
