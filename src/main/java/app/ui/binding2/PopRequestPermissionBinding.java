/*
 * Binds the pop_request_permission layout: a FrameLayout root with four required TextViews for
 * close, open, message and title. inflate produces the tree and passes it to bind. bind looks the
 * four up in a fixed order, then casts the root and calls the private constructor. The first
 * missing view stops the lookups and is reported by resource name in a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class PopRequestPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvRequestMessage;

  @NonNull
  public final TextView tvRequestTitle;

  private PopRequestPermissionBinding(@NonNull FrameLayout rootView, @NonNull TextView tvClose,
      @NonNull TextView tvOpen, @NonNull TextView tvRequestMessage,
      @NonNull TextView tvRequestTitle) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvOpen = tvOpen;
    this.tvRequestMessage = tvRequestMessage;
    this.tvRequestTitle = tvRequestTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are not converted into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; addView below does the attaching and requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_request_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRequestPermissionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // For example, if tv_open is absent, id already holds R.id.tv_open when the break runs. The
    // message then names tv_open, and tv_request_message and tv_request_title are never searched.
    missingId: {
      id = R.id.tv_close;
      // findViewById checks the root and its descendants. The cast expects a TextView, so a view
      // of another class under this id throws ClassCastException instead.
      TextView tvClose = (TextView) rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = (TextView) rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_request_message;
      TextView tvRequestMessage = (TextView) rootView.findViewById(id);
      if (tvRequestMessage == null) {
        break missingId;
      }

      id = R.id.tv_request_title;
      TextView tvRequestTitle = (TextView) rootView.findViewById(id);
      if (tvRequestTitle == null) {
        break missingId;
      }

      // The FrameLayout cast follows all four lookups, so a wrong root type surfaces as
      // ClassCastException only after every text view was found.
      return new PopRequestPermissionBinding((FrameLayout) rootView, tvClose, tvOpen,
          tvRequestMessage, tvRequestTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
