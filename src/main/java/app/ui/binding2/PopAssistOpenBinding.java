/*
 * Binds the pop_assist_open layout: two image views and three text views, found by id under a
 * ConstraintLayout root. inflate creates the root without attaching it unless asked, then hands it
 * to bind. bind checks each id in declaration order and builds the holder only when all five are
 * present.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class PopAssistOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClosePop;

  @NonNull
  public final ImageView ivOpenHint;

  /**
   * Looked up under the iv_open_setting id. Renaming that id in the layout means changing the
   * lookup in bind, not only this field.
   */
  @NonNull
  public final TextView tvOpenSetting;

  @NonNull
  public final TextView tvNoMoreHint;

  @NonNull
  public final TextView tvOpenHint;

  private PopAssistOpenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClosePop,
      @NonNull ImageView ivOpenHint, @NonNull TextView tvOpenSetting, @NonNull TextView tvNoMoreHint,
      @NonNull TextView tvOpenHint) {
    this.rootView = rootView;
    this.ivClosePop = ivClosePop;
    this.ivOpenHint = ivOpenHint;
    this.tvOpenSetting = tvOpenSetting;
    this.tvNoMoreHint = tvNoMoreHint;
    this.tvOpenHint = tvOpenHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAssistOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAssistOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root and parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.pop_assist_open, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAssistOpenBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.iv_close_pop;
      ImageView ivClosePop = rootView.findViewById(id);
      if (ivClosePop == null) {
        break missingId;
      }

      id = R.id.iv_open_hint;
      ImageView ivOpenHint = rootView.findViewById(id);
      if (ivOpenHint == null) {
        break missingId;
      }

      // If this id is absent, the two image lookups have already succeeded and id stays
      // iv_open_setting. The two text lookups after it never run.
      id = R.id.iv_open_setting;
      TextView tvOpenSetting = rootView.findViewById(id);
      if (tvOpenSetting == null) {
        break missingId;
      }

      id = R.id.tv_no_more_hint;
      TextView tvNoMoreHint = rootView.findViewById(id);
      if (tvNoMoreHint == null) {
        break missingId;
      }

      id = R.id.tv_open_hint;
      TextView tvOpenHint = rootView.findViewById(id);
      if (tvOpenHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even with all five
      // children found.
      return new PopAssistOpenBinding((ConstraintLayout) rootView, ivClosePop, ivOpenHint,
          tvOpenSetting, tvNoMoreHint, tvOpenHint);
    }
    // Resolves the failed id to its package:id/entry name, so the exception text points at the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
