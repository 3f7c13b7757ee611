/*
 * Inflates or wraps the extra_emoji_think layout and exposes its close ImageView and its
 * RecyclerView as typed final fields, so callers need no findViewById calls of their own. Both
 * inflate overloads lead into bind, which looks up each required ID, throws if one is absent, and
 * casts the root to ConstraintLayout. The constructor is private, so every instance comes from
 * bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class ExtraEmojiThinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView extraEmojiThinkClose;

  @NonNull
  public final RecyclerView extraEmojiThinkList;

  private ExtraEmojiThinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView extraEmojiThinkClose, @NonNull RecyclerView extraEmojiThinkList) {
    this.rootView = rootView;
    this.extraEmojiThinkClose = extraEmojiThinkClose;
    this.extraEmojiThinkList = extraEmojiThinkList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraEmojiThinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraEmojiThinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. The explicit addView below does the attaching, so a true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.extra_emoji_think, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraEmojiThinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the ID that was not
      // found, and the error below can name it.
      id = R.id.extra_emoji_think_close;
      ImageView extraEmojiThinkClose = rootView.findViewById(id);
      if (extraEmojiThinkClose == null) {
        break missingId;
      }

      id = R.id.extra_emoji_think_list;
      RecyclerView extraEmojiThinkList = rootView.findViewById(id);
      if (extraEmojiThinkList == null) {
        break missingId;
      }

      return new ExtraEmojiThinkBinding((ConstraintLayout) rootView, extraEmojiThinkClose,
          extraEmojiThinkList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
