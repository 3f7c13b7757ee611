package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import common.support.base.activity.BasePullLoadMoreView;
import common.support.widget.AppToggleButton;
import common.support.widget.loading.MyLoadingView;

public final class InputEmotionDoutuWidgetBinding implements ViewBinding {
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
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final AppToggleButton emojiThinkToggle;
    /**
     * The four tab fields map to ids ending in history, hot, more and setting. Each is cast to
     * RelativeLayout, so the layout must use that class or a subclass for each of them.
     */
    @NonNull
    public final RelativeLayout historyTab;
    @NonNull
    public final RelativeLayout hotTab;
    /**
     * This is separate from recyclerView: it is resolved from
     * R.id.input_emotion_doutu_widget_list, not from the shared base_common id.
     */
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final RelativeLayout moreTab;
    @NonNull
    public final RelativeLayout settingTab;

    private InputEmotionDoutuWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull MyLoadingView loadingView,
            @NonNull BasePullLoadMoreView loadMoreView, @NonNull QMUIPullLayout pullLayout,
            @NonNull RecyclerView recyclerView, @NonNull LinearLayout bottomBar,
            @NonNull AppToggleButton emojiThinkToggle, @NonNull RelativeLayout historyTab,
            @NonNull RelativeLayout hotTab, @NonNull RecyclerView listView, @NonNull RelativeLayout moreTab,
            @NonNull RelativeLayout settingTab) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.loadMoreView = loadMoreView;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
        this.bottomBar = bottomBar;
        this.emojiThinkToggle = emojiThinkToggle;
        this.historyTab = historyTab;
        this.hotTab = hotTab;
        this.listView = listView;
        this.moreTab = moreTab;
        this.settingTab = settingTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Resolves the children in declaration order, the shared ids first and then the
     * input_emotion_doutu_widget ids, and the first absent id aborts the rest. For example, if
     * only the setting tab is missing, all ten earlier lookups succeed and the exception names
     * R.id.input_emotion_doutu_widget_setting.
     */
    @NonNull
    public static InputEmotionDoutuWidgetBinding bind(@NonNull View rootView) {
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

            // From here on the ids belong to this layout alone. A layout that holds only the
            // shared list block passes the first four checks and then fails here on the bottom
            // bar.
            id = R.id.input_emotion_doutu_widget_bottombar;
            LinearLayout inputEmotionDoutuWidgetBottombar = (LinearLayout) rootView.findViewById(id);
            if(inputEmotionDoutuWidgetBottombar == null) {
                break missingView;
            }

            // The field emojiThinkToggle is filled from this id, and the cast requires an
            // AppToggleButton or a subclass.
            id = R.id.input_emotion_doutu_widget_emojithink;
            AppToggleButton inputEmotionDoutuWidgetEmojithink = (AppToggleButton) rootView.findViewById(id);
            if(inputEmotionDoutuWidgetEmojithink == null) {
                break missingView;
            }

            id = R.id.input_emotion_doutu_widget_history;
            RelativeLayout inputEmotionDoutuWidgetHistory = (RelativeLayout) rootView.findViewById(id);
            if(inputEmotionDoutuWidgetHistory == null) {
                break missingView;
            }

            id = R.id.input_emotion_doutu_widget_hot;
            RelativeLayout inputEmotionDoutuWidgetHot = (RelativeLayout) rootView.findViewById(id);
            if(inputEmotionDoutuWidgetHot == null) {
                break missingView;
            }

            id = R.id.input_emotion_doutu_widget_list;
            RecyclerView inputEmotionDoutuWidgetList = (RecyclerView) rootView.findViewById(id);
            if(inputEmotionDoutuWidgetList == null) {
                break missingView;
            }

            id = R.id.input_emotion_doutu_widget_more;
            RelativeLayout inputEmotionDoutuWidgetMore = (RelativeLayout) rootView.findViewById(id);
            if(inputEmotionDoutuWidgetMore == null) {
                break missingView;
            }

            id = R.id.input_emotion_doutu_widget_setting;
            RelativeLayout inputEmotionDoutuWidgetSetting = (RelativeLayout) rootView.findViewById(id);
            if(inputEmotionDoutuWidgetSetting == null) {
                break missingView;
            }

            // The root is cast to ConstraintLayout, so any other root type throws
            // ClassCastException, but only after all eleven children have been found.
            return new InputEmotionDoutuWidgetBinding(((ConstraintLayout)rootView), baseCommonRecycleviewViewLoadingview,
                    baseCommonRecycleviewViewLoadmoreview, baseCommonRecycleviewViewPullLayout,
                    baseCommonRecycleviewViewRecyclerView, inputEmotionDoutuWidgetBottombar, inputEmotionDoutuWidgetEmojithink,
                    inputEmotionDoutuWidgetHistory, inputEmotionDoutuWidgetHot, inputEmotionDoutuWidgetList,
                    inputEmotionDoutuWidgetMore, inputEmotionDoutuWidgetSetting);
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static InputEmotionDoutuWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so layout_ attributes on the layout's root are not applied, and the
        // root is returned detached.
        return InputEmotionDoutuWidgetBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static InputEmotionDoutuWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so that inflate returns the layout's root, not parent,
        // and that root reaches bind. When attachToParent is true, the root is added afterwards,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.input_emotion_doutu_widget, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return InputEmotionDoutuWidgetBinding.bind(root);
    }
}
