/*
 * Binds the sound-effect screen layout. inflate builds the view tree from a layout resource and
 * hands its root to bind. bind looks up eight required child views by id and stores them, with the
 * root, in final fields. Both the inflate path and a direct bind call on an already inflated root
 * end in the private constructor, so every field of a returned binding is non-null. Lookup stops
 * at the first missing id and throws rather than returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import common.support.widget.AppToggleButton;
import common.support.widget.FitTransparentStatusBarTitleLayout;

import skin.support.R;

public final class ActivitySoundEffectBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed as ConstraintLayout because bind casts the
   * passed root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FitTransparentStatusBarTitleLayout titleLayout;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final LinearLayout soundLayout;

  @NonNull
  public final LinearLayout vibrationLayout;

  @NonNull
  public final SeekBar soundSeekBar;

  @NonNull
  public final SeekBar vibrationSeekBar;

  @NonNull
  public final AppToggleButton soundToggle;

  @NonNull
  public final AppToggleButton vibrationToggle;

  /**
   * Private, so instances come only from bind, which has already null-checked each argument.
   */
  private ActivitySoundEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FitTransparentStatusBarTitleLayout titleLayout, @NonNull ImageView titleIcon,
      @NonNull LinearLayout soundLayout, @NonNull LinearLayout vibrationLayout,
      @NonNull SeekBar soundSeekBar, @NonNull SeekBar vibrationSeekBar,
      @NonNull AppToggleButton soundToggle, @NonNull AppToggleButton vibrationToggle) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.titleIcon = titleIcon;
    this.soundLayout = soundLayout;
    this.vibrationLayout = vibrationLayout;
    this.soundSeekBar = soundSeekBar;
    this.vibrationSeekBar = vibrationSeekBar;
    this.soundToggle = soundToggle;
    this.vibrationToggle = vibrationToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and any attaching is done by hand below, so bind receives
    // the inflated root and not the parent. The parent is still passed so the root gets layout
    // params generated for it.
    View root = inflater.inflate(com.jalnodor.client.fast.R.layout.activity_sound_effect, parent,
        false);
    // A true attachToParent needs a non-null parent; the one-argument inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundEffectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // id is declared before the labelled block and rewritten before each lookup, so after a break
    // it holds exactly the id that failed. For example, if the sound seek bar is absent, id ends
    // at that seek bar's id, and the four views before it were found.
    missingId: {
      id = R.id.fbarTitle;
      FitTransparentStatusBarTitleLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = 2131296920;
      ImageView titleIcon = rootView.findViewById(id);
      if (titleIcon == null) {
        break missingId;
      }

      id = com.sohu.inputmethod.sogou.R.id.llySound;
      LinearLayout soundLayout = rootView.findViewById(id);
      if (soundLayout == null) {
        break missingId;
      }

      id = com.sohu.inputmethod.sogou.R.id.llyVibration;
      LinearLayout vibrationLayout = rootView.findViewById(id);
      if (vibrationLayout == null) {
        break missingId;
      }

      id = com.sohu.inputmethod.sogou.R.id.seekBarSound;
      SeekBar soundSeekBar = rootView.findViewById(id);
      if (soundSeekBar == null) {
        break missingId;
      }

      id = com.sohu.inputmethod.sogou.R.id.seekBarVibration;
      SeekBar vibrationSeekBar = rootView.findViewById(id);
      if (vibrationSeekBar == null) {
        break missingId;
      }

      id = com.sohu.inputmethod.sogou.R.id.toggleSound;
      AppToggleButton soundToggle = rootView.findViewById(id);
      if (soundToggle == null) {
        break missingId;
      }

      id = com.sohu.inputmethod.sogou.R.id.toggleVibration;
      AppToggleButton vibrationToggle = rootView.findViewById(id);
      if (vibrationToggle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new ActivitySoundEffectBinding((ConstraintLayout) rootView, titleLayout, titleIcon,
          soundLayout, vibrationLayout, soundSeekBar, vibrationSeekBar, soundToggle,
          vibrationToggle);
    }
    // Reached only through a break; turns the numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
