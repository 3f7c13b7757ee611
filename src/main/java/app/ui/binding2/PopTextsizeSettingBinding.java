/*
 * Binds the pop_textsize_setting layout, whose LinearLayout root holds a nested LinearLayout, a
 * SeekBar, a TextView and two BarmakTextViews, each found by ID. The inflate overloads feed the
 * root into bind. bind returns a populated wrapper only if all five lookups succeed, and otherwise
 * throws naming the first missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.view.BarmakTextView;

public final class PopTextsizeSettingBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout soundLayout;

  @androidx.annotation.NonNull
  public final SeekBar seekBar;

  @androidx.annotation.NonNull
  public final TextView maxText;

  @androidx.annotation.NonNull
  public final BarmakTextView confirmText;

  @androidx.annotation.NonNull
  public final BarmakTextView defaultText;

  private PopTextsizeSettingBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull LinearLayout soundLayout, @androidx.annotation.NonNull SeekBar seekBar,
      @androidx.annotation.NonNull TextView maxText, @androidx.annotation.NonNull BarmakTextView confirmText,
      @androidx.annotation.NonNull BarmakTextView defaultText) {
    this.rootView = rootView;
    this.soundLayout = soundLayout;
    this.seekBar = seekBar;
    this.maxText = maxText;
    this.confirmText = confirmText;
    this.defaultText = defaultText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PopTextsizeSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PopTextsizeSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the root itself. Attaching afterward requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_textsize_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PopTextsizeSettingBinding bind(@androidx.annotation.NonNull View rootView) {
    // Set before each lookup, so the error path can report which ID was being searched when the
    // block was left.
    int id;
    // Leaving this block means a required child view was not found.
    missingId: {
      // The order fixes which view is reported. If llySound is found but seekBar is missing, id
      // holds R.id.seekBar at the break and the three later lookups are skipped.
      id = R.id.llySound;
      LinearLayout soundLayout = rootView.findViewById(id);
      if (soundLayout == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_a_max;
      TextView maxText = rootView.findViewById(id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      BarmakTextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_default;
      BarmakTextView defaultText = rootView.findViewById(id);
      if (defaultText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children resolve, so a wrong root type
      // surfaces here as ClassCastException.
      return new PopTextsizeSettingBinding((LinearLayout) rootView, soundLayout, seekBar, maxText,
          confirmText, defaultText);
    }
    // getResourceName maps the int ID back to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
