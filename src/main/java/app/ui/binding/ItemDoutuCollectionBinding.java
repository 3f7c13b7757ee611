/*
 * Binds a list item layout with a title, a rounded avatar image and a description under a
 * ConstraintLayout root. bind finds the three views in order and throws a NullPointerException
 * naming the first one missing. It then reuses the root as the container field, and inflate always
 * routes through bind.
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
import common.view.BarmakTextView;

public final class ItemDoutuCollectionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BarmakTextView textTitle;

    @NonNull
    public final RoundImageView avatarImage;

    @NonNull
    public final BarmakTextView textDesc;

    /**
     * Holds the same object as the root, as set in bind, so it is not a separate nested view.
     */
    @NonNull
    public final ConstraintLayout container;

    private ItemDoutuCollectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BarmakTextView textTitle,
            @NonNull RoundImageView avatarImage,
            @NonNull BarmakTextView textDesc,
            @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.avatarImage = avatarImage;
        this.textDesc = textDesc;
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
    public static ItemDoutuCollectionBinding bind(@NonNull View rootView) {

        int id;

        // A lookup that returns null records its id and breaks to the throw. Lookups run title,
        // avatar, description, so only the first absent one is reported.
        missingId:
        {
            int id_ = R.id.textTitle;
            BarmakTextView textTitle = rootView.findViewById(id_);
            if (textTitle == null) {
                id = id_;
                break missingId;
            }

            id_ = R.id.avatarImage;
            RoundImageView avatarImage = rootView.findViewById(id_);
            if (avatarImage == null) {
                id = id_;
                break missingId;
            }

            id_ = R.id.textDesc;
            BarmakTextView textDesc = rootView.findViewById(id_);
            if (textDesc == null) {
                id = id_;
                break missingId;
            }

            // The root is cast twice here, once for the container and once for rootView, so both
            // fields refer to one view; a non-ConstraintLayout root throws ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;
            return new ItemDoutuCollectionBinding((ConstraintLayout) rootView, textTitle, avatarImage, textDesc,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 加载布局.
     */
    @NonNull
    public static ItemDoutuCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加布局.
     */
    @NonNull
    public static ItemDoutuCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent, if given, only supplies layout params during inflation; attaching happens
        // through addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_doutu_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
