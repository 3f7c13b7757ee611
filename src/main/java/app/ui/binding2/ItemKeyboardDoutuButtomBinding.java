/*
 * Wraps the item_keyboard_doutu_buttom layout, whose ConstraintLayout root doubles as the
 * container field and holds one required TextView. inflate creates the tree and passes it to bind.
 * bind casts the root, looks up the text view by id, and either returns a binding or throws a
 * NullPointerException naming the missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class ItemKeyboardDoutuButtomBinding implements ViewBinding {
  /**
   * Returned by getRoot, and it is the same object as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView itemKeyboardDoutuButtomTv;

  private ItemKeyboardDoutuButtomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView itemKeyboardDoutuButtomTv) {
    this.rootView = rootView;
    this.container = container;
    this.itemKeyboardDoutuButtomTv = itemKeyboardDoutuButtomTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardDoutuButtomBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout attributes produce no layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardDoutuButtomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's layout params. Attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_keyboard_doutu_buttom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardDoutuButtomBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when the text view is present.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Only one id is searched, so on the failure path id always names
      // item_keyboard_doutu_buttom_tv.
      id = R.id.item_keyboard_doutu_buttom_tv;
      TextView itemKeyboardDoutuButtomTv = (TextView) rootView.findViewById(id);
      if (itemKeyboardDoutuButtomTv == null) {
        break missingId;
      }

      return new ItemKeyboardDoutuButtomBinding((ConstraintLayout) rootView, container,
          itemKeyboardDoutuButtomTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
