/*
 * Binds the input_pop_keyboard_mode layout to typed fields, either by inflating it or by taking an
 * existing root. Three children are then found by id, in order. The root itself doubles as
 * rootContainer, so getRoot and rootContainer hand out the same ConstraintLayout object. A missing
 * child makes bind throw with that child's resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.keybord.BrightContainer;
import com.barmark.inputmethod.R;

public final class InputPopKeyboardModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrightContainer bgBrightness;

  @NonNull
  public final RecyclerView inputModeRv;

  /**
   * The same object as rootView: the cast root, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayout layRvContainer;

  private InputPopKeyboardModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrightContainer bgBrightness, @NonNull RecyclerView inputModeRv,
      @NonNull ConstraintLayout rootContainer, @NonNull LinearLayout layRvContainer) {
    this.rootView = rootView;
    this.bgBrightness = bgBrightness;
    this.inputModeRv = inputModeRv;
    this.rootContainer = rootContainer;
    this.layRvContainer = layRvContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPopKeyboardModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPopKeyboardModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. parent, when given, only
    // lends layout params.
    View root = inflater.inflate(R.layout.input_pop_keyboard_mode, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPopKeyboardModeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.bg_brightness;
      BrightContainer bgBrightness = rootView.findViewById(id);
      if (bgBrightness == null) {
        break missingId;
      }

      id = R.id.inputModeRv;
      RecyclerView inputModeRv = rootView.findViewById(id);
      if (inputModeRv == null) {
        break missingId;
      }

      // There is no lookup here, since the root is reused. This step cannot fail on a missing id,
      // but it throws ClassCastException for a non-ConstraintLayout root before the last lookup
      // runs.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.lay_rv_container;
      LinearLayout layRvContainer = rootView.findViewById(id);
      if (layRvContainer == null) {
        break missingId;
      }

      return new InputPopKeyboardModeBinding((ConstraintLayout) rootView, bgBrightness, inputModeRv,
          rootContainer, layRvContainer);
    }
    // id is only ever set to bg_brightness, inputModeRv or lay_rv_container, so the message never
    // names the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
