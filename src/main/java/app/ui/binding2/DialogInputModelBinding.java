/*
 * Holds the views of the dialog_input_model layout under a ConstraintLayout root. These are the
 * agree and refuse text views, two content text views, a scrolling content container, the uig and
 * zh text views with their line views, and a divider. inflate creates the layout and binds it at
 * once, while bind works on a tree the caller already has. bind checks ten IDs one after another
 * and builds the object only when all are present. Otherwise it stops at the first absent ID and
 * throws. Every field is final and set once in the private constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

import common.view.BarmakTextView;

public final class DialogInputModelBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BarmakTextView agreeButton;

  @NonNull
  public final BarmakTextView functionContent;

  @NonNull
  public final BarmakTextView privateContent;

  @NonNull
  public final BarmakTextView refuseButton;

  /**
   * Found under csl_content_layout. The inferred type of findViewById means the view with that ID
   * must be a ConsecutiveScrollerLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConsecutiveScrollerLayout contentLayout;

  @NonNull
  public final BarmakTextView uigText;

  /**
   * Unlike the other text fields here, this is typed as a plain TextView, so any TextView subclass
   * in the layout satisfies it.
   */
  @NonNull
  public final TextView zhText;

  /**
   * Found under the ID v_divide.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View uigLine;

  @NonNull
  public final View zhLine;

  private DialogInputModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarmakTextView agreeButton, @NonNull BarmakTextView functionContent,
      @NonNull BarmakTextView privateContent, @NonNull BarmakTextView refuseButton,
      @NonNull ConsecutiveScrollerLayout contentLayout, @NonNull BarmakTextView uigText,
      @NonNull TextView zhText, @NonNull View divider, @NonNull View uigLine,
      @NonNull View zhLine) {
    this.root = rootView;
    this.agreeButton = agreeButton;
    this.functionContent = functionContent;
    this.privateContent = privateContent;
    this.refuseButton = refuseButton;
    this.contentLayout = contentLayout;
    this.uigText = uigText;
    this.zhText = zhText;
    this.divider = divider;
    this.uigLine = uigLine;
    this.zhLine = zhLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogInputModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container, and the caller
    // must add it to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's ConstraintLayout root, not
    // parent. Attachment, when asked for, happens in the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_input_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputModelBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // id tracks the lookup in progress. If tv_zh is absent, for example, the six lookups before it
    // succeed, id still holds R.id.tv_zh after the break, and the three remaining IDs are never
    // searched.
    missingId: {
      id = R.id.btv_agree;
      BarmakTextView agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.btv_function_content;
      BarmakTextView functionContent = rootView.findViewById(id);
      if (functionContent == null) {
        break missingId;
      }

      id = R.id.btv_private_content;
      BarmakTextView privateContent = rootView.findViewById(id);
      if (privateContent == null) {
        break missingId;
      }

      id = R.id.btv_refuse;
      BarmakTextView refuseButton = rootView.findViewById(id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.csl_content_layout;
      ConsecutiveScrollerLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_uig;
      BarmakTextView uigText = rootView.findViewById(id);
      if (uigText == null) {
        break missingId;
      }

      id = R.id.tv_zh;
      TextView zhText = rootView.findViewById(id);
      if (zhText == null) {
        break missingId;
      }

      id = R.id.v_divide;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.v_uig_line;
      View uigLine = rootView.findViewById(id);
      if (uigLine == null) {
        break missingId;
      }

      id = R.id.v_zh_line;
      View zhLine = rootView.findViewById(id);
      if (zhLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new DialogInputModelBinding((ConstraintLayout) rootView, agreeButton, functionContent,
          privateContent, refuseButton, contentLayout, uigText, zhText, divider, uigLine, zhLine);
    }
    // The message carries the full resource name of the first absent view, not the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
