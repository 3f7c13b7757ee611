/*
 * Binds a single-image layout whose root is a FrameLayout and gives callers the image view as a
 * field. Callers either inflate, which creates the view and then binds, or call bind on an
 * existing view; both paths share one lookup and throw, naming the id, if the image is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class ItemFaceFontBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFaceFont;

  private ItemFaceFontBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFaceFont) {
    this.rootView = rootView;
    this.ivFaceFont = ivFaceFont;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceFontBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root gets no parent-derived layout params and is never attached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_face_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceFontBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ivFaceFont;
      ImageView ivFaceFont = rootView.findViewById(id);
      if (ivFaceFont == null) {
        break missingId;
      }

      // Reached only when the image was found; the root must be a FrameLayout for this cast to
      // succeed.
      return new ItemFaceFontBinding((FrameLayout) rootView, ivFaceFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
