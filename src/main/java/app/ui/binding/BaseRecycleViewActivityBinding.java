/*
 * Binds the base_recycleview_activity layout. inflate creates the view tree, and bind looks up the
 * load-more view, the pull layout and the recycler view by id. The result keeps these three views
 * along with the ConstraintLayout root. Lookups run in that order and stop at the first missing
 * id, which is reported through a NullPointerException that names the resource.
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

public final class BaseRecycleViewActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BasePullLoadMoreView loadMoreView;

    @NonNull
    public final QMUIPullLayout pullLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private BaseRecycleViewActivityBinding(@NonNull ConstraintLayout rootView,
        @NonNull BasePullLoadMoreView loadMoreView, @NonNull QMUIPullLayout pullLayout,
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
    public static BaseRecycleViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseRecycleViewActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false even when attachToParent is true, because the root is
        // added with addView instead; a true flag therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.base_recycleview_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseRecycleViewActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so the code after this block can name the first view
        // that was not found.
        missingId: {
            id = R.id.activityLoadMoreView;
            BasePullLoadMoreView loadMoreView = rootView.findViewById(R.id.activityLoadMoreView);
            if (loadMoreView == null) {
                break missingId;
            }

            id = R.id.activityPullLayout;
            QMUIPullLayout pullLayout = rootView.findViewById(R.id.activityPullLayout);
            if (pullLayout == null) {
                break missingId;
            }

            id = R.id.activityRecyclerView;
            RecyclerView recyclerView = rootView.findViewById(R.id.activityRecyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // fails here with a ClassCastException rather than the missing-view message.
            return new BaseRecycleViewActivityBinding((ConstraintLayout) rootView, loadMoreView, pullLayout, recyclerView);
        }
        // Only reached through a break, when id holds the resource that findViewById could not
        // resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
