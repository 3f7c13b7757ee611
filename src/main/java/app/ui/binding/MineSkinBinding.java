/*
 * Inflates and binds the skin settings screen layout, keeping its background container, title,
 * frame, item group, selection image, item label and sysnlogin text in final fields. inflate
 * builds the tree detached, attaches it by hand when requested, and hands the root to bind. bind
 * looks up all seven views by id in a fixed order and stops with an exception at the first one not
 * found. The root is checked to be a ConstraintLayout only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

public final class MineSkinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields are filled in the same order bind looks them up, and that order decides which id the
     * failure message names.
     */
    @NonNull
    public final LinearLayout skinBg;

    @NonNull
    public final BarmakTextView skinTitleText;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final BarmakTextView skinLabel;

    @NonNull
    public final BarmakTextView sysnLoginText;

    private MineSkinBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout skinBg,
                            @NonNull BarmakTextView skinTitleText, @NonNull FrameLayout frameLayout,
                            @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView,
                            @NonNull BarmakTextView skinLabel, @NonNull BarmakTextView sysnLoginText) {
        this.rootView = rootView;
        this.skinBg = skinBg;
        this.skinTitleText = skinTitleText;
        this.frameLayout = frameLayout;
        this.relativeLayout = relativeLayout;
        this.imageView = imageView;
        this.skinLabel = skinLabel;
        this.sysnLoginText = sysnLoginText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineSkinBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without container layout params and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineSkinBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater never adds the view. The addView call below does
        // that, and it needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_mine_skin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineSkinBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id goes into the exception below.
        int id;
        missingId:
        {
            // Lookups search the whole subtree under the root. Nesting depth does not matter, only
            // that the ids exist somewhere inside it.
            id = R.id.activity_mine_skin_bg;
            LinearLayout skinBg = rootView.findViewById(id);
            if (skinBg == null) {
                break missingId;
            }

            id = R.id.activity_mine_skin_title;
            BarmakTextView skinTitleText = rootView.findViewById(id);
            if (skinTitleText == null) {
                break missingId;
            }

            id = R.id.activity_mine_skin_frameLayout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.activity_mine_skin_item_group;
            RelativeLayout relativeLayout = rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            // If this and every later view are missing, id is R.id.activity_mine_skin_item_select
            // at the break, so the message ends in id/activity_mine_skin_item_select and the later
            // ones go unreported.
            id = R.id.activity_mine_skin_item_select;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.activity_mine_skin_item_label;
            BarmakTextView skinLabel = rootView.findViewById(id);
            if (skinLabel == null) {
                break missingId;
            }

            id = R.id.activity_mine_skin_sysnlogin;
            BarmakTextView sysnLoginText = rootView.findViewById(id);
            if (sysnLoginText == null) {
                break missingId;
            }

            // The root cast happens only after all seven lookups. A wrong root type with all ids
            // present surfaces here as ClassCastException.
            return new MineSkinBinding((ConstraintLayout) rootView, skinBg, skinTitleText,
                    frameLayout, relativeLayout, imageView, skinLabel, sysnLoginText);
        }
        // Reached only through a break, with id naming the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
