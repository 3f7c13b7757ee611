/*
 * Binds the layout_input_method tree, a LinearLayout root holding a BrightContainer, a
 * ComposingView, two FrameLayouts, a RelativeLayout, an ImageView and a nested LinearLayout.
 * Callers create it with inflate or bind and then reach these views through final public fields.
 * bind checks all seven IDs before it constructs anything, so a partial layout produces an
 * exception rather than a binding with null fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.keybord.BrightContainer;
import com.jalnodor.client.pinyin.keybord.ComposingView;
import com.barmark.inputmethod.R;

public final class LayoutInputMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * BrightContainer and ComposingView are custom types. The XML must declare those classes, or
   * subclasses of them, at these IDs, or the assignments in bind throw ClassCastException.
   */
  @NonNull
  public final BrightContainer bgBrightness;

  @NonNull
  public final FrameLayout candidatesArea;

  @NonNull
  public final ComposingView composingView;

  @NonNull
  public final FrameLayout flyTop;

  @NonNull
  public final RelativeLayout inputArea;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout keyboardContainer;

  private LayoutInputMethodBinding(@NonNull LinearLayout rootView,
      @NonNull BrightContainer bgBrightness, @NonNull FrameLayout candidatesArea,
      @NonNull ComposingView composingView, @NonNull FrameLayout flyTop,
      @NonNull RelativeLayout inputArea, @NonNull ImageView ivBg,
      @NonNull LinearLayout keyboardContainer) {
    this.rootView = rootView;
    this.bgBrightness = bgBrightness;
    this.candidatesArea = candidatesArea;
    this.composingView = composingView;
    this.flyTop = flyTop;
    this.inputArea = inputArea;
    this.ivBg = ivBg;
    this.keyboardContainer = keyboardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent calls addView on parent, so that combination needs a non-null parent.
    // The one-argument overload passes false and never touches parent.
    View root = inflater.inflate(R.layout.layout_input_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order. The first absent ID ends the labelled block, and the remaining
      // views are not looked up.
      id = R.id.bg_brightness;
      BrightContainer bgBrightness = rootView.findViewById(id);
      if (bgBrightness == null) {
        break missingId;
      }

      id = R.id.candidatesArea;
      FrameLayout candidatesArea = rootView.findViewById(id);
      if (candidatesArea == null) {
        break missingId;
      }

      id = R.id.composingView;
      ComposingView composingView = rootView.findViewById(id);
      if (composingView == null) {
        break missingId;
      }

      id = R.id.fly_top;
      FrameLayout flyTop = rootView.findViewById(id);
      if (flyTop == null) {
        break missingId;
      }

      id = R.id.inputArea;
      RelativeLayout inputArea = rootView.findViewById(id);
      if (inputArea == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.keyboard_container;
      LinearLayout keyboardContainer = rootView.findViewById(id);
      if (keyboardContainer == null) {
        break missingId;
      }

      // The cast requires the top element of the layout to be a LinearLayout or a subclass.
      // Otherwise it throws ClassCastException rather than the missing-view error.
      return new LayoutInputMethodBinding((LinearLayout) rootView, bgBrightness, candidatesArea,
          composingView, flyTop, inputArea, ivBg, keyboardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
