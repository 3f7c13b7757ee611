/*
 * Binds setting_input_switch: a title TextView and an AppToggleButton inside a RelativeLayout
 * root, with the root also exposed as settingSwitchContainer. inflate builds the tree and
 * delegates to bind. bind checks the two child IDs, fills the container field from the root
 * itself, and then constructs the binding.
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

import common.support.widget.AppToggleButton;

public final class SettingInputSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView settingSwitchTitle;

  /**
   * Holds the same object that getRoot returns, not a separate child. Changes made through this
   * field appear on the root, because both refer to one view.
   */
  @NonNull
  public final RelativeLayout settingSwitchContainer;

  /**
   * The view is looked up by ID toggleVibration and must be an AppToggleButton or a subclass.
   */
  @NonNull
  public final AppToggleButton toggleVibration;

  private SettingInputSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView settingSwitchTitle,
      @NonNull RelativeLayout settingSwitchContainer,
      @NonNull AppToggleButton toggleVibration) {
    this.rootView = rootView;
    this.settingSwitchTitle = settingSwitchTitle;
    this.settingSwitchContainer = settingSwitchContainer;
    this.toggleVibration = toggleVibration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingInputSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingInputSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_input_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingInputSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.settingSwitchTitle;
      TextView settingSwitchTitle = rootView.findViewById(id);
      if (settingSwitchTitle == null) {
        break missingId;
      }

      // The root view itself serves as the switch container
      RelativeLayout settingSwitchContainer = (RelativeLayout) rootView;

      id = R.id.toggleVibration;
      AppToggleButton toggleVibration = rootView.findViewById(id);
      if (toggleVibration == null) {
        break missingId;
      }

      return new SettingInputSwitchBinding((RelativeLayout) rootView, settingSwitchTitle,
          settingSwitchContainer, toggleVibration);
    }
    // Only the two looked-up IDs can reach this point, so the message names settingSwitchTitle or
    // toggleVibration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
