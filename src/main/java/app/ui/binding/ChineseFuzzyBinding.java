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

/**
 * Holds the views of activity_chinese_fuzzy. Every field is non-null once bind returns, because
 * bind throws instead of building a partial binding.
 */
public final class ChineseFuzzyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FitTransparentStatusBarTitleLayout fbarTitle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView recyclerView1;

    @NonNull
    public final RecyclerView recyclerView2;

    @NonNull
    public final RecyclerView recyclerView3;

    @NonNull
    public final Space space1;

    @NonNull
    public final Space space2;

    @NonNull
    public final Space space3;

    @NonNull
    public final Space space4;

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
        // Inflating with attachToParent false still lets parent supply layout params. Attaching
        // happens separately below, so bind always gets the inflated root rather than the parent.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.activity_chinese_fuzzy, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChineseFuzzyBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup being tried, so after a break it names the view
        // that was not found.
        int id;
        // Lookups run in field order. The first missing view ends the block, and later ones are
        // not tried.
        missingId: {
            // Ids come from skin.support.R while the layout comes from the app's R. Each lookup
            // only succeeds when the id resolves to the one the layout assigns.
            id = R.id.fbarTitle;
            FitTransparentStatusBarTitleLayout fbarTitle = rootView.findViewById(R.id.fbarTitle);
            if (fbarTitle == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(R.id.icon);
            if (icon == null) {
                break missingId;
            }

            id = R.id.recyclerView1;
            RecyclerView recyclerView1 = rootView.findViewById(R.id.recyclerView1);
            if (recyclerView1 == null) {
                break missingId;
            }

            id = R.id.recyclerView2;
            RecyclerView recyclerView2 = rootView.findViewById(R.id.recyclerView2);
            if (recyclerView2 == null) {
                break missingId;
            }

            id = R.id.recyclerView3;
            RecyclerView recyclerView3 = rootView.findViewById(R.id.recyclerView3);
            if (recyclerView3 == null) {
                break missingId;
            }

            id = R.id.space1;
            Space space1 = rootView.findViewById(R.id.space1);
            if (space1 == null) {
                break missingId;
            }

            id = R.id.space2;
            Space space2 = rootView.findViewById(R.id.space2);
            if (space2 == null) {
                break missingId;
            }

            id = R.id.space3;
            Space space3 = rootView.findViewById(R.id.space3);
            if (space3 == null) {
                break missingId;
            }

            id = R.id.space4;
            Space space4 = rootView.findViewById(R.id.space4);
            if (space4 == null) {
                break missingId;
            }

            id = R.id.textView1;
            BarmakTextView textView1 = rootView.findViewById(R.id.textView1);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            BarmakTextView textView2 = rootView.findViewById(R.id.textView2);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            BarmakTextView textView3 = rootView.findViewById(R.id.textView3);
            if (textView3 == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ChineseFuzzyBinding((ConstraintLayout) rootView, fbarTitle, icon,
                    recyclerView1, recyclerView2, recyclerView3, space1, space2, space3, space4,
                    textView1, textView2, textView3);
        }
        // Reached only through a break. The resource name turns the numeric id into a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
