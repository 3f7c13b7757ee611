/*
 * Wraps the item_fragment_mine_skin layout, exposing two plain images, a rounded image, a relative
 * container, a tag image and a name label as final typed fields. Control always flows from inflate
 * to bind. bind finds each child by id in a fixed order, and the first absent one aborts with an
 * exception naming it. The root's type is checked only by the cast when the holder is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.support.widget.RoundImageView;
import common.view.BarmakTextView;

/**
 * @descScription Fragment我的相关布局绑定 - 皮肤展示布局
 */
public final class MineSkinItemBinding implements ViewBinding {

    /**
     * Root view returned by getRoot. Its type is fixed by the cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final RoundImageView roundImageView;
    @NonNull
    public final BarmakTextView tvSkinName;
    @NonNull
    public final ImageView ivSkinTag;
    @NonNull
    public final RelativeLayout skinIvLayout;

    /**
     * The constructor's parameter order differs from the field declaration order, and three
     * parameters are ImageView. bind must pass ivFirst, ivSecond and ivSkinTag in exactly these
     * slots, because a swap compiles without complaint.
     */
    private MineSkinItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView ivFirst,
                                @NonNull ImageView ivSecond, @NonNull RoundImageView roundImageView,
                                @NonNull RelativeLayout skinIvLayout,
                                @NonNull ImageView ivSkinTag, @NonNull BarmakTextView tvSkinName) {
        this.rootLayout = rootLayout;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.roundImageView = roundImageView;
        this.skinIvLayout = skinIvLayout;
        this.ivSkinTag = ivSkinTag;
        this.tvSkinName = tvSkinName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MineSkinItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineSkinItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The root is added afterward only when
        // requested, and parent must then be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_fragment_mine_skin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineSkinItemBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one breaks out to the error below.
        int id;
        // Ids appear both as integer literals and as R.id constants. findViewById compares only
        // the integer, and the error path reads the name from resources in either case.
        missingId:
        {
            id = 2131296750;
            ImageView ivFirst = rootView.findViewById(id);
            if (ivFirst == null) {
                break missingId;
            }

            id = 2131296836;
            ImageView ivSecond = rootView.findViewById(id);
            if (ivSecond == null) {
                break missingId;
            }

            id = 2131296837;
            RoundImageView roundImageView = rootView.findViewById(id);
            if (roundImageView == null) {
                break missingId;
            }

            id = R.id.item_fragment_mine_skin_iv_layout;
            RelativeLayout skinIvLayout = rootView.findViewById(id);
            if (skinIvLayout == null) {
                break missingId;
            }

            id = R.id.item_fragment_mine_skin_tag_iv;
            ImageView ivSkinTag = rootView.findViewById(id);
            if (ivSkinTag == null) {
                break missingId;
            }

            id = 2131296840;
            BarmakTextView tvSkinName = rootView.findViewById(id);
            if (tvSkinName == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null views. A root that is not a
            // ConstraintLayout still throws ClassCastException here.
            return new MineSkinItemBinding((ConstraintLayout) rootView, ivFirst, ivSecond,
                    roundImageView, skinIvLayout, ivSkinTag, tvSkinName);
        }
        // Uses the id stored by the failing step, so the message names that child and no other.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
