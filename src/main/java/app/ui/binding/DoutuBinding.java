/*
 * Holds typed references to the root and the three required children of the fragment_doutu layout:
 * a pull-to-load-more view, a pull layout and a list. Callers either inflate the layout through
 * one of the inflate overloads or pass an already inflated view to bind. Both paths end in bind,
 * which looks up each child once and builds a holder whose fields never change afterward.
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
 * @descScription doutuFragment布局绑定
 */
public final class DoutuBinding implements ViewBinding {

    /**
     * Root of the inflated layout, kept private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final BasePullLoadMoreView pullLoadMoreView;
    @NonNull
    public final QMUIPullLayout pullLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private DoutuBinding(@NonNull ConstraintLayout rootLayout,
                         @NonNull BasePullLoadMoreView pullLoadMoreView, @NonNull QMUIPullLayout pullLayout,
                         @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.pullLoadMoreView = pullLoadMoreView;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DoutuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DoutuBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attachToParent false, so the parent only supplies
        // layout params. Attaching happens by hand below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_doutu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DoutuBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one breaks out to the error below.
        int id;
        // The id variable keeps the last id tried. When a lookup returns null, the break lands
        // after this block with exactly that id, so the exception names the first missing child
        // and the children after it are never searched.
        missingId:
        {
            id = 2131296448;
            BasePullLoadMoreView pullLoadMoreView = rootView.findViewById(id);
            if (pullLoadMoreView == null) {
                break missingId;
            }

            id = 2131296449;
            QMUIPullLayout pullLayout = rootView.findViewById(id);
            if (pullLayout == null) {
                break missingId;
            }

            id = 2131296450;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root cast runs only after all three lookups succeed. A root that is not a
            // ConstraintLayout therefore fails with ClassCastException rather than with the
            // missing-view error.
            return new DoutuBinding((ConstraintLayout) rootView, pullLoadMoreView, pullLayout,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
