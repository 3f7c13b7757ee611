/*
 * Binds the pop_tip_open_activity_complete layout, finding two BarmakTextViews by ID under a
 * LinearLayout root. The inflate overloads inflate detached, attach on request, and hand the root
 * to bind, which returns the wrapper only when both views are present.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.view.BarmakTextView;

public final class PopTipOpenActivityCompleteBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final BarmakTextView closeText;

  @androidx.annotation.NonNull
  public final BarmakTextView tipText;

  private PopTipOpenActivityCompleteBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull BarmakTextView closeText, @androidx.annotation.NonNull BarmakTextView tipText) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.tipText = tipText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PopTipOpenActivityCompleteBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PopTipOpenActivityCompleteBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Calling addView after a detached inflate means parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.pop_tip_open_activity_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PopTipOpenActivityCompleteBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds whichever of the two IDs was being looked up when the block was left.
    int id;
    // Leaving this block means a required child view was not found.
    missingId: {
      id = R.id.tv_close;
      BarmakTextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      // Reached only after tv_close is found, so a missing tv_tip is reported by name even though
      // tv_close succeeded. If both are missing, only tv_close is reported.
      id = R.id.tv_tip;
      BarmakTextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after both lookups, so a wrong root type throws
      // ClassCastException.
      return new PopTipOpenActivityCompleteBinding((LinearLayout) rootView, closeText, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
