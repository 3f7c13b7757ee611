/*
 * Inflates the activity_feedback layout, or wraps an existing tree, and holds typed references to
 * its LinearLayout root and twenty-two child views: text fields, text labels, containers, an
 * image, a scroll view and a list. The inflate overloads create the tree and pass it to bind. bind
 * finds every child by id in a fixed order inside a labelled block, recording each id before its
 * lookup. The first view that is absent ends the block, and the recorded id is turned into a
 * resource name for a NullPointerException. Only when all twenty-two lookups succeed is the
 * binding built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakEditText;
import common.view.BarmakTextView;

/**
 * Instances come only from bind, through inflate or directly, so every public field is non-null
 * for the life of the binding.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ScrollView svContent;

    @NonNull
    public final ConstraintLayout clContact;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clPic;

    @NonNull
    public final BarmakEditText etFirst;

    @NonNull
    public final BarmakEditText etSecond;

    /**
     * Filled from the lookup of the fbarTitle id in the skin.support resource class, not from an
     * id matching this field name.
     */
    @NonNull
    public final FrameLayout flTitleBar;

    /**
     * Found with the rvList id; which adapter or layout manager it uses is left to the caller.
     */
    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvNoticeHint;

    @NonNull
    public final TextView tvBackLimit;

    @NonNull
    public final TextView tvBackCount;

    /**
     * The Summary, Title and some Count fields use BarmakTextView while the Limit and Count labels
     * use plain TextView; the declared type must match the view in the layout or the assignment in
     * bind fails with ClassCastException.
     */
    @NonNull
    public final BarmakTextView tvBackSummary;

    @NonNull
    public final TextView tvContactLimit;

    @NonNull
    public final BarmakTextView tvContactTitle;

    @NonNull
    public final BarmakTextView tvContactSummary;

    @NonNull
    public final TextView tvPicCount;

    @NonNull
    public final TextView tvPicLimit;

    @NonNull
    public final BarmakTextView tvPicTitle;

    @NonNull
    public final BarmakTextView tvPicSummary;

    @NonNull
    public final BarmakTextView tvTitle;

    /**
     * Looked up with the id tvbackTitle, whose lowercase b differs from this field's name;
     * renaming one without the other makes bind fail.
     */
    @NonNull
    public final BarmakTextView tvBackTitle;

    /**
     * Parameter order here must match the argument order in bind's constructor call, since several
     * neighbouring parameters share a type and a swap would still compile.
     */
    private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull ScrollView svContent, @NonNull ConstraintLayout clContact,
            @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clPic,
            @NonNull BarmakEditText etFirst, @NonNull BarmakEditText etSecond,
            @NonNull FrameLayout flTitleBar, @NonNull RecyclerView rvList, @NonNull TextView tvNoticeHint,
            @NonNull TextView tvBackLimit, @NonNull TextView tvBackCount,
            @NonNull BarmakTextView tvBackSummary, @NonNull TextView tvContactLimit,
            @NonNull BarmakTextView tvContactTitle, @NonNull BarmakTextView tvContactSummary,
            @NonNull TextView tvPicCount, @NonNull TextView tvPicLimit,
            @NonNull BarmakTextView tvPicTitle, @NonNull BarmakTextView tvPicSummary,
            @NonNull BarmakTextView tvTitle, @NonNull BarmakTextView tvBackTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.svContent = svContent;
        this.clContact = clContact;
        this.clContent = clContent;
        this.clPic = clPic;
        this.etFirst = etFirst;
        this.etSecond = etSecond;
        this.flTitleBar = flTitleBar;
        this.rvList = rvList;
        this.tvNoticeHint = tvNoticeHint;
        this.tvBackLimit = tvBackLimit;
        this.tvBackCount = tvBackCount;
        this.tvBackSummary = tvBackSummary;
        this.tvContactLimit = tvContactLimit;
        this.tvContactTitle = tvContactTitle;
        this.tvContactSummary = tvContactSummary;
        this.tvPicCount = tvPicCount;
        this.tvPicLimit = tvPicLimit;
        this.tvPicTitle = tvPicTitle;
        this.tvPicSummary = tvPicSummary;
        this.tvTitle = tvTitle;
        this.tvBackTitle = tvBackTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching leave the returned root unattached and without parent
        // layout params; the caller adds getRoot() wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while still returning the inflated root, which bind needs as its starting view.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; parent must then be non-null, or this call
            // throws before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with its id in id.
        int id;
        // findViewById searches the root and all its descendants, so each of the twenty-two
        // lookups walks the tree again; the order below decides which id is reported when several
        // are absent, e.g. with both ivIcon and tvTitle absent the message names ivIcon.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.svContent;
            ScrollView svContent = rootView.findViewById(id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.clContact;
            ConstraintLayout clContact = rootView.findViewById(id);
            if (clContact == null) {
                break missingId;
            }

            id = R.id.clContent;
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.clPic;
            ConstraintLayout clPic = rootView.findViewById(id);
            if (clPic == null) {
                break missingId;
            }

            id = R.id.etFirst;
            BarmakEditText etFirst = rootView.findViewById(id);
            if (etFirst == null) {
                break missingId;
            }

            id = R.id.etSecond;
            BarmakEditText etSecond = rootView.findViewById(id);
            if (etSecond == null) {
                break missingId;
            }

            // This id and the tvTitle id below come from the skin.support resource class, while
            // the others come from the app's R; both kinds resolve in the same tree.
            id = skin.support.R.id.fbarTitle;
            FrameLayout flTitleBar = rootView.findViewById(id);
            if (flTitleBar == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tvNoticeHint;
            TextView tvNoticeHint = rootView.findViewById(id);
            if (tvNoticeHint == null) {
                break missingId;
            }

            id = R.id.tvBackLimit;
            TextView tvBackLimit = rootView.findViewById(id);
            if (tvBackLimit == null) {
                break missingId;
            }

            id = R.id.tvBackCount;
            TextView tvBackCount = rootView.findViewById(id);
            if (tvBackCount == null) {
                break missingId;
            }

            id = R.id.tvBackSummary;
            BarmakTextView tvBackSummary = rootView.findViewById(id);
            if (tvBackSummary == null) {
                break missingId;
            }

            id = R.id.tvContactLimit;
            TextView tvContactLimit = rootView.findViewById(id);
            if (tvContactLimit == null) {
                break missingId;
            }

            id = R.id.tvContactTitle;
            BarmakTextView tvContactTitle = rootView.findViewById(id);
            if (tvContactTitle == null) {
                break missingId;
            }

            id = R.id.tvContactSummary;
            BarmakTextView tvContactSummary = rootView.findViewById(id);
            if (tvContactSummary == null) {
                break missingId;
            }

            id = R.id.tvPicCount;
            TextView tvPicCount = rootView.findViewById(id);
            if (tvPicCount == null) {
                break missingId;
            }

            id = R.id.tvPicLimit;
            TextView tvPicLimit = rootView.findViewById(id);
            if (tvPicLimit == null) {
                break missingId;
            }

            id = R.id.tvPicTitle;
            BarmakTextView tvPicTitle = rootView.findViewById(id);
            if (tvPicTitle == null) {
                break missingId;
            }

            id = R.id.tvPicSummary;
            BarmakTextView tvPicSummary = rootView.findViewById(id);
            if (tvPicSummary == null) {
                break missingId;
            }

            // A second id taken from the skin.support resource class, shared with title views in
            // other layouts that use it.
            id = skin.support.R.id.tvTitle;
            BarmakTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvbackTitle;
            BarmakTextView tvBackTitle = rootView.findViewById(id);
            if (tvBackTitle == null) {
                break missingId;
            }

            // The root is cast only after every child is found; a root that is not a LinearLayout
            // throws ClassCastException here instead of the NullPointerException below.
            return new ActivityFeedbackBinding((LinearLayout) rootView, ivIcon, svContent,
                    clContact, clContent, clPic, etFirst, etSecond, flTitleBar, rvList,
                    tvNoticeHint, tvBackLimit, tvBackCount, tvBackSummary, tvContactLimit,
                    tvContactTitle, tvContactSummary, tvPicCount, tvPicLimit, tvPicTitle,
                    tvPicSummary, tvTitle, tvBackTitle);
        }
        // id still holds the value assigned just before the failed lookup, so the message names
        // exactly that view, in the package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
