/*
 * Binds the pop_start_update layout, a LinearLayout root with two required TextViews, tvAction and
 * tvRemind. inflate creates the tree and passes it to bind. bind looks up both by id, then casts
 * the root and builds the binding. A missing view becomes a NullPointerException carrying its
 * resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class PopStartUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvRemind;

  private PopStartUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAction,
      @NonNull TextView tvRemind) {
    this.rootView = rootView;
    this.tvAction = tvAction;
    this.tvRemind = tvRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopStartUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout attributes without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopStartUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; addView below does it and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pop_start_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopStartUpdateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // tv_action is checked before tv_remind, so if both are absent, only tv_action appears in the
    // message.
    missingId: {
      id = R.id.tv_action;
      TextView tvAction = (TextView) rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = (TextView) rootView.findViewById(id);
      if (tvRemind == null) {
        break missingId;
      }

      // The root cast comes last, so a non-LinearLayout root with both text views present throws
      // ClassCastException here.
      return new PopStartUpdateBinding((LinearLayout) rootView, tvAction, tvRemind);
    }
    // getResourceName gives package:type/entry, so a missing tvRemind yields a message ending in
    // id/tv_remind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
