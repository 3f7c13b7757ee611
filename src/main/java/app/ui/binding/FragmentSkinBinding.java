/*
 * Binds the fragment_skin layout: a load-more view, a pull layout, a recycler view, a title bar
 * and two text views. inflate builds the tree from the app layout resource. bind resolves the six
 * children by ids taken from skin.support.R, in declaration order, stopping at the first one that
 * is missing. The resulting holder keeps the ConstraintLayout root and the six views as final
 * fields.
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

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import common.support.base.activity.BasePullLoadMoreView;
import common.support.widget.FitTransparentStatusBarTitleLayout;
import common.view.BarmakTextView;

import skin.support.R;

public final class FragmentSkinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BasePullLoadMoreView loadMoreView;

    @NonNull
    public final QMUIPullLayout pullLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FitTransparentStatusBarTitleLayout fbarTitle;

    @NonNull
    public final BarmakTextView tvNext;

    @NonNull
    public final BarmakTextView tvTitle;

    /**
     * Private, so only bind creates instances, after every child has been found non-null.
     */
    private FragmentSkinBinding(@NonNull ConstraintLayout rootView,
        @NonNull BasePullLoadMoreView loadMoreView, @NonNull QMUIPullLayout pullLayout,
        @NonNull RecyclerView recyclerView, @NonNull FitTransparentStatusBarTitleLayout fbarTitle,
        @NonNull BarmakTextView tvNext, @NonNull BarmakTextView tvTitle) {
        this.rootView = rootView;
        this.loadMoreView = loadMoreView;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
        this.fbarTitle = fbarTitle;
        this.tvNext = tvNext;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSkinBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, leaving placement of getRoot() to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSkinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Fully qualified because R here is skin.support.R, which supplies the child ids but not
        // this layout.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.fragment_skin, parent, false);
        // A true flag needs a non-null parent, because the root is added with addView instead of
        // by the inflater.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSkinBinding bind(@NonNull View rootView) {
        int id;
        // The ids loadMoreView, pullLayout and recyclerView are read from the skin.support R class
        // here, not from the app R class.
        missingId: {
            id = R.id.loadMoreView;
            BasePullLoadMoreView loadMoreView = rootView.findViewById(R.id.loadMoreView);
            if (loadMoreView == null) {
                break missingId;
            }

            id = R.id.pullLayout;
            QMUIPullLayout pullLayout = rootView.findViewById(R.id.pullLayout);
            if (pullLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.fbarTitle;
            FitTransparentStatusBarTitleLayout fbarTitle = rootView.findViewById(R.id.fbarTitle);
            if (fbarTitle == null) {
                break missingId;
            }

            // tvNext and tvTitle are looked up last; a failure here still reports their own id,
            // because id is reassigned before each findViewById.
            id = R.id.tvNext;
            BarmakTextView tvNext = rootView.findViewById(R.id.tvNext);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            BarmakTextView tvTitle = rootView.findViewById(R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast assumes a ConstraintLayout root; any other type throws
            // ClassCastException, not the missing-view error.
            return new FragmentSkinBinding((ConstraintLayout) rootView, loadMoreView, pullLayout,
                    recyclerView, fbarTitle, tvNext, tvTitle);
        }
        // Only reached through a break; the message carries the full resource name of the id that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
