/*
 * Wraps the empty_item_chipboard layout, whose LinearLayout root is the only view the binding
 * keeps; inflate creates it and bind checks and casts it before storing it for getRoot.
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

import java.util.Objects;

public final class EmptyItemChipboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EmptyItemChipboardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyItemChipboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyItemChipboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens in the addView call below, when
    // requested.
    View root = inflater.inflate(R.layout.empty_item_chipboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyItemChipboardBinding bind(@NonNull View rootView) {
    // There are no children to look up that would fail on a null root, so it is rejected here with
    // a NullPointerException whose message is "rootView".
    Objects.requireNonNull(rootView, "rootView");
    // A root that is not a LinearLayout throws ClassCastException.
    LinearLayout view = (LinearLayout) rootView;
    return new EmptyItemChipboardBinding(view);
  }
}
