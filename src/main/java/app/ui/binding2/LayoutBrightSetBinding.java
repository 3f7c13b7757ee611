/*
 * Binds layout_bright_set, a FrameLayout holding a BrightContainer, a finish ImageView and a
 * SeekBar. inflate creates the views, and bind collects the three children by id in a fixed order.
 * It stops at the first one that is absent and throws with that view's resource name. A caller
 * gets back one object whose public fields point at those views, ready for wiring up listeners.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.keybord.BrightContainer;
import com.barmark.inputmethod.R;

public final class LayoutBrightSetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under id bg_brightness; the cast in bind requires that view to be a BrightContainer or a
   * subclass.
   */
  @NonNull
  public final BrightContainer brightContainer;

  @NonNull
  public final ImageView finishImage;

  @NonNull
  public final SeekBar brightSeekBar;

  private LayoutBrightSetBinding(@NonNull FrameLayout rootView,
      @NonNull BrightContainer brightContainer, @NonNull ImageView finishImage,
      @NonNull SeekBar brightSeekBar) {
    this.rootView = rootView;
    this.brightContainer = brightContainer;
    this.finishImage = finishImage;
    this.brightSeekBar = brightSeekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrightSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrightSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false here, so the parent's LayoutParams still apply while
    // attaching is left to the step below.
    View root = inflater.inflate(R.layout.layout_bright_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrightSetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The order matters only for the error. With bg_brightness and ivFinish present and
    // seekBarBright absent, the thrown message names seekBarBright.
    missingId: {
      id = R.id.bg_brightness;
      BrightContainer brightContainer = (BrightContainer) rootView.findViewById(id);
      if (brightContainer == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView finishImage = (ImageView) rootView.findViewById(id);
      if (finishImage == null) {
        break missingId;
      }

      id = R.id.seekBarBright;
      SeekBar brightSeekBar = (SeekBar) rootView.findViewById(id);
      if (brightSeekBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new LayoutBrightSetBinding((FrameLayout) rootView, brightContainer, finishImage,
          brightSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
