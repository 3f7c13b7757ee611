/*
 * Wraps an inflated grid item layout so callers reach its image, Lottie animation and rounded
 * image child views through typed fields instead of repeated lookups. inflate builds the view tree
 * from the layout resource and hands it to bind. bind looks up each required child in a fixed
 * order and fails with a NullPointerException naming the first one that is absent. getRoot gives
 * back the root view for the caller to place in a parent or list cell.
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

import com.airbnb.lottie.LottieAnimationView;
import com.jalnodor.client.fast.R;

import common.support.widget.RoundImageView;

public final class DoutuGridItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Holds the same ConstraintLayout object as rootLayout, because bind passes the root for both
     * constructor arguments.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final RoundImageView roundImageView;

    private DoutuGridItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout,
             @NonNull ImageView imageView, @NonNull LottieAnimationView animationView,
             @NonNull RoundImageView roundImageView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.animationView = animationView;
        this.roundImageView = roundImageView;
    }

    @NonNull
    public static DoutuGridItemBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before the missing-view check can happen.
        ConstraintLayout layout = ((ConstraintLayout)view);
        // id is reassigned just before each lookup, so the throw below names the first missing
        // view. For example, if the image view is found but the animation view is not, id is
        // 2131296812 when the exception is built.
        int id = 2131296811;
        ImageView imageView = view.findViewById(2131296811);
        if(imageView != null) {
            id = 2131296812;
            LottieAnimationView animationView = view.findViewById(2131296812);
            if(animationView != null) {
                id = 2131296813;
                RoundImageView roundImageView = view.findViewById(2131296813);
                if(roundImageView != null) {
                    return new DoutuGridItemBinding(layout, layout, imageView, animationView, roundImageView);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    public static DoutuGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return DoutuGridItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DoutuGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout params
        // from parent without adding it; when attachToParent is true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.item_fragment_doutu_grid, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return DoutuGridItemBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
