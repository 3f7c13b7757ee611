/*
 * Binds the header variant of the list item. inflate builds the view tree, and bind resolves four
 * required children in a fixed order: a rounded background image, a camera image, a rounded icon
 * and a photo image. The first missing one stops the search and its resource name goes into the
 * thrown exception. Otherwise all four land in final fields beside the root.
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

public final class ItemFragmentSkinFastHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView headerBackground;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final QMUIRadiusImageView headerIcon;

  @NonNull
  public final ImageView photoImage;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ItemFragmentSkinFastHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView headerBackground, @NonNull ImageView cameraImage,
      @NonNull QMUIRadiusImageView headerIcon, @NonNull ImageView photoImage) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.cameraImage = cameraImage;
    this.headerIcon = headerIcon;
    this.photoImage = photoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentSkinFastHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentSkinFastHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root layout params suited to that
    // parent without adding it yet.
    View root = inflater.inflate(R.layout.item_fragment_skin_fast_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentSkinFastHeaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // Each step overwrites id before its lookup. If the camera image is missing, the break leaves
    // id at the camera id, and only the header background has been found.
    missingId: {
      id = 2131296846;
      QMUIRadiusImageView headerBackground = rootView.findViewById(id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.item_fragment_skin_fast_cameraiv;
      ImageView cameraImage = rootView.findViewById(id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.item_fragment_skin_fast_icon;
      QMUIRadiusImageView headerIcon = rootView.findViewById(id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.item_fragment_skin_fast_photoiv;
      ImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      return new ItemFragmentSkinFastHeaderBinding((ConstraintLayout) rootView, headerBackground,
          cameraImage, headerIcon, photoImage);
    }
    // Reached only through a break, so id names a view this layout does not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
