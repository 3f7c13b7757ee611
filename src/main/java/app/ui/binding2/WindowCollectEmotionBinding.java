/*
 * Binds the expression window layout under a FrameLayout root: a brightness container, a top line
 * view, four widgets and a top bar. bind looks up the seven children in a fixed order, and the
 * first null result stops the search and names its id in the exception; otherwise every field is
 * non-null when the binding is built. inflate is the usual entry and always ends in bind, with the
 * root either detached or newly attached.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.expression.ui.DoutuCollectWidget;
import com.jalnodor.client.expression.ui.DoutuWidget;
import com.jalnodor.client.expression.ui.EmojiWidget;
import com.jalnodor.client.expression.ui.EmotionTopbarWidget;
import com.jalnodor.client.expression.ui.ExpressionWidget;
import com.jalnodor.client.pinyin.keybord.BrightContainer;
import com.barmark.inputmethod.R;

public final class WindowCollectEmotionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrightContainer bgBrightness;

  /**
   * Held as a plain View, so any view type under top_line binds without a subclass cast failing.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final DoutuCollectWidget doutuCollect;

  @NonNull
  public final DoutuWidget doutuWidget;

  @NonNull
  public final EmojiWidget emojiContainer;

  @NonNull
  public final ExpressionWidget expressionWidget;

  @NonNull
  public final EmotionTopbarWidget topbar;

  private WindowCollectEmotionBinding(@NonNull FrameLayout rootView,
      @NonNull BrightContainer bgBrightness, @NonNull View topLine,
      @NonNull DoutuCollectWidget doutuCollect, @NonNull DoutuWidget doutuWidget,
      @NonNull EmojiWidget emojiContainer, @NonNull ExpressionWidget expressionWidget,
      @NonNull EmotionTopbarWidget topbar) {
    this.rootView = rootView;
    this.bgBrightness = bgBrightness;
    this.topLine = topLine;
    this.doutuCollect = doutuCollect;
    this.doutuWidget = doutuWidget;
    this.emojiContainer = emojiContainer;
    this.expressionWidget = expressionWidget;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowCollectEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowCollectEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.window_collect_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowCollectEmotionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookup order is bg_brightness, top_line, then the five window_collect_emotion ids. For
    // example, if only the top bar is missing, six lookups succeed and the message names
    // window_collect_emotion_topbar.
    missingId: {
      id = R.id.bg_brightness;
      BrightContainer bgBrightness = rootView.findViewById(id);
      if (bgBrightness == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.window_collect_emotion_doutuCollect;
      DoutuCollectWidget doutuCollect = rootView.findViewById(id);
      if (doutuCollect == null) {
        break missingId;
      }

      id = R.id.window_collect_emotion_doutuWidget;
      DoutuWidget doutuWidget = rootView.findViewById(id);
      if (doutuWidget == null) {
        break missingId;
      }

      id = R.id.window_collect_emotion_emojicontainer;
      EmojiWidget emojiContainer = rootView.findViewById(id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = R.id.window_collect_emotion_expressionWidget;
      ExpressionWidget expressionWidget = rootView.findViewById(id);
      if (expressionWidget == null) {
        break missingId;
      }

      id = R.id.window_collect_emotion_topbar;
      EmotionTopbarWidget topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after all seven lookups, so a missing child is always
      // reported before a wrong root type would be.
      return new WindowCollectEmotionBinding((FrameLayout) rootView, bgBrightness, topLine,
          doutuCollect, doutuWidget, emojiContainer, expressionWidget, topbar);
    }
    // getResourceName maps the int id back to package:type/entry form and itself throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
