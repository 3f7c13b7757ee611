/*
 * Wraps the pop_transparent layout, exposing only its ConstraintLayout root, with no child views
 * looked up. inflate builds the tree and hands it to bind, which rejects null and casts the view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class PopTransparentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  private PopTransparentBinding(@NonNull ConstraintLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root itself instead of
    // parent.
    View root = inflater.inflate(R.layout.pop_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTransparentBinding bind(@NonNull View rootView) {
    // The annotation alone does not block null at runtime. The explicit check fails with the
    // parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException here.
    return new PopTransparentBinding((ConstraintLayout) rootView);
  }
}
