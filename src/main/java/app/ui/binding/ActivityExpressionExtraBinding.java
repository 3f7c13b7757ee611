/*
 * Inflates the activity_expression_extra layout, or wraps a view tree that is already inflated,
 * and keeps typed references to its ConstraintLayout root and three children: a pull load-more
 * view, a pull layout and a RecyclerView. Both inflate overloads end in bind. bind looks up each
 * child by id and throws a NullPointerException naming the first id it cannot find, so a binding
 * is only created once every field can be filled.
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

/**
 * All view fields are final and set once by the private constructor, so a binding's references
 * never change after bind returns; callers reach the views through these fields and getRoot.
 */
public final class ActivityExpressionExtraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BasePullLoadMoreView pullLoadMore;

    @NonNull
    public final QMUIPullLayout pullLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityExpressionExtraBinding(@NonNull ConstraintLayout rootView,
            @NonNull BasePullLoadMoreView pullLoadMore, @NonNull QMUIPullLayout pullLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.pullLoadMore = pullLoadMore;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExpressionExtraBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from a parent, and false
        // skips addView, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExpressionExtraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the new root rather than the
        // parent while parent still supplies layout params. When attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_expression_extra, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExpressionExtraBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with its id in id.
        int id;
        // Lookups run in field order, so if both pullLoadMore and recyclerView are absent the
        // exception names pullLoadMore, the first one checked.
        missingId: {
            id = R.id.pullLoadMore;
            BasePullLoadMoreView pullLoadMore = rootView.findViewById(id);
            if (pullLoadMore == null) {
                break missingId;
            }

            id = R.id.pullLayout;
            QMUIPullLayout pullLayout = rootView.findViewById(id);
            if (pullLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast runs only after all three children are found, and throws ClassCastException
            // if the root of the tree is not a ConstraintLayout.
            return new ActivityExpressionExtraBinding((ConstraintLayout) rootView, pullLoadMore,
                    pullLayout, recyclerView);
        }
        // getResourceName gives the full resource name, with package, type and entry, so the
        // message is readable rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
