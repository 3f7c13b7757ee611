/*
 * Inflates and binds the item layout used for one entry in the mine doutu list, keeping a divider,
 * an image and a rounded image in final fields. The inflate overloads create the view tree
 * detached, add it to the parent only when asked, and pass the root to bind. bind finds each view
 * by id in a fixed order and throws on the first one that is absent. contentLayout is the root
 * view itself, not a separate child.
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

public final class MineDoutuItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView doutuImage;

    @NonNull
    public final RoundImageView roundImage;

    private MineDoutuItemBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ConstraintLayout contentLayout, @NonNull View dividerView,
                                 @NonNull ImageView doutuImage, @NonNull RoundImageView roundImage) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.doutuImage = doutuImage;
        this.roundImage = roundImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineDoutuItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params from a container and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineDoutuItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here. Adding happens separately below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_fragment_mine_doutu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineDoutuItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id goes into the exception below.
        int id;
        missingId:
        {
            // This cast runs before any lookup. A root that is not a ConstraintLayout therefore
            // fails with ClassCastException before any id is checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // Lookup order is line, iv_doutu, iv_batch_round. If several are missing, the message
            // names the earliest one, for example id/line when all three are absent.
            id = R.id.line;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.iv_doutu;
            ImageView doutuImage = rootView.findViewById(id);
            if (doutuImage == null) {
                break missingId;
            }

            id = R.id.iv_batch_round;
            RoundImageView roundImage = rootView.findViewById(id);
            if (roundImage == null) {
                break missingId;
            }

            return new MineDoutuItemBinding((ConstraintLayout) rootView, contentLayout, dividerView,
                    doutuImage, roundImage);
        }
        // id still holds the value assigned just before the failed lookup, so the message names
        // exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
