/*
 * Wraps the item_keyboard_doutu_gird layout: a ConstraintLayout root, exposed both through getRoot
 * and the container field, plus one required RoundImageView. inflate builds the tree and defers to
 * bind. bind finds the image by id and throws a NullPointerException carrying the id's resource
 * name if it is absent.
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

import common.support.widget.RoundImageView;

public final class ItemKeyboardDoutuGirdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView itemKeyboardDoutuGirdIv;

  @NonNull
  public final ConstraintLayout container;

  private ItemKeyboardDoutuGirdBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView itemKeyboardDoutuGirdIv, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.itemKeyboardDoutuGirdIv = itemKeyboardDoutuGirdIv;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardDoutuGirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout attributes yield no layout params until the
    // view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardDoutuGirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent only lends layout params. A true attachToParent with
    // a null parent fails at the addView call.
    View root = inflater.inflate(R.layout.item_keyboard_doutu_gird, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardDoutuGirdBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    missingId: {
      // Here the image lookup precedes the root cast, so a missing image is reported as a missing
      // view even when the root is also of the wrong type.
      id = R.id.item_keyboard_doutu_gird_iv;
      RoundImageView itemKeyboardDoutuGirdIv = (RoundImageView) rootView.findViewById(id);
      if (itemKeyboardDoutuGirdIv == null) {
        break missingId;
      }

      // No lookup is needed because container is the root itself, so it cannot be missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemKeyboardDoutuGirdBinding((ConstraintLayout) rootView, itemKeyboardDoutuGirdIv,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
