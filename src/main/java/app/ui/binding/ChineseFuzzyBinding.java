/*
 * Binds the activity_chinese_fuzzy layout, which holds a title bar, an image view, three recycler
 * views, four Space views and three text views. The layout id comes from the app's R class, while
 * every child id is read from the skin.support R class imported above, so the layout must use
 * those ids for bind to succeed. bind resolves the twelve children in declaration order and throws
 * on the first one that is missing. The root is cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import common.support.widget.FitTransparentStatusBarTitleLayout;
import common.view.BarmakTextView;

import skin.support.R;

public final class ChineseFuzzyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FitTransparentStatusBarTitleLayout fbarTitle;

    @NonNull
    public final ImageView icon;

    /**
     * recyclerView1, recyclerView2 and recyclerView3 are bound to rcAll, rcInitials and rcVowel
     * respectively; the numbers follow lookup order, not the ids.
     */
    @NonNull
    public final RecyclerView recyclerView1;

    @NonNull
    public final RecyclerView recyclerView2;

    @NonNull
    public final RecyclerView recyclerView3;

    /**
     * space1 to space4 map to spaceInitials, spaceInitialsBottom, spaceVowelTop and
     * spaceVowelBottom, in that order.
     */
    @NonNull
    public final Space space1;

    @NonNull
    public final Space space2;

    @NonNull
    public final Space space3;

    @NonNull
    public final Space space4;

    /**
     * textView1, textView2 and textView3 map to tvInitials, tvVowel and tvRestore.
     */
    @NonNull
    public final BarmakTextView textView1;

    @NonNull
    public final BarmakTextView textView2;

    @NonNull
    public final BarmakTextView textView3;

    private ChineseFuzzyBinding(@NonNull ConstraintLayout rootView,
        @NonNull FitTransparentStatusBarTitleLayout fbarTitle, @NonNull ImageView icon,
        @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
        @NonNull RecyclerView recyclerView3, @NonNull Space space1, @NonNull Space space2,
        @NonNull Space space3, @NonNull Space space4, @NonNull BarmakTextView textView1,
        @NonNull BarmakTextView textView2, @NonNull BarmakTextView textView3) {
        this.rootView = rootView;
        this.fbarTitle = fbarTitle;
        this.icon = icon;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.space1 = space1;
        this.space2 = space2;
        this.space3 = space3;
        this.space4 = space4;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChineseFuzzyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChineseFuzzyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is named through the fully qualified app R class because the short name R in
        // this file refers to skin.support.R.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.activity_chinese_fuzzy, parent, false);
        // Attachment happens here rather than during inflation, so a true flag with a null parent
        // throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChineseFuzzyBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in constructor-argument order. For example, if everything up to rcVowel
        // resolves but spaceInitials is absent, the break leaves id equal to R.id.spaceInitials
        // and the thrown message names that resource.
        missingId: {
            id = R.id.fbarTitle;
            FitTransparentStatusBarTitleLayout fbarTitle = rootView.findViewById(R.id.fbarTitle);
            if (fbarTitle == null) {
                break missingId;
            }

            id = R.id.iv_Back;
            ImageView icon = rootView.findViewById(R.id.iv_Back);
            if (icon == null) {
                break missingId;
            }

            id = R.id.rcAll;
            RecyclerView recyclerView1 = rootView.findViewById(R.id.rcAll);
            if (recyclerView1 == null) {
                break missingId;
            }

            id = R.id.rcInitials;
            RecyclerView recyclerView2 = rootView.findViewById(R.id.rcInitials);
            if (recyclerView2 == null) {
                break missingId;
            }

            id = R.id.rcVowel;
            RecyclerView recyclerView3 = rootView.findViewById(R.id.rcVowel);
            if (recyclerView3 == null) {
                break missingId;
            }

            id = R.id.spaceInitials;
            Space space1 = rootView.findViewById(R.id.spaceInitials);
            if (space1 == null) {
                break missingId;
            }

            id = R.id.spaceInitialsBottom;
            Space space2 = rootView.findViewById(R.id.spaceInitialsBottom);
            if (space2 == null) {
                break missingId;
            }

            id = R.id.spaceVowelTop;
            Space space3 = rootView.findViewById(R.id.spaceVowelTop);
            if (space3 == null) {
                break missingId;
            }

            id = R.id.spaceVowelBottom;
            Space space4 = rootView.findViewById(R.id.spaceVowelBottom);
            if (space4 == null) {
                break missingId;
            }

            id = R.id.tvInitials;
            BarmakTextView textView1 = rootView.findViewById(R.id.tvInitials);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.tvVowel;
            BarmakTextView textView2 = rootView.findViewById(R.id.tvVowel);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.tvRestore;
            BarmakTextView textView3 = rootView.findViewById(R.id.tvRestore);
            if (textView3 == null) {
                break missingId;
            }

            // Every reference is non-null at this point; the root cast fails only if the layout's
            // root is not a ConstraintLayout.
            return new ChineseFuzzyBinding((ConstraintLayout) rootView, fbarTitle, icon,
                    recyclerView1, recyclerView2, recyclerView3, space1, space2, space3, space4,
                    textView1, textView2, textView3);
        }
        // id still holds the failed lookup's resource, whose full name is put into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
