/*
 * Binds a single-image item layout under a ConstraintLayout root. bind requires the rounded image
 * view and then reuses the root as the container. inflate creates the layout and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.support.widget.RoundImageView;

/**
 * item_expression_detail.xml.
 */
public final class ItemExpressionDetailBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView image;

    /**
     * Refers to the same object as the root, since bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout container;

    private ItemExpressionDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RoundImageView image,
            @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.image = image;
        this.container = container;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定view.
     */
    @NonNull
    public static ItemExpressionDetailBinding bind(@NonNull View rootView) {
        // With one required view, a missing image throws immediately with its resource name, and
        // no labeled block is used.
        int id = R.id.image;

        RoundImageView image = rootView.findViewById(id);
        if (image == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ConstraintLayout container = (ConstraintLayout) rootView;
        return new ItemExpressionDetailBinding((ConstraintLayout) rootView, image, container);

    }

    /**
     * 加载布局.
     */
    @NonNull
    public static ItemExpressionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加布局.
     */
    @NonNull
    public static ItemExpressionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflates unattached so the parent only provides layout params; addView then attaches it,
        // and that needs a non-null parent.
        View root = inflater.inflate(R.layout.item_expression_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
