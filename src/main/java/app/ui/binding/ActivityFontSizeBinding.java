/*
 * Binds the views of the font size screen layout to typed fields so that callers need no repeated
 * lookups. Either inflate overload builds the layout and passes its new root to bind. bind looks
 * up ten required child views by id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. As a result, a binding that exists holds every
 * view non-null, and its root must be a ConstraintLayout because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;
import com.jaygoo.widget.RangeSeekBar;

import common.support.widget.FitTransparentStatusBarTitleLayout;
import common.view.BarmakTextView;

/**
 * class for activity_font_size.xml.
 */
public final class ActivityFontSizeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FitTransparentStatusBarTitleLayout titleLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RangeSeekBar seekBar;

    @NonNull
    public final TextView tvMax;

    @NonNull
    public final BarmakTextView textView;

    @NonNull
    public final Guideline spaceGuideline1;

    @NonNull
    public final Space space;

    @NonNull
    public final Guideline spaceGuideline2;

    @NonNull
    public final View lineView;

    /**
     * Private, so instances come only from bind, after each view has passed its null check.
     * Arguments are stored by position, and the two Guideline parameters share a type, so swapping
     * space1 and space5 at the call site would swap the guideline fields without any compile
     * error.
     */
    private ActivityFontSizeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull FitTransparentStatusBarTitleLayout titleLayout,
            @NonNull ImageView imageView,
            @NonNull RangeSeekBar seekBar,
            @NonNull TextView tvMax,
            @NonNull BarmakTextView textView,
            @NonNull Guideline space1,
            @NonNull Space space,
            @NonNull Guideline space5,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.container = container;
        this.titleLayout = titleLayout;
        this.imageView = imageView;
        this.seekBar = seekBar;
        this.tvMax = tvMax;
        this.textView = textView;
        this.spaceGuideline1 = space1;
        this.space = space;
        this.spaceGuideline2 = space5;
        this.lineView = viewLine;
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
    public static ActivityFontSizeBinding bind(@NonNull View rootView) {

        // Holds the id of the first view not found. It is read only after a break, and every break
        // path sets it first, so it is definitely assigned when the message is built.
        int id;

        // Each lookup that returns null records its id and breaks to the throw below this block,
        // so the return is reached only when all ten lookups succeed. Because lookups run top to
        // bottom, only the first missing view is reported even when several are absent.
        missingId:
        {
            int id_ = R.id.clSize;
            ConstraintLayout clSize = rootView.findViewById(id_);
            if (clSize == null) {
                id = id_;
                break missingId;
            }

            id_ = skin.support.R.id.fbarTitle;
            FitTransparentStatusBarTitleLayout fbarTitle = rootView.findViewById(id_);
            if (fbarTitle == null) {
                id = id_;
                break missingId;
            }

            id_ = R.id.imageView;
            ImageView imageView = rootView.findViewById(id_);
            if (imageView == null) {
                id = id_;
                break missingId;
            }

            id_ = R.id.seekBar;
            RangeSeekBar seekBar = rootView.findViewById(id_);
            if (seekBar == null) {
                id = id_;
                break missingId;
            }

            // Here the id is passed directly and copied into id_ and id only on failure; the
            // outcome matches the other steps.
            TextView textView1 = rootView.findViewById(R.id.tv_a_max);
            if (textView1 == null) {
                id_ = R.id.tv_a_max;
                id = id_;
                break missingId;
            }

            id_ = R.id.textView;
            BarmakTextView textView = rootView.findViewById(id_);
            if (textView == null) {
                id = id_;
                break missingId;
            }

            id_ = R.id.v_space_1;
            Guideline space1 = rootView.findViewById(id_);
            if (space1 == null) {
                id = id_;
                break missingId;
            }

            Space space = rootView.findViewById(R.id.v_space_2);
            if (space == null) {
                id = R.id.v_space_2;
                break missingId;
            }

            id = R.id.v_space_5;
            Guideline space5 = rootView.findViewById(id);
            if (space5 == null) {
                break missingId;
            }

            View line = rootView.findViewById(R.id.viewLine);
            if (line == null) {
                id = R.id.viewLine;
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException here.
            return new ActivityFontSizeBinding((ConstraintLayout) rootView, clSize, fbarTitle, imageView, seekBar,
                    textView1, textView, space1, space, space5, line);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so a missing seek
        // bar, for example, yields a message ending in id/seekBar rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 加载布局.
     */
    @NonNull
    public static ActivityFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加布局.
     */
    @NonNull
    public static ActivityFontSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The layout is inflated with attachToRoot false; the parent, if given, only supplies
        // layout params, and addView below attaches the view, so the layout root is what gets
        // bound. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_font_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
