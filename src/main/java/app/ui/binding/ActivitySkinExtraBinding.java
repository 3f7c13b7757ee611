/*
 * Binds the extra skin list layout: a load more view, a pull layout and a RecyclerView under a
 * ConstraintLayout root. inflate creates the views and hands the root to bind. bind looks the
 * three children up in order and either returns them in one holder or throws for the first absent
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import common.support.base.activity.BasePullLoadMoreView;

public final class ActivitySkinExtraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BasePullLoadMoreView loadMoreView;
    @NonNull
    public final QMUIPullLayout pullLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivitySkinExtraBinding(@NonNull ConstraintLayout rootView, @NonNull BasePullLoadMoreView loadMoreView,
            @NonNull QMUIPullLayout pullLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.loadMoreView = loadMoreView;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivitySkinExtraBinding bind(@NonNull View rootView) {
        // The pull layout and list are looked up with the same two ids that
        // ActivitySkinCustomBinding uses for its pull layout and RecyclerView.
        int id = 2131296445;
        BasePullLoadMoreView loadMoreView = (BasePullLoadMoreView)rootView.findViewById(id);
        if (loadMoreView != null) {
            id = 2131296446;
            QMUIPullLayout pullLayout = (QMUIPullLayout)rootView.findViewById(id);
            if (pullLayout != null) {
                id = 2131296447;
                RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
                if (recyclerView != null) {
                    // The root must be a ConstraintLayout, or the cast throws ClassCastException
                    // after all three children were found.
                    return new ActivitySkinExtraBinding((ConstraintLayout)rootView, loadMoreView,
                            pullLayout, recyclerView);
                }
            }
        }

        // Reached only after a null lookup, with id still holding the failing id. For example, a
        // layout without the RecyclerView reports the third id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySkinExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySkinExtraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it supplies layout params only. When
        // attachToParent is true, the parent must then be non-null for addView.
        View root = inflater.inflate(R.layout.activity_skin_extra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so a missing child throws while the root is already in
        // the parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
