/*
 * Gives typed access to the views of the input_emotion_expression_widget layout, so callers need
 * no id lookups of their own. A caller either inflates the layout through one of the inflate
 * overloads, which end in bind, or passes an already-inflated root straight to bind. bind looks up
 * twelve child views in a fixed order and builds the holder only when every one is present.
 * Otherwise it throws, naming the first id it could not find. The root must be a ConstraintLayout,
 * because bind casts it before building the holder.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import common.support.widget.loading.MyLoadingView;

public final class InputEmotionExpressionWidgetBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it already typed as ConstraintLayout
   * so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MyLoadingView loadingView;

  @NonNull
  public final BasePullLoadMoreView loadMoreView;

  @NonNull
  public final QMUIPullLayout pullLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView expressionList;

  @NonNull
  public final RelativeLayout historyLayout;

  @NonNull
  public final RelativeLayout hotLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView firstRedMessage;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final RelativeLayout settingLayout;

  /**
   * The parameters follow a different order from the field declarations, and bind passes them by
   * position. The three RecyclerViews and five RelativeLayouts share types, so swapping two of
   * them would still compile but would bind the wrong view.
   */
  private InputEmotionExpressionWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyLoadingView loadingView, @NonNull BasePullLoadMoreView loadMoreView,
      @NonNull QMUIPullLayout pullLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout bottomBar, @NonNull RecyclerView expressionList,
      @NonNull RelativeLayout historyLayout, @NonNull RelativeLayout hotLayout,
      @NonNull RecyclerView listView, @NonNull RelativeLayout moreLayout,
      @NonNull RelativeLayout settingLayout, @NonNull ImageView firstRedMessage) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.loadMoreView = loadMoreView;
    this.pullLayout = pullLayout;
    this.recyclerView = recyclerView;
    this.bottomBar = bottomBar;
    this.expressionList = expressionList;
    this.historyLayout = historyLayout;
    this.hotLayout = hotLayout;
    this.listView = listView;
    this.moreLayout = moreLayout;
    this.settingLayout = settingLayout;
    this.firstRedMessage = firstRedMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputEmotionExpressionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputEmotionExpressionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent. When parent is given, it still supplies the root's layout params.
    View root = inflater.inflate(R.layout.input_emotion_expression_widget, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, the addView
    // call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run against the new root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static InputEmotionExpressionWidgetBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // Each lookup sets id just before its findViewById call, so id at the break is exactly the
    // lookup that failed. Reaching the return below means all twelve lookups succeeded.
    missingId: {
      id = R.id.base_common_recycleview_view_loadingview;
      MyLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.base_common_recycleview_view_loadmoreview;
      BasePullLoadMoreView loadMoreView = rootView.findViewById(id);
      if (loadMoreView == null) {
        break missingId;
      }

      id = R.id.base_common_recycleview_view_pull_layout;
      QMUIPullLayout pullLayout = rootView.findViewById(id);
      if (pullLayout == null) {
        break missingId;
      }

      id = R.id.base_common_recycleview_view_recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.input_emotion_expression_widget_bottombar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.input_emotion_expression_widget_expressionlist;
      RecyclerView expressionList = rootView.findViewById(id);
      if (expressionList == null) {
        break missingId;
      }

      // For example, if the history layout is absent, the six lookups before it succeed and id
      // holds input_emotion_expression_widget_history at the break. The five lookups after it
      // never run.
      id = R.id.input_emotion_expression_widget_history;
      RelativeLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.input_emotion_expression_widget_hot;
      RelativeLayout hotLayout = rootView.findViewById(id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.input_emotion_expression_widget_list;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.input_emotion_expression_widget_more;
      RelativeLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.input_emotion_expression_widget_setting;
      RelativeLayout settingLayout = rootView.findViewById(id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.iv_first_red_message;
      ImageView firstRedMessage = rootView.findViewById(id);
      if (firstRedMessage == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, even after
      // every child was found.
      return new InputEmotionExpressionWidgetBinding((ConstraintLayout) rootView, loadingView,
          loadMoreView, pullLayout, recyclerView, bottomBar, expressionList, historyLayout, hotLayout,
          listView, moreLayout, settingLayout, firstRedMessage);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so the message
    // says which view is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
