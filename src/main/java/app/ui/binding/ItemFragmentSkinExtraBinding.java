/*
 * Binds the extra skin item layout: a cover image, a round avatar image, an image container with
 * its inner image, and a title text view under a ConstraintLayout root. inflate builds the layout
 * and passes the root to bind. bind resolves the five children in a fixed order and either returns
 * them in one holder or throws for the first child it cannot find.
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

public final class ItemFragmentSkinExtraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView coverImage;
    /**
     * Typed as RoundImageView rather than ImageView, so the cast in bind throws ClassCastException
     * if the view with this id has a different type.
     */
    @NonNull
    public final RoundImageView avatarImage;
    @NonNull
    public final RelativeLayout extraImageLayout;
    @NonNull
    public final ImageView extraImage;
    @NonNull
    public final BarmakTextView extraText;

    /**
     * coverImage and extraImage are both ImageView, so the argument order in bind alone keeps them
     * apart.
     */
    private ItemFragmentSkinExtraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage,
            @NonNull RoundImageView avatarImage, @NonNull RelativeLayout extraImageLayout,
            @NonNull ImageView extraImage, @NonNull BarmakTextView extraText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.extraImageLayout = extraImageLayout;
        this.extraImage = extraImage;
        this.extraText = extraText;
    }

    @NonNull
    public static ItemFragmentSkinExtraBinding bind(@NonNull View rootView) {
        // Lookups run cover, avatar, image container, inner image, title. id holds the latest
        // attempted id, so a failure reports the first missing child.
        int id = 2131296750;
        ImageView coverImage = (ImageView)rootView.findViewById(id);
        if (coverImage != null) {
            id = R.id.item_fragment_skin_extra_iv_avatar;
            RoundImageView avatarImage = (RoundImageView)rootView.findViewById(id);
            if (avatarImage != null) {
                id = R.id.item_fragment_skin_extra_iv_layout;
                RelativeLayout extraImageLayout = (RelativeLayout)rootView.findViewById(id);
                if (extraImageLayout != null) {
                    id = R.id.item_fragment_skin_extra_iv_logo;
                    ImageView extraImage = (ImageView)rootView.findViewById(id);
                    if (extraImage != null) {
                        id = R.id.item_fragment_skin_extra_tv_title;
                        BarmakTextView extraText = (BarmakTextView)rootView.findViewById(id);
                        if (extraText != null) {
                            // The root must be a ConstraintLayout, or the cast throws
                            // ClassCastException after all five children were found.
                            return new ItemFragmentSkinExtraBinding((ConstraintLayout)rootView, coverImage,
                                    avatarImage, extraImageLayout, extraImage, extraText);
                        }
                    }
                }
            }
        }

        // For example, a layout missing the title view fails the fifth check, and the message
        // carries the item_fragment_skin_extra_tv_title resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemFragmentSkinExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFragmentSkinExtraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, which may be null, only supplies layout params. Attaching happens below and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_fragment_skin_extra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws with the root already in the
        // parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
