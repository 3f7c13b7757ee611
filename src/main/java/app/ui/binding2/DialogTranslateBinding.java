/*
 * Wraps the dialog_translate layout. inflate turns the layout into a view tree and passes its root
 * to bind, which finds ten child views by id and stores them, with the root, in the final fields
 * of a new instance. Callers then reach the dialog's edit fields, buttons, progress bar and texts
 * through those public fields, and the root through getRoot.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

/**
 * Instances come only from bind, through the private constructor, so each public field refers to a
 * view that was actually found, and the references stay fixed for the binding's lifetime.
 */
public final class DialogTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText endEdit;

  @NonNull
  public final EditText startEdit;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView clearContent;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView fontNum;

  @NonNull
  public final TextView startTranslate;

  private DialogTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull EditText endEdit, @NonNull EditText startEdit, @NonNull Guideline guideline,
      @NonNull ProgressBar progressBar, @NonNull TextView infoText,
      @NonNull TextView clearContent, @NonNull TextView copyText, @NonNull TextView fontNum,
      @NonNull TextView startTranslate) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.endEdit = endEdit;
    this.startEdit = startEdit;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.infoText = infoText;
    this.clearContent = clearContent;
    this.copyText = copyText;
    this.fontNum = fontNum;
    this.startTranslate = startTranslate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no LayoutParams for the root, so the layout_
    // attributes on the layout's root element are not applied until the view is added to some
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; the false
    // flag keeps inflate from attaching it, leaving that to the addView call below.
    View root = inflater.inflate(R.layout.dialog_translate, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a caller asking to attach must pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTranslateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in the order written. If btn_close and edt_end are found but edt_start is not,
    // id already holds R.id.edt_start when the break happens, so the message names edt_start.
    missingId: {
      id = R.id.btn_close;
      // findViewById searches rootView and its descendants. A view with this id but of another
      // class fails the cast with ClassCastException and never reaches the null check.
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.edt_end;
      EditText endEdit = (EditText) rootView.findViewById(id);
      if (endEdit == null) {
        break missingId;
      }

      id = R.id.edt_start;
      EditText startEdit = (EditText) rootView.findViewById(id);
      if (startEdit == null) {
        break missingId;
      }

      id = R.id.guideline_hw_start_symbol;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView infoText = (TextView) rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tv_clear_content;
      TextView clearContent = (TextView) rootView.findViewById(id);
      if (clearContent == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView copyText = (TextView) rootView.findViewById(id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.tv_font_num;
      TextView fontNum = (TextView) rootView.findViewById(id);
      if (fontNum == null) {
        break missingId;
      }

      id = R.id.tv_start_translate;
      TextView startTranslate = (TextView) rootView.findViewById(id);
      if (startTranslate == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root itself must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new DialogTranslateBinding((ConstraintLayout) rootView, closeButton, endEdit, startEdit,
          guideline, progressBar, infoText, clearContent, copyText, fontNum, startTranslate);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
