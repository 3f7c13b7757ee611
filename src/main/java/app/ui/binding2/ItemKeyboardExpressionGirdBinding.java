/*
 * Binds the item_keyboard_expression_gird layout, finding an image, a progress bar and a title by
 * ID and reusing the ConstraintLayout root as container. Both inflate overloads end in bind. bind
 * builds the wrapper only when all three lookups return views, and otherwise throws naming the
 * first one that failed.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.support.widget.RoundImageView;
import common.support.widget.RoundRectProgressbar;

public final class ItemKeyboardExpressionGirdBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final RoundImageView image;

  @androidx.annotation.NonNull
  public final ConstraintLayout container;

  @androidx.annotation.NonNull
  public final RoundRectProgressbar progressBar;

  @androidx.annotation.NonNull
  public final TextView title;

  private ItemKeyboardExpressionGirdBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull RoundImageView image,
      @androidx.annotation.NonNull ConstraintLayout container,
      @androidx.annotation.NonNull RoundRectProgressbar progressBar, @androidx.annotation.NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemKeyboardExpressionGirdBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemKeyboardExpressionGirdBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterward keeps the returned root the layout's own view.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_keyboard_expression_gird, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemKeyboardExpressionGirdBinding bind(@androidx.annotation.NonNull View rootView) {
    // Tracks the ID under lookup, and a break leaves it set to the one that failed.
    int id;
    // Leaving this block means a required child view was not found.
    missingId: {
      id = R.id.item_keyboard_expression_grid_iv;
      RoundImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root is cast between the image and progress bar lookups. So a root that is not a
      // ConstraintLayout throws ClassCastException before the progress bar is checked, even if
      // that view is missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Example: if the image is found but the progress bar is not, id equals
      // item_keyboard_expression_grid_progressBar at the break and the title is never looked up.
      id = R.id.item_keyboard_expression_grid_progressBar;
      RoundRectProgressbar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.item_keyboard_expression_grid_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemKeyboardExpressionGirdBinding((ConstraintLayout) rootView, image, container,
          progressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
