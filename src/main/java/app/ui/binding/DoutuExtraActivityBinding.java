/*
 * Binds the activity_doutu_extra layout: a load-more view, a pull layout and a RecyclerView under
 * a ConstraintLayout root. inflate builds the layout and passes its root to bind, which finds the
 * three children in order and builds the binding only if all of them exist. Otherwise a
 * NullPointerException names the first missing view.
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

public final class DoutuExtraActivityBinding implements ViewBinding {
    /**
     * Root of the inflated layout, exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final BasePullLoadMoreView loadMoreView;
    @NonNull
    public final QMUIPullLayout pullLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private DoutuExtraActivityBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BasePullLoadMoreView loadMoreView,
            @NonNull QMUIPullLayout pullLayout,
            @NonNull RecyclerView recyclerView
    ) {
        this.root = rootView;
        this.loadMoreView = loadMoreView;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static DoutuExtraActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is required when attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static DoutuExtraActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated without attaching so the layout's own root comes back for bind to cast.
        View root = inflater.inflate(R.layout.activity_doutu_extra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DoutuExtraActivityBinding bind(@NonNull View rootView) {
        // Holds the ID of the view currently being looked up; if pullLayout is missing, for
        // example, it holds the pullLayout ID when the error is thrown.
        int id = 2131296445;
        BasePullLoadMoreView loadMoreView = rootView.findViewById(2131296445);
        if (loadMoreView != null) {
            id = 2131296446;
            QMUIPullLayout pullLayout = rootView.findViewById(2131296446);
            if (pullLayout != null) {
                id = 2131296447;
                RecyclerView recyclerView = rootView.findViewById(2131296447);
                if (recyclerView != null) {
                    // Root cast happens only after all three children are found.
                    return new DoutuExtraActivityBinding((ConstraintLayout) rootView, loadMoreView, pullLayout, recyclerView);
                }
            }
        }
        // getResourceName turns the ID left in id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
