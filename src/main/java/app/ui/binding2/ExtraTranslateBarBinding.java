/*
 * Binds the extra_translate_bar layout: a SelectEditText, two ImageViews, a plain View named line
 * and a ProgressBar, each held as a final field on a ConstraintLayout root. inflate builds the
 * view tree and hands it to bind. bind checks the five IDs in field order and only then calls the
 * private constructor, so a caller never receives an instance with a null view field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.widiget.SelectEditText;
import com.barmark.inputmethod.R;

public final class ExtraTranslateBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectEditText etTranslate;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTranslate;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressBar;

  private ExtraTranslateBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectEditText etTranslate, @NonNull ImageView ivClose,
      @NonNull ImageView ivTranslate, @NonNull View line, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.etTranslate = etTranslate;
    this.ivClose = ivClose;
    this.ivTranslate = ivTranslate;
    this.line = line;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraTranslateBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraTranslateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a view with one of the IDs checked in bind is removed from this layout, the code still
    // compiles but bind fails at run time with the exception at its end.
    View root = inflater.inflate(R.layout.extra_translate_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraTranslateBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. When several views are absent, only the first missing one is
      // reported, because the block exits at the first break.
      id = R.id.et_translate;
      SelectEditText etTranslate = rootView.findViewById(id);
      if (etTranslate == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_translate;
      ImageView ivTranslate = rootView.findViewById(id);
      if (ivTranslate == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ExtraTranslateBarBinding((ConstraintLayout) rootView, etTranslate, ivClose,
          ivTranslate, line, progressBar);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
