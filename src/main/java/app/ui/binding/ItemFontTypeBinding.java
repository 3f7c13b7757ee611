/*
 * Inflates the item_activity_font_type layout, or wraps an existing tree, and keeps typed
 * references to its ConstraintLayout root, an ImageView, a RoundImageView and a RelativeLayout.
 * Both inflate overloads pass the tree to bind, which looks up each child by id and throws a
 * NullPointerException naming the first one that is absent.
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

public final class ItemFontTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final RoundImageView ivAvatar;

    /**
     * Filled from the item_activity_font_type_iv_layout id, not an id named layoutImage, so
     * renaming either side breaks bind.
     */
    @NonNull
    public final RelativeLayout layoutImage;

    private ItemFontTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
            @NonNull RoundImageView ivAvatar, @NonNull RelativeLayout layoutImage) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivAvatar = ivAvatar;
        this.layoutImage = layoutImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFontTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // The root returned here has no parent and no layout params from one until the caller adds
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFontTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root is returned; when attaching, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.item_activity_font_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFontTypeBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with its id in id.
        int id;
        // Lookups go ivIcon, ivAvatar, then the image container; the first absent one decides the
        // id in the message.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            RoundImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            // The RelativeLayout is required like the others; a layout missing this id makes bind
            // throw even if both images are present.
            id = R.id.item_activity_font_type_iv_layout;
            RelativeLayout layoutImage = rootView.findViewById(id);
            if (layoutImage == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after the three children are found, so a
            // wrong root type surfaces as ClassCastException.
            return new ItemFontTypeBinding((ConstraintLayout) rootView, ivIcon, ivAvatar,
                    layoutImage);
        }
        // getResourceName gives the full package:type/entry name of the absent view for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
