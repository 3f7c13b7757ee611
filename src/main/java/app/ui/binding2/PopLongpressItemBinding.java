/*
 * Binds a single long-press entry whose whole layout is one skinned text view, so the binding
 * holds only that root and has no child fields. inflate creates the view detached, attaches it to
 * the parent on request, and bind only checks for null and casts.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.skin.InputSkinTextView;
import com.barmark.inputmethod.R;

public final class PopLongpressItemBinding implements ViewBinding {
  @NonNull
  private final InputSkinTextView rootView;

  private PopLongpressItemBinding(@NonNull InputSkinTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InputSkinTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLongpressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLongpressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_longpress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLongpressItemBinding bind(@NonNull View rootView) {
    // A null cast would succeed silently, so this check is what keeps getRoot from ever returning
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root of pop_longpress_item must be an InputSkinTextView; otherwise this cast throws
    // ClassCastException.
    return new PopLongpressItemBinding((InputSkinTextView) rootView);
  }
}
