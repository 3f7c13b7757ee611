/*
 * Binds the item_symbol layout under a RelativeLayout root. Two text labels, an image, an
 * auto-resizing label and two divider views are found by ID, and rootLayout is the root itself.
 * inflate makes the tree and passes it to bind, and bind can also be called on an item view that
 * already exists. bind searches for six IDs in order and builds the holder only when all are
 * found, so no field of an instance is null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.widiget.AutoResizeTextView;
import com.barmark.inputmethod.R;

public final class SymbolItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView enLabel;

  @NonNull
  public final ImageView idCardIcon;

  @NonNull
  public final TextView pinyinLabel;

  @NonNull
  public final AutoResizeTextView label;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  private SymbolItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView enLabel,
      @NonNull ImageView idCardIcon, @NonNull TextView pinyinLabel,
      @NonNull AutoResizeTextView label, @NonNull RelativeLayout rootLayout,
      @NonNull View divider1, @NonNull View divider2) {
    this.root = rootView;
    this.enLabel = enLabel;
    this.idCardIcon = idCardIcon;
    this.pinyinLabel = pinyinLabel;
    this.label = label;
    this.rootLayout = rootLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SymbolItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and the caller must attach the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymbolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the RelativeLayout root rather than parent.
    View root = inflater.inflate(R.layout.item_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymbolItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // If v_divide_2 is absent, for example, the five lookups before it and the cast succeed, id
    // ends at R.id.v_divide_2, and the exception names that resource.
    missingId: {
      id = R.id.enLabelTv;
      TextView enLabel = rootView.findViewById(id);
      if (enLabel == null) {
        break missingId;
      }

      id = R.id.iv_idcard;
      ImageView idCardIcon = rootView.findViewById(id);
      if (idCardIcon == null) {
        break missingId;
      }

      id = R.id.labelPinyin;
      TextView pinyinLabel = rootView.findViewById(id);
      if (pinyinLabel == null) {
        break missingId;
      }

      id = R.id.labelTv;
      AutoResizeTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The cast runs before the divider lookups. A root of another type therefore fails with
      // ClassCastException even when a divider is also missing. id still holds R.id.labelTv at
      // this point.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.v_divide_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.v_divide_2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      return new SymbolItemBinding((RelativeLayout) rootView, enLabel, idCardIcon, pinyinLabel,
          label, rootLayout, divider1, divider2);
    }
    // Turns the ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
