/*
 * Wraps the layout_jp_permission_guide layout as a binding whose only reference is its
 * RelativeLayout root; no child views are looked up.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class LayoutJpPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutJpPermissionGuideBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJpPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJpPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_jp_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJpPermissionGuideBinding bind(@NonNull View rootView) {
    // There are no child IDs to check, so this is the only validation. Without it, casting null
    // would succeed and yield a binding whose getRoot returns null despite the @NonNull
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new LayoutJpPermissionGuideBinding((RelativeLayout) rootView);
  }
}
