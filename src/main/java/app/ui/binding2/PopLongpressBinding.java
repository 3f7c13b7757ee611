/*
 * Binds a long-press popup whose content container is the LinearLayout root itself, so no child is
 * looked up. bind does no id search and never reaches a missing-view error. Its only checks are
 * the explicit null test and the cast.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class PopLongpressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private PopLongpressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLongpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLongpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_longpress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLongpressBinding bind(@NonNull View rootView) {
    // This test is needed because casting null succeeds in Java; without it, a binding holding
    // null in both fields would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout contentLayout = (LinearLayout) rootView;

    return new PopLongpressBinding((LinearLayout) rootView, contentLayout);
  }
}
