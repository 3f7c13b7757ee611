/*
 * Connects an inflated item_inputmode layout to typed view references. Either inflate overload
 * builds the view tree and hands it to bind. bind looks up the two image views and the text view
 * by id, treats the root itself as the container, and builds the binding through the private
 * constructor. Every field is final and set once, and only bind calls the constructor. A required
 * view that cannot be found ends in a NullPointerException naming its id, never in a null field.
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

import common.view.BarmakTextView;

public final class ItemInputModeBinding implements ViewBinding {
  /**
   * Holds the same object as container, since bind passes its single rootView argument for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconModeIv;

  @NonNull
  public final ImageView ivSelectedStatus;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BarmakTextView modeName;

  private ItemInputModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconModeIv,
      @NonNull ImageView ivSelectedStatus, @NonNull LinearLayout container,
      @NonNull BarmakTextView modeName) {
    this.rootView = rootView;
    this.iconModeIv = iconModeIv;
    this.ivSelectedStatus = ivSelectedStatus;
    this.container = container;
    this.modeName = modeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot turn the root's layout_ attributes from the XML
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and parent only supplies layout params. Attaching is left to
    // addView below, so attachToParent true with a null parent throws a NullPointerException at
    // that call.
    View root = inflater.inflate(R.layout.item_inputmode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputModeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id.
    // Only a full set of views reaches the return inside it.
    missingId: {
      id = R.id.iconModeIv;
      ImageView iconModeIv = (ImageView) rootView.findViewById(id);
      if (iconModeIv == null) {
        break missingId;
      }

      id = R.id.ivSelectedStatus;
      ImageView ivSelectedStatus = (ImageView) rootView.findViewById(id);
      if (ivSelectedStatus == null) {
        break missingId;
      }

      // The container is the root itself, and this cast runs after the first two lookups. A root
      // that is not a LinearLayout throws ClassCastException before modeName is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.modeName;
      BarmakTextView modeName = (BarmakTextView) rootView.findViewById(id);
      if (modeName == null) {
        break missingId;
      }

      return new ItemInputModeBinding((LinearLayout) rootView, iconModeIv, ivSelectedStatus,
          container, modeName);
    }
    // getResourceName returns the package:type/entry form, so a missing modeName gives a message
    // ending in id/modeName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
