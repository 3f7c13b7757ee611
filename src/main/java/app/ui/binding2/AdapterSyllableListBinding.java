/*
 * Binds the adapter_syllable_list layout by looking up four child views by ID and reusing the root
 * itself as the container field. The inflate overloads inflate the layout, optionally attach it,
 * then hand the root to bind. bind either returns a fully populated wrapper or throws, naming the
 * first ID it could not find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.skin.InputSkinTextView;
import com.barmark.inputmethod.R;

import skin.support.widget.SkinCompatImageView;

public final class AdapterSyllableListBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final FrameLayout flyContainer;

  @androidx.annotation.NonNull
  public final SkinCompatImageView deleteIv;

  @androidx.annotation.NonNull
  public final ImageView idcardIv;

  @androidx.annotation.NonNull
  public final ConstraintLayout container;

  @androidx.annotation.NonNull
  public final InputSkinTextView syllableTv;

  private AdapterSyllableListBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull FrameLayout flyContainer,
      @androidx.annotation.NonNull SkinCompatImageView deleteIv, @androidx.annotation.NonNull ImageView idcardIv,
      @androidx.annotation.NonNull ConstraintLayout container,
      @androidx.annotation.NonNull InputSkinTextView syllableTv) {
    this.rootView = rootView;
    this.flyContainer = flyContainer;
    this.deleteIv = deleteIv;
    this.idcardIv = idcardIv;
    this.container = container;
    this.syllableTv = syllableTv;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AdapterSyllableListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AdapterSyllableListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_syllable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AdapterSyllableListBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the ID being looked up, so that after a break the error path knows which view was
    // missing.
    int id;
    // Leaving this block means a required child view was not found.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if fly_container is
      // present but iv_delete is absent, id still holds R.id.iv_delete when the block is left, and
      // only that ID is reported even if later ones are also absent.
      id = R.id.fly_container;
      FrameLayout flyContainer = rootView.findViewById(id);
      if (flyContainer == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      SkinCompatImageView deleteIv = rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.iv_idcard;
      ImageView idcardIv = rootView.findViewById(id);
      if (idcardIv == null) {
        break missingId;
      }

      // The container field is the root itself, not a looked-up child, so it cannot be missing. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.syllableTv;
      InputSkinTextView syllableTv = rootView.findViewById(id);
      if (syllableTv == null) {
        break missingId;
      }

      return new AdapterSyllableListBinding((ConstraintLayout) rootView, flyContainer, deleteIv,
          idcardIv, container, syllableTv);
    }
    // Resources.getResourceName turns the numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
