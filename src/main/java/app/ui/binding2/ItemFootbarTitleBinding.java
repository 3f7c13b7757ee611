/*
 * Binds a footer title item in which one image view is looked up by id. titleLayout is not looked
 * up at all: it is the root itself. inflate builds the view detached, optionally adds it to the
 * parent, and passes it to bind, which throws with the resource name when the image id is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class ItemFootbarTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Refers to the same LinearLayout object as rootView; bind assigns it from the root, not from a
   * child lookup.
   */
  @NonNull
  public final LinearLayout titleLayout;

  private ItemFootbarTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTitle,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFootbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFootbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_footbar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFootbarTitleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ivTitle;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      // No lookup is made here; titleLayout is the root cast to LinearLayout, so it cannot be
      // missing once this cast succeeds.
      LinearLayout titleLayout = (LinearLayout) rootView;

      return new ItemFootbarTitleBinding((LinearLayout) rootView, ivTitle, titleLayout);
    }
    // Holds the resource name of the failed id, which can only be ivTitle's, since that is the
    // only lookup in this method.
    String missingError = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingError));
  }
}
