/*
 * Wraps one grid cell of the skin list, exposing an avatar image, a rounded preview image inside
 * its own layout, a check icon and a name text. Both inflate overloads pass the new root to bind.
 * bind looks up the five children in order and builds the binding only when every one exists.
 * Otherwise it throws with the first absent view's resource name.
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
 * View Binding for ItemFragmentSkinGrid.
 */
public final class ItemFragmentSkinGridBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final RoundImageView skinPreview;
    @NonNull
    public final RelativeLayout previewLayout;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final BarmakTextView nameText;

    /**
     * Arguments must arrive in the same order bind passes them. The two ImageView parameters,
     * avatarImage and checkIcon, can be swapped without a compile error.
     */
    private ItemFragmentSkinGridBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView avatarImage, @NonNull RoundImageView skinPreview,
            @NonNull RelativeLayout previewLayout, @NonNull ImageView checkIcon,
            @NonNull BarmakTextView nameText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.skinPreview = skinPreview;
        this.previewLayout = previewLayout;
        this.checkIcon = checkIcon;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFragmentSkinGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFragmentSkinGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind always receives the cell's own root. attachToParent
        // set to true requires a non-null parent, or the addView call throws.
        View root = inflater.inflate(R.layout.item_fragment_skin_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFragmentSkinGridBinding bind(@NonNull View rootView) {
        int id;
        // Any missing view breaks out to the error below.
        missingId: {
            // id is set before each lookup, so at any break it names the view that was not found.
            id = 2131296750;
            ImageView avatarImage = (ImageView) rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131296852;
            // The preview must be a RoundImageView or a subclass of it. A plain ImageView with
            // this id throws ClassCastException here, before the null check is reached.
            RoundImageView skinPreview = (RoundImageView) rootView.findViewById(id);
            if (skinPreview == null) {
                break missingId;
            }

            // The container around the preview is looked up through an R.id constant and the other
            // children through literal ids; findViewById treats both alike.
            id = R.id.item_fragment_skin_grid_iv_layout;
            RelativeLayout previewLayout = (RelativeLayout) rootView.findViewById(id);
            if (previewLayout == null) {
                break missingId;
            }

            id = 2131296855;
            ImageView checkIcon = (ImageView) rootView.findViewById(id);
            if (checkIcon == null) {
                break missingId;
            }

            id = 2131296856;
            BarmakTextView nameText = (BarmakTextView) rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            // The ConstraintLayout cast on the root comes after all five children are found, so a
            // wrong root type is reported only then.
            return new ItemFragmentSkinGridBinding((ConstraintLayout) rootView, avatarImage,
                    skinPreview, previewLayout, checkIcon, nameText);
        }
        // Only the first missing child is named; the remaining lookups after it never run.
        String message = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }
}
