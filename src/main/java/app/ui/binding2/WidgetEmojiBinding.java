/*
 * Binds the emoji panel layout under a RelativeLayout root: a backspace image, a footer widget, a
 * bottom bar, a list container and a setting image. inflate produces the view and hands it to
 * bind. bind looks up the five children in declaration order, stops at the first one missing and
 * reports its resource name. Callers then use the typed fields directly, with no further id
 * lookups.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.expression.ui.EmotionFootbarWidget;
import com.barmark.inputmethod.R;

public final class WidgetEmojiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backspace;

  /**
   * findViewById is generic, so its result is cast to this widget class at assignment; if the view
   * under this id is another class, bind throws ClassCastException.
   */
  @NonNull
  public final EmotionFootbarWidget emojiFootbar;

  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final ImageView setting;

  private WidgetEmojiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backspace,
      @NonNull EmotionFootbarWidget emojiFootbar, @NonNull LinearLayout layBottom,
      @NonNull RecyclerView rvContainer, @NonNull ImageView setting) {
    this.rootView = rootView;
    this.backspace = backspace;
    this.emojiFootbar = emojiFootbar;
    this.layBottom = layBottom;
    this.rvContainer = rvContainer;
    this.setting = setting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEmojiBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in a fixed order: backspace, emojiFootbar, lay_bottom, rvContainer, setting.
      // If two children are absent, only the first in this order is reported.
      id = R.id.backspace;
      ImageView backspace = rootView.findViewById(id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.emojiFootbar;
      EmotionFootbarWidget emojiFootbar = rootView.findViewById(id);
      if (emojiFootbar == null) {
        break missingId;
      }

      id = R.id.lay_bottom;
      LinearLayout layBottom = rootView.findViewById(id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.rvContainer;
      RecyclerView rvContainer = rootView.findViewById(id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      // All five children are non-null when this line runs, which is what makes the @NonNull field
      // declarations hold.
      return new WidgetEmojiBinding((RelativeLayout) rootView, backspace, emojiFootbar, layBottom,
          rvContainer, setting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
