/*
 * Binds qbime_search_item, a LinearLayout row holding an ImageView and a TextView. It uses the
 * same inflate-then-bind path as the other bindings: inflate reads the layout, and bind checks
 * both IDs and casts the root before constructing the binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class QbimeSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final TextView tvSearchContent;

  private QbimeSearchItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSearchIcon,
      @NonNull TextView tvSearchContent) {
    this.rootView = rootView;
    this.ivSearchIcon = ivSearchIcon;
    this.tvSearchContent = tvSearchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbimeSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbimeSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but left unattached, so the root's layout_* attributes
    // resolve against parent. Attaching is the separate optional step below.
    View root = inflater.inflate(R.layout.qbime_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbimeSearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If iv_search_icon is absent, bind reports it and never looks up tv_search_content.
      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = rootView.findViewById(id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.tv_search_content;
      TextView tvSearchContent = rootView.findViewById(id);
      if (tvSearchContent == null) {
        break missingId;
      }

      return new QbimeSearchItemBinding((LinearLayout) rootView, ivSearchIcon, tvSearchContent);
    }
    // id still holds whichever of the two lookups failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
