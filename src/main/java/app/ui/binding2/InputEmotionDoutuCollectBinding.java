/*
 * Binds the input_emotion_doutu_collect layout into one object with typed, final references to a
 * loading view, a load-more view, a QMUI pull layout and a RecyclerView under a ConstraintLayout
 * root. Either inflate overload creates the layout and passes its root to bind. bind looks up each
 * child by id and builds the instance through the private constructor. Callers can also call bind
 * directly on a view tree they already hold. Each field is set once in the constructor and not
 * changed afterwards.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import common.support.base.activity.BasePullLoadMoreView;
import common.support.widget.loading.MyLoadingView;

public final class InputEmotionDoutuCollectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MyLoadingView loadingView;
    @NonNull
    public final BasePullLoadMoreView loadMoreView;
    @NonNull
    public final QMUIPullLayout pullLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private InputEmotionDoutuCollectBinding(@NonNull ConstraintLayout rootView, @NonNull MyLoadingView loadingView,
            @NonNull BasePullLoadMoreView loadMoreView, @NonNull QMUIPullLayout pullLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.loadMoreView = loadMoreView;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the four children in a fixed order and stops at the first id that is not found, so
     * the exception names only that one. For example, if the loading view is present but the
     * load-more view is absent, id has just been set to
     * R.id.base_common_recycleview_view_loadmoreview, and the message ends with that resource name
     * in package:type/entry form. If a view is found under an id but is not of the expected class,
     * the cast throws ClassCastException instead.
     */
    @NonNull
    public static InputEmotionDoutuCollectBinding bind(@NonNull View rootView) {
        int id = R.id.base_common_recycleview_view_loadingview;
        // A missing view leaves the block; id then holds the id that was not found
        missingView: {
            MyLoadingView baseCommonRecycleviewViewLoadingview = (MyLoadingView) rootView.findViewById(id);
            if(baseCommonRecycleviewViewLoadingview == null) {
                break missingView;
            }

            id = R.id.base_common_recycleview_view_loadmoreview;
            BasePullLoadMoreView baseCommonRecycleviewViewLoadmoreview = (BasePullLoadMoreView) rootView.findViewById(id);
            if(baseCommonRecycleviewViewLoadmoreview == null) {
                break missingView;
            }

            id = R.id.base_common_recycleview_view_pull_layout;
            QMUIPullLayout baseCommonRecycleviewViewPullLayout = (QMUIPullLayout) rootView.findViewById(id);
            if(baseCommonRecycleviewViewPullLayout == null) {
                break missingView;
            }

            id = R.id.base_common_recycleview_view_recyclerView;
            RecyclerView baseCommonRecycleviewViewRecyclerView = (RecyclerView) rootView.findViewById(id);
            if(baseCommonRecycleviewViewRecyclerView == null) {
                break missingView;
            }

            // The root itself is cast to ConstraintLayout, so binding a tree whose root is another
            // type throws ClassCastException even when all four children are present.
            return new InputEmotionDoutuCollectBinding(((ConstraintLayout)rootView), baseCommonRecycleviewViewLoadingview,
                    baseCommonRecycleviewViewLoadmoreview, baseCommonRecycleviewViewPullLayout,
                    baseCommonRecycleviewViewRecyclerView);
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static InputEmotionDoutuCollectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the layout_ attributes on the layout's root are not applied, and
        // the view comes back detached.
        return InputEmotionDoutuCollectBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static InputEmotionDoutuCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and then adding the root by hand lets parent supply
        // layout params, while bind still receives the layout's own root rather than parent.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.input_emotion_doutu_collect, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return InputEmotionDoutuCollectBinding.bind(root);
    }
}
