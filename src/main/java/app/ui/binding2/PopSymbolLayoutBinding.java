/*
 * Binds the pop_symbol_layout layout, whose FrameLayout root holds eleven child views found by ID:
 * two RecyclerViews, two RelativeLayouts, a BrightContainer, a plain View and five ImageViews. The
 * inflate overloads inflate the layout detached, optionally add it to the parent, and pass the
 * root to bind. bind checks the IDs one after another and returns a wrapper only when every one
 * resolves. Otherwise it throws with the resource name of the first that did not.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.keybord.BrightContainer;
import com.barmark.inputmethod.R;

public final class PopSymbolLayoutBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final RelativeLayout actionLayout;

  @androidx.annotation.NonNull
  public final ImageView back;

  @androidx.annotation.NonNull
  public final View bgBottom;

  @androidx.annotation.NonNull
  public final BrightContainer bgBrightness;

  @androidx.annotation.NonNull
  public final ImageView btnDown;

  @androidx.annotation.NonNull
  public final ImageView btnUp;

  @androidx.annotation.NonNull
  public final ImageView keyBack;

  @androidx.annotation.NonNull
  public final RelativeLayout layContainer;

  @androidx.annotation.NonNull
  public final RecyclerView rightSymbolRv;

  @androidx.annotation.NonNull
  public final RecyclerView symbolMain;

  @androidx.annotation.NonNull
  public final ImageView unlockIv;

  private PopSymbolLayoutBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull RelativeLayout actionLayout, @androidx.annotation.NonNull ImageView back,
      @androidx.annotation.NonNull View bgBottom, @androidx.annotation.NonNull BrightContainer bgBrightness,
      @androidx.annotation.NonNull ImageView btnDown, @androidx.annotation.NonNull ImageView btnUp,
      @androidx.annotation.NonNull ImageView keyBack, @androidx.annotation.NonNull RelativeLayout layContainer,
      @androidx.annotation.NonNull RecyclerView rightSymbolRv, @androidx.annotation.NonNull RecyclerView symbolMain,
      @androidx.annotation.NonNull ImageView unlockIv) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.back = back;
    this.bgBottom = bgBottom;
    this.bgBrightness = bgBrightness;
    this.btnDown = btnDown;
    this.btnUp = btnUp;
    this.keyBack = keyBack;
    this.layContainer = layContainer;
    this.rightSymbolRv = rightSymbolRv;
    this.symbolMain = symbolMain;
    this.unlockIv = unlockIv;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PopSymbolLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PopSymbolLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the method gets the FrameLayout root back. addView
    // then attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.pop_symbol_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PopSymbolLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup returns null, the break leaves it
    // pointing at that view.
    int id;
    // Leaving this block means a required child view was not found.
    missingId: {
      // Lookups run in declaration order and stop at the first null, so of the eleven checks only
      // the earliest missing view is reported. For example, if btn_down and unlockIv are both
      // absent, the message names btn_down and unlockIv is never looked up.
      id = R.id.action_layout;
      RelativeLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_bottom;
      // bg_bottom is typed as plain View, so a view of any type with that ID satisfies this check.
      View bgBottom = rootView.findViewById(id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bg_brightness;
      // findViewById is generic, so a view with this ID but of another class fails with
      // ClassCastException at this assignment rather than with the missing-view message.
      BrightContainer bgBrightness = rootView.findViewById(id);
      if (bgBrightness == null) {
        break missingId;
      }

      id = R.id.btn_down;
      ImageView btnDown = rootView.findViewById(id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btn_up;
      ImageView btnUp = rootView.findViewById(id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.iv_keyBack;
      ImageView keyBack = rootView.findViewById(id);
      if (keyBack == null) {
        break missingId;
      }

      id = R.id.lay_container;
      RelativeLayout layContainer = rootView.findViewById(id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.rightSymbolRv;
      RecyclerView rightSymbolRv = rootView.findViewById(id);
      if (rightSymbolRv == null) {
        break missingId;
      }

      id = R.id.symbol_main;
      RecyclerView symbolMain = rootView.findViewById(id);
      if (symbolMain == null) {
        break missingId;
      }

      id = R.id.unlockIv;
      ImageView unlockIv = rootView.findViewById(id);
      if (unlockIv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child is found, so a root of
      // another type fails with ClassCastException at this point.
      return new PopSymbolLayoutBinding((FrameLayout) rootView, actionLayout, back, bgBottom,
          bgBrightness, btnDown, btnUp, keyBack, layContainer, rightSymbolRv, symbolMain, unlockIv);
    }
    // getResourceName yields the package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
