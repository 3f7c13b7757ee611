/*
 * Wraps an inflated title row and exposes its one text view as a typed field, so callers need no
 * lookups of their own. Both inflate overloads end in bind, which checks that the required child
 * exists before the binding is built and otherwise throws with the child's resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class ItemEmotionTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvEmotionTitle;

  private ItemEmotionTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvEmotionTitle) {
    this.rootView = rootView;
    this.tvEmotionTitle = tvEmotionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmotionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmotionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand afterwards, so bind always gets the layout's
    // own root rather than the parent; callers must pass a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_emotion_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmotionTitleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tvEmotionTitle;
      TextView tvEmotionTitle = rootView.findViewById(id);
      if (tvEmotionTitle == null) {
        break missingId;
      }

      return new ItemEmotionTitleBinding((RelativeLayout) rootView, tvEmotionTitle);
    }
    // Reached only by the break above; getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
