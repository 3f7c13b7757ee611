/*
 * Binds the face-font panel under a RelativeLayout root: a RecyclerView for the content and a
 * footer widget. inflate creates the hierarchy detached, attaches it only when asked, and defers
 * to bind. bind finds the content list first and the footer second, and if either is missing it
 * throws an exception naming that id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.expression.ui.EmotionFootbarWidget;
import com.barmark.inputmethod.R;

public final class WidgetFaceFontBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView faceFontContainerContent;

  @NonNull
  public final EmotionFootbarWidget footbar;

  private WidgetFaceFontBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView faceFontContainerContent, @NonNull EmotionFootbarWidget footbar) {
    this.rootView = rootView;
    this.faceFontContainerContent = faceFontContainerContent;
    this.footbar = footbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFaceFontBinding inflate(@NonNull LayoutInflater inflater) {
    // The convenience form has no parent, so the root gets no parent-derived layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFaceFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_face_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFaceFontBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.faceFontContainerContent;
      RecyclerView faceFontContainerContent = rootView.findViewById(id);
      if (faceFontContainerContent == null) {
        break missingId;
      }

      // id is reassigned before this second lookup so that a missing footer is reported as footbar
      // rather than under the content list's id.
      id = R.id.footbar;
      EmotionFootbarWidget footbar = rootView.findViewById(id);
      if (footbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and this cast checks it only after both children exist.
      return new WidgetFaceFontBinding((RelativeLayout) rootView, faceFontContainerContent,
          footbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
