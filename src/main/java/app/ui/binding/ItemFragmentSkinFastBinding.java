/*
 * Binds a list-item layout made of a background and a foreground rounded image view plus a plain
 * icon. inflate builds the tree, and bind looks up the three children in that order, throwing with
 * the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemFragmentSkinFastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView background;

  @NonNull
  public final QMUIRadiusImageView foreground;

  @NonNull
  public final ImageView icon;

  private ItemFragmentSkinFastBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView background, @NonNull QMUIRadiusImageView foreground,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.background = background;
    this.foreground = foreground;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentSkinFastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentSkinFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true the root is added to
    // parent afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.item_fragment_skin_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentSkinFastBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.item_fragment_skin_fast_bg;
      QMUIRadiusImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.item_fragment_skin_fast_fg;
      QMUIRadiusImageView foreground = rootView.findViewById(id);
      if (foreground == null) {
        break missingId;
      }

      id = 2131296851;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Reached once all three views are found. The root is cast to ConstraintLayout, so binding a
      // root of another type throws ClassCastException.
      return new ItemFragmentSkinFastBinding((ConstraintLayout) rootView, background, foreground,
          icon);
    }
    // id still holds the value of the lookup that failed; for example, it is the foreground's id
    // when only the background was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
