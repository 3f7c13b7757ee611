/*
 * Inflates the pop_pic_select layout, or wraps an existing tree, and keeps typed references to its
 * ConstraintLayout root, three text views and two plain line views. layoutContainer is not looked
 * up by id: bind casts the root itself and stores it, so it and rootView refer to the same object.
 * The remaining ids are checked in order, and the first one absent produces a NullPointerException
 * naming it.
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

import common.view.BarmakTextView;

public final class PopPicSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, taken from the root cast in bind rather than from an id lookup.
     */
    @NonNull
    public final ConstraintLayout layoutContainer;

    @NonNull
    public final BarmakTextView tvFirst;

    @NonNull
    public final BarmakTextView tvSecond;

    @NonNull
    public final BarmakTextView tvThird;

    /**
     * viewLineOne and viewLineTwo are plain Views, so any view type under those ids satisfies
     * bind.
     */
    @NonNull
    public final View viewLineOne;

    @NonNull
    public final View viewLineTwo;

    private PopPicSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutContainer, @NonNull BarmakTextView tvFirst,
            @NonNull BarmakTextView tvSecond, @NonNull BarmakTextView tvThird, @NonNull View viewLineOne,
            @NonNull View viewLineTwo) {
        this.rootView = rootView;
        this.layoutContainer = layoutContainer;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.viewLineOne = viewLineOne;
        this.viewLineTwo = viewLineTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopPicSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the caller must place getRoot() in a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopPicSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the new root; if attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.pop_pic_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopPicSelectBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before any missing id can be reported.
        ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

        // On a missing view, leaves the block with its id in id.
        int id;
        // Each id is assigned before its lookup, so breaking out leaves the absent view's id for
        // the message below.
        missingId: {
            id = R.id.tvFirst;
            BarmakTextView tvFirst = rootView.findViewById(id);
            if (tvFirst == null) {
                break missingId;
            }

            id = R.id.tvSecond;
            BarmakTextView tvSecond = rootView.findViewById(id);
            if (tvSecond == null) {
                break missingId;
            }

            id = R.id.tvThird;
            BarmakTextView tvThird = rootView.findViewById(id);
            if (tvThird == null) {
                break missingId;
            }

            id = R.id.viewLineOne;
            View viewLineOne = rootView.findViewById(id);
            if (viewLineOne == null) {
                break missingId;
            }

            id = R.id.viewLineTwo;
            View viewLineTwo = rootView.findViewById(id);
            if (viewLineTwo == null) {
                break missingId;
            }

            // rootView is cast a second time for the root field; that cast already succeeded
            // above, so both fields hold the same object.
            return new PopPicSelectBinding((ConstraintLayout) rootView, layoutContainer, tvFirst,
                    tvSecond, tvThird, viewLineOne, viewLineTwo);
        }
        // getResourceName gives the full package:type/entry name, e.g. naming viewLineTwo when the
        // three text views and viewLineOne were all found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
