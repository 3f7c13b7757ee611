/*
 * Binds the item_setting_mode layout under a RelativeLayout root. Six children are found by ID:
 * four image views, a text view and an inner RelativeLayout. The holder also has rootLayout.
 * inflate creates the tree and hands it to bind, and bind can also be used on an item view that
 * already exists. The six lookups run in order and the object is built only if all succeed;
 * otherwise the first absent ID is reported. rootLayout is not looked up but is the root itself,
 * so getRoot() and rootLayout return the same view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.view.BarmakTextView;

public final class SettingModeItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView iconMode;

  @NonNull
  public final ImageView newStatusIcon;

  @NonNull
  public final ImageView redMessageIcon;

  @NonNull
  public final ImageView selectedStatusIcon;

  @NonNull
  public final BarmakTextView modeName;

  @NonNull
  public final RelativeLayout relayIcon;

  @NonNull
  public final RelativeLayout rootLayout;

  private SettingModeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconMode,
      @NonNull ImageView newStatusIcon, @NonNull ImageView redMessageIcon,
      @NonNull ImageView selectedStatusIcon, @NonNull BarmakTextView modeName,
      @NonNull RelativeLayout relayIcon, @NonNull RelativeLayout rootLayout) {
    this.root = rootView;
    this.iconMode = iconMode;
    this.newStatusIcon = newStatusIcon;
    this.redMessageIcon = redMessageIcon;
    this.selectedStatusIcon = selectedStatusIcon;
    this.modeName = modeName;
    this.relayIcon = relayIcon;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the item's own root, not parent. This matters when
    // parent is a list container, since only the explicit addView below attaches it.
    View root = inflater.inflate(R.layout.item_setting_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingModeItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // If ivSelectedStatus is absent, for example, the three lookups before it succeed, id still
    // holds R.id.ivSelectedStatus at the break, and modeName and relayIcn are never searched.
    missingId: {
      id = R.id.iconModeIv;
      ImageView iconMode = rootView.findViewById(id);
      if (iconMode == null) {
        break missingId;
      }

      id = R.id.ivNewStatus;
      ImageView newStatusIcon = rootView.findViewById(id);
      if (newStatusIcon == null) {
        break missingId;
      }

      id = R.id.iv_red_message;
      ImageView redMessageIcon = rootView.findViewById(id);
      if (redMessageIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectedStatus;
      ImageView selectedStatusIcon = rootView.findViewById(id);
      if (selectedStatusIcon == null) {
        break missingId;
      }

      id = R.id.modeName;
      BarmakTextView modeName = rootView.findViewById(id);
      if (modeName == null) {
        break missingId;
      }

      // The ID is relayIcn, while the field is relayIcon.
      id = R.id.relayIcn;
      RelativeLayout relayIcon = rootView.findViewById(id);
      if (relayIcon == null) {
        break missingId;
      }

      // No lookup happens here, so id is unchanged and no break can come from this step. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new SettingModeItemBinding((RelativeLayout) rootView, iconMode, newStatusIcon,
          redMessageIcon, selectedStatusIcon, modeName, relayIcon, rootLayout);
    }
    // Reports the resource name of the ID whose lookup failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
