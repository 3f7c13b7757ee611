/*
 * Binds setting_input_desc, a RelativeLayout root holding one ImageView and two TextViews. inflate
 * builds the tree and delegates to bind. bind looks up the three IDs in field order, throws on the
 * first one that is absent, and otherwise passes the views and the cast root to the private
 * constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class SettingInputDescBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field types must match the classes declared in the XML, because findViewById's generic
   * result is cast on assignment in bind.
   */
  @NonNull
  public final ImageView settingDetailIcon;

  @NonNull
  public final TextView settingStatus;

  @NonNull
  public final TextView settingTitle;

  private SettingInputDescBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView settingDetailIcon, @NonNull TextView settingStatus,
      @NonNull TextView settingTitle) {
    this.rootView = rootView;
    this.settingDetailIcon = settingDetailIcon;
    this.settingStatus = settingStatus;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingInputDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingInputDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view stays detached and the caller decides where it goes. With
    // true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.setting_input_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingInputDescBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run icon, status, title. For example, a layout lacking both settingStatus and
      // settingTitle reports only settingStatus.
      id = R.id.settingDetailIcon;
      ImageView settingDetailIcon = rootView.findViewById(id);
      if (settingDetailIcon == null) {
        break missingId;
      }

      id = R.id.settingStatus;
      TextView settingStatus = rootView.findViewById(id);
      if (settingStatus == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TextView settingTitle = rootView.findViewById(id);
      if (settingTitle == null) {
        break missingId;
      }

      // This cast is made only after all three lookups succeed. A root that is not a
      // RelativeLayout therefore throws ClassCastException at this point, after the IDs have been
      // checked.
      return new SettingInputDescBinding((RelativeLayout) rootView, settingDetailIcon, settingStatus,
          settingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
