/*
 * Binds an item layout that holds an image and a text view, exposing both as final fields next to
 * the ConstraintLayout root. inflate creates the hierarchy detached and hands it to bind, which
 * looks up the image first and then the text. The first lookup that returns null stops the search,
 * and its id is reported in the exception.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.support.widget.RoundImageView;
import common.view.BarmakTextView;

public final class ItemExtraEmojiThinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView emojiThinkImage;

  @NonNull
  public final BarmakTextView emojiThinkText;

  private ItemExtraEmojiThinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView emojiThinkImage, @NonNull BarmakTextView emojiThinkText) {
    this.rootView = rootView;
    this.emojiThinkImage = emojiThinkImage;
    this.emojiThinkText = emojiThinkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtraEmojiThinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtraEmojiThinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with a false flag lets the root's layout params be resolved against it,
    // while attaching stays with the explicit addView below.
    View root = inflater.inflate(R.layout.item_extra_emoji_think, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtraEmojiThinkBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.item_extra_emoji_think_iv;
      RoundImageView emojiThinkImage = rootView.findViewById(id);
      if (emojiThinkImage == null) {
        break missingId;
      }

      // Reassigning id before each lookup keeps the error accurate: if only the text view is
      // absent, id holds item_extra_emoji_think_tv, not the image's id.
      id = R.id.item_extra_emoji_think_tv;
      BarmakTextView emojiThinkText = rootView.findViewById(id);
      if (emojiThinkText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after both children were found.
      return new ItemExtraEmojiThinkBinding((ConstraintLayout) rootView, emojiThinkImage,
          emojiThinkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
