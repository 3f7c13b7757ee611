/*
 * Binds the cadidate_word_item layout, whose ConstraintLayout root holds a tag image, a
 * LinearLayout and two text views, all found by ID. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and pass it to bind. bind returns a wrapper
 * only when all four lookups succeed.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class CadidateWordItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView wordTag;

  @androidx.annotation.NonNull
  public final LinearLayout wordLayout;

  @androidx.annotation.NonNull
  public final TextView pinyinText;

  @androidx.annotation.NonNull
  public final TextView wordText;

  private CadidateWordItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView wordTag, @androidx.annotation.NonNull LinearLayout wordLayout,
      @androidx.annotation.NonNull TextView pinyinText, @androidx.annotation.NonNull TextView wordText) {
    this.rootView = rootView;
    this.wordTag = wordTag;
    this.wordLayout = wordLayout;
    this.pinyinText = pinyinText;
    this.wordText = wordText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static CadidateWordItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static CadidateWordItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root, and attaching is done here instead. A
    // null parent with attachToParent true throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.cadidate_word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static CadidateWordItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Records the ID of the current lookup. On a break it is the first of the four that returned
    // null.
    int id;
    // Leaving this block means a required child view was not found.
    missingId: {
      id = R.id.iv_word_tag;
      ImageView wordTag = rootView.findViewById(id);
      if (wordTag == null) {
        break missingId;
      }

      id = R.id.ll_word;
      LinearLayout wordLayout = rootView.findViewById(id);
      if (wordLayout == null) {
        break missingId;
      }

      id = R.id.tv_pinyin;
      TextView pinyinText = rootView.findViewById(id);
      if (pinyinText == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView wordText = rootView.findViewById(id);
      if (wordText == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root of the wrong type fails here with
      // ClassCastException rather than with the missing-view message.
      return new CadidateWordItemBinding((ConstraintLayout) rootView, wordTag, wordLayout,
          pinyinText, wordText);
    }
    // The thrown message carries the resource name of the missing view. For example, a null
    // tv_pinyin lookup reports that name and stops before tv_word is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
