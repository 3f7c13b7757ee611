/*
 * Inflates the dialog_common layout, or wraps an existing tree, and keeps typed references to its
 * ConstraintLayout root and six children: four text views and two plain views. The imported R is
 * the skin.support resource class, so most ids resolve there, while the layout and the vDividerH
 * id are written with the app's fully qualified R. Both inflate overloads end in bind. bind fails
 * with a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import common.view.BarmakTextView;

import skin.support.R;

/**
 * Fields are final and assigned once in the constructor, and the only way to obtain an instance is
 * through bind.
 */
public final class DialogCommonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BarmakTextView tvMessage;

    @NonNull
    public final BarmakTextView tvFirst;

    @NonNull
    public final BarmakTextView tvSecond;

    @NonNull
    public final BarmakTextView tvTitle;

    /**
     * Held as a plain View, like viewBottom, so no type restriction applies to whatever the layout
     * places under that id.
     */
    @NonNull
    public final View vDividerH;

    @NonNull
    public final View viewBottom;

    private DialogCommonBinding(@NonNull ConstraintLayout rootView, @NonNull BarmakTextView tvMessage,
            @NonNull BarmakTextView tvFirst, @NonNull BarmakTextView tvSecond,
            @NonNull BarmakTextView tvTitle, @NonNull View vDividerH, @NonNull View viewBottom) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvTitle = tvTitle;
        this.vDividerH = vDividerH;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the returned root is detached and has no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is named through the app's fully qualified R because the plain R in this file
        // refers to the skin.support class.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.dialog_common, parent, false);
        if (attachToParent) {
            // Attaching is done by hand because inflate was told not to; parent must be non-null
            // when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with its id in id.
        int id;
        // The plain R.id values below come from skin.support.R, so the layout must use those same
        // ids; an id from another class with the same name would not match.
        missingId: {
            id = R.id.tvMessage;
            BarmakTextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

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

            id = R.id.tvTitle;
            BarmakTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The only child id taken from the app's R; the other five come from the imported
            // library class.
            id = com.jalnodor.client.fast.R.id.vDividerH;
            View vDividerH = rootView.findViewById(id);
            if (vDividerH == null) {
                break missingId;
            }

            id = R.id.viewBottom;
            View viewBottom = rootView.findViewById(id);
            if (viewBottom == null) {
                break missingId;
            }

            // Runs only when all six lookups succeed; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new DialogCommonBinding((ConstraintLayout) rootView, tvMessage, tvFirst,
                    tvSecond, tvTitle, vDividerH, viewBottom);
        }
        // id holds the value assigned just before the failed lookup, e.g. the tvSecond id if
        // tvMessage and tvFirst were found but tvSecond was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
