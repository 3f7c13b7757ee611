/*
 * Binds the item_keyboard_expression_buttom layout, which exposes one RoundImageView found by ID
 * plus the ConstraintLayout root as container. Inflation goes through bind, so every wrapper
 * handed out has its image view present.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.support.widget.RoundImageView;

public final class ItemKeyboardExpressionButtomBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final RoundImageView image;

  @androidx.annotation.NonNull
  public final ConstraintLayout container;

  private ItemKeyboardExpressionButtomBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull RoundImageView image,
      @androidx.annotation.NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemKeyboardExpressionButtomBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemKeyboardExpressionButtomBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_keyboard_expression_buttom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemKeyboardExpressionButtomBinding bind(@androidx.annotation.NonNull View rootView) {
    // With a single lookup, id can only hold the image's ID when the error path runs.
    int id;
    // Leaving this block means a required child view was not found.
    missingId: {
      id = R.id.item_keyboard_expression_buttom_iv;
      RoundImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The container is the root cast, not a child lookup, so rootView and container refer to the
      // same view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemKeyboardExpressionButtomBinding((ConstraintLayout) rootView, image, container);
    }
    // Converts the numeric ID to its resource name, so the exception names the layout entry that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
