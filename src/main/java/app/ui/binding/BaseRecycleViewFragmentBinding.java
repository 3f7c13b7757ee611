/*
 * Gives typed access to the base_recycleview_fragment layout, which has a FrameLayout root and
 * three children found by the ids loadMoreView, pullLayout and recyclerView. inflate builds the
 * tree detached and optionally adds it to a parent. bind then resolves the children in order and
 * fails fast on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import common.support.base.activity.BasePullLoadMoreView;

public final class BaseRecycleViewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BasePullLoadMoreView loadMoreView;

  @NonNull
  public final QMUIPullLayout pullLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private BaseRecycleViewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BasePullLoadMoreView loadMoreView, @NonNull QMUIPullLayout pullLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadMoreView = loadMoreView;
    this.pullLayout = pullLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRecycleViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so attaching getRoot() is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRecycleViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true the root is added with addView,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.base_recycleview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRecycleViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path, with id set to that
    // lookup's resource.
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

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new BaseRecycleViewFragmentBinding((FrameLayout) rootView, loadMoreView, pullLayout,
          recyclerView);
    }
    // Only reached after a break; the resource name of the last id tried goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
