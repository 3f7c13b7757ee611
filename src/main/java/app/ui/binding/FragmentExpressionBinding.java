/*
 * Binds the expression list layout: a load more view, a pull layout and a RecyclerView under a
 * ConstraintLayout root. inflate creates the views and passes the root to bind. bind looks up the
 * three children in order and returns them together, or throws for the first one that is absent.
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

public final class FragmentExpressionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BasePullLoadMoreView loadMoreView;
    @NonNull
    public final QMUIPullLayout pullLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentExpressionBinding(@NonNull ConstraintLayout rootView, @NonNull BasePullLoadMoreView loadMoreView,
            @NonNull QMUIPullLayout pullLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.loadMoreView = loadMoreView;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentExpressionBinding bind(@NonNull View rootView) {
        // These three ids differ from those in ActivitySkinExtraBinding even though the view types
        // match, so binding the other layout's root here would throw at the first lookup.
        int id = 2131296448;
        BasePullLoadMoreView loadMoreView = (BasePullLoadMoreView)rootView.findViewById(id);
        if (loadMoreView != null) {
            id = 2131296449;
            QMUIPullLayout pullLayout = (QMUIPullLayout)rootView.findViewById(id);
            if (pullLayout != null) {
                id = 2131296450;
                RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
                if (recyclerView != null) {
                    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
                    return new FragmentExpressionBinding((ConstraintLayout)rootView, loadMoreView,
                            pullLayout, recyclerView);
                }
            }
        }

        // id still holds the failing lookup's id. For example, a missing pull layout is reported
        // by the second id, and the RecyclerView lookup is never attempted.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentExpressionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExpressionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, which may be null, only supplies layout params. When attachToParent is true,
        // the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_expression, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
