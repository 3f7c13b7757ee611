/*
 * Wraps the pop_update_skin layout, exposing only its FrameLayout root, with no child views looked
 * up. inflate creates the tree and passes it to bind, which checks for null and casts.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class PopUpdateSkinBinding implements ViewBinding {

  @NonNull
  private final FrameLayout root;

  private PopUpdateSkinBinding(@NonNull FrameLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopUpdateSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no LayoutParams are built for the root and it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpdateSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout root, not parent.
    View root = inflater.inflate(R.layout.pop_update_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpdateSkinBinding bind(@NonNull View rootView) {
    // Turns a null argument into a NullPointerException naming the parameter, since @NonNull is
    // not checked at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Unlike the other root-only holders here, this one requires a FrameLayout. Another type
    // throws ClassCastException.
    return new PopUpdateSkinBinding((FrameLayout) rootView);
  }
}
