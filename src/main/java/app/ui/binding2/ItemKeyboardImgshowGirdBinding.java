/*
 * Binds the item_keyboard_imgshow_gird layout, exposing the ConstraintLayout root as container and
 * one RoundImageView found by ID. The inflate overloads inflate detached, attach on request, and
 * rely on bind to check the image before building the wrapper.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.support.widget.RoundImageView;

public final class ItemKeyboardImgshowGirdBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ConstraintLayout container;

  @androidx.annotation.NonNull
  public final RoundImageView image;

  private ItemKeyboardImgshowGirdBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ConstraintLayout container, @androidx.annotation.NonNull RoundImageView image) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemKeyboardImgshowGirdBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemKeyboardImgshowGirdBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after a detached inflate means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_keyboard_imgshow_gird, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemKeyboardImgshowGirdBinding bind(@androidx.annotation.NonNull View rootView) {
    // This cast runs before the labeled block, so a root of the wrong type throws
    // ClassCastException before the image is searched for.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Leaving this block means a required child view was not found.
    missingId: {
      id = R.id.item_keyboard_imgshow_gird_iv;
      RoundImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new ItemKeyboardImgshowGirdBinding((ConstraintLayout) rootView, container, image);
    }
    // Only the image lookup can break out of the block, so this message always carries the
    // resource name of item_keyboard_imgshow_gird_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
