/*
 * Binds the layout_sound_set layout, a FrameLayout root holding pairs of views named for sound and
 * vibration: a row, a seek bar, a spacer View and a toggle for each. It also holds a brightness
 * container and a finish image. inflate produces the root and forwards it to bind. bind checks ten
 * ids in a fixed order and builds the holder only if all are found. The root is cast to
 * FrameLayout, so bind fails for any other root type.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.keybord.BrightContainer;
import com.barmark.inputmethod.R;

import common.support.widget.AppToggleButton;

public final class SoundSetBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrightContainer bgBrightness;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final LinearLayout llySound;

  @NonNull
  public final LinearLayout llyVibration;

  @NonNull
  public final SeekBar seekBarSound;

  @NonNull
  public final SeekBar seekBarVibration;

  /**
   * spaceS and spaceV are plain Views, so only base View methods apply without a cast.
   */
  @NonNull
  public final View spaceS;

  @NonNull
  public final View spaceV;

  @NonNull
  public final AppToggleButton toggleSound;

  @NonNull
  public final AppToggleButton toggleVibration;

  /**
   * Parameters match the field order, and bind passes them by position. The two LinearLayouts, the
   * two SeekBars, the two spacers and the two toggles each share a type, so swapping either member
   * of a pair would still compile.
   */
  private SoundSetBinding(@NonNull FrameLayout rootView, @NonNull BrightContainer bgBrightness,
      @NonNull ImageView ivFinish, @NonNull LinearLayout llySound,
      @NonNull LinearLayout llyVibration, @NonNull SeekBar seekBarSound,
      @NonNull SeekBar seekBarVibration, @NonNull View spaceS, @NonNull View spaceV,
      @NonNull AppToggleButton toggleSound, @NonNull AppToggleButton toggleVibration) {
    this.rootView = rootView;
    this.bgBrightness = bgBrightness;
    this.ivFinish = ivFinish;
    this.llySound = llySound;
    this.llyVibration = llyVibration;
    this.seekBarSound = seekBarSound;
    this.seekBarVibration = seekBarVibration;
    this.spaceS = spaceS;
    this.spaceV = spaceV;
    this.toggleSound = toggleSound;
    this.toggleVibration = toggleVibration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so root is the FrameLayout itself and parent only supplies its layout
    // params.
    View root = inflater.inflate(R.layout.layout_sound_set, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundSetBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // InputPopKeyboardModeBinding looks up the same bg_brightness id. Each binding searches only
      // its own root, so the shared id does not clash.
      id = R.id.bg_brightness;
      BrightContainer bgBrightness = rootView.findViewById(id);
      if (bgBrightness == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.llySound;
      LinearLayout llySound = rootView.findViewById(id);
      if (llySound == null) {
        break missingId;
      }

      id = R.id.llyVibration;
      LinearLayout llyVibration = rootView.findViewById(id);
      if (llyVibration == null) {
        break missingId;
      }

      // If seekBarSound is missing, the four lookups before it succeed and id holds seekBarSound
      // at the break. The five lookups after it are skipped.
      id = R.id.seekBarSound;
      SeekBar seekBarSound = rootView.findViewById(id);
      if (seekBarSound == null) {
        break missingId;
      }

      id = R.id.seekBarVibration;
      SeekBar seekBarVibration = rootView.findViewById(id);
      if (seekBarVibration == null) {
        break missingId;
      }

      id = R.id.spaceS;
      View spaceS = rootView.findViewById(id);
      if (spaceS == null) {
        break missingId;
      }

      id = R.id.spaceV;
      View spaceV = rootView.findViewById(id);
      if (spaceV == null) {
        break missingId;
      }

      id = R.id.toggleSound;
      AppToggleButton toggleSound = rootView.findViewById(id);
      if (toggleSound == null) {
        break missingId;
      }

      id = R.id.toggleVibration;
      AppToggleButton toggleVibration = rootView.findViewById(id);
      if (toggleVibration == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new SoundSetBinding((FrameLayout) rootView, bgBrightness, ivFinish, llySound,
          llyVibration, seekBarSound, seekBarVibration, spaceS, spaceV, toggleSound,
          toggleVibration);
    }
    // The resource name in the message comes from the last id assigned, which is the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
