/*
 * Binds the fragment_mine_skin_collect layout: a pull layout, its load-more view and a recycler
 * list under a ConstraintLayout root. inflate and inflateInto both end in bind. bind finds the
 * three views by ID and builds the binding only if all of them exist; otherwise it throws with the
 * name of the first missing ID.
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

public final class MineSkinCollectBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BasePullLoadMoreView loadMoreView;

    @NonNull
    public final QMUIPullLayout pullLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private MineSkinCollectBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull BasePullLoadMoreView loadMoreView,
                                   @NonNull QMUIPullLayout pullLayout,
                                   @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.loadMoreView = loadMoreView;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineSkinCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static MineSkinCollectBinding inflateInto(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The view is inflated unattached and added by hand when asked, so the returned root is
        // always the layout's own root. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_mine_skin_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineSkinCollectBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, checked in the order vLoadMore, vPullLayout,
        // vRecyclerView. If only vLoadMore is found, id ends as vPullLayout and that name goes
        // into the exception.
        int id;
        missingId:
        {
            id = R.id.vLoadMore;
            BasePullLoadMoreView loadMoreView = rootView.findViewById(id);
            if (loadMoreView != null) {
                id = R.id.vPullLayout;
                QMUIPullLayout pullLayout = rootView.findViewById(id);
                if (pullLayout != null) {
                    id = R.id.vRecyclerView;
                    RecyclerView recyclerView = rootView.findViewById(id);
                    if (recyclerView != null) {
                        // The cast requires the root to be a ConstraintLayout; any other root type
                        // throws ClassCastException here.
                        return new MineSkinCollectBinding((ConstraintLayout) rootView, loadMoreView, pullLayout, recyclerView);
                    }
                }
            }
            break missingId;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
