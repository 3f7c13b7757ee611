/*
 * Inflates the dialog_check_hint layout and exposes its five children as fields over a
 * ConstraintLayout root: one image view, three text views and a background view. inflate creates
 * the tree and passes it to bind, and bind can also wrap a tree that already exists. The holder is
 * built only after all five lookups succeed, so none of its fields is null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.view.BarmakTextView;

public final class DialogCheckHintBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final BarmakTextView confirmText;

  @NonNull
  public final BarmakTextView hintText;

  @NonNull
  public final BarmakTextView hintDescText;

  @NonNull
  public final View background;

  private DialogCheckHintBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hintIcon,
      @NonNull BarmakTextView confirmText, @NonNull BarmakTextView hintText,
      @NonNull BarmakTextView hintDescText, @NonNull View background) {
    this.root = rootView;
    this.hintIcon = hintIcon;
    this.confirmText = confirmText;
    this.hintText = hintText;
    this.hintDescText = hintDescText;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCheckHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into LayoutParams, and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the returned view the layout root rather than parent, which
    // is what bind casts.
    View root = inflater.inflate(R.layout.dialog_check_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckHintBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // Lookups run in the order ivHint, tvConfirm, tvHint, tvHintDesc, viewBg. If tvHint is absent,
    // for example, id equals R.id.tvHint at the break, the exception names it, and the last two
    // IDs are never searched.
    missingId: {
      id = R.id.ivHint;
      ImageView hintIcon = rootView.findViewById(id);
      if (hintIcon == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      BarmakTextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvHint;
      BarmakTextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tvHintDesc;
      BarmakTextView hintDescText = rootView.findViewById(id);
      if (hintDescText == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogCheckHintBinding((ConstraintLayout) rootView, hintIcon, confirmText,
          hintText, hintDescText, background);
    }
    // Resolves the failing numeric ID to its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
