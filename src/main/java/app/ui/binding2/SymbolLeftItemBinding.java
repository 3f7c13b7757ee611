/*
 * Binds the item_symbol_left layout, whose RelativeLayout root serves as both the root and
 * contentLayout, plus one text view found by ID. inflate creates the tree and passes it to bind,
 * and bind can also wrap an existing item view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.view.BarmakTextView;

public final class SymbolLeftItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final BarmakTextView leftSymbolText;

  private SymbolLeftItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull BarmakTextView leftSymbolText) {
    this.root = rootView;
    this.contentLayout = contentLayout;
    this.leftSymbolText = leftSymbolText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SymbolLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymbolLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the RelativeLayout root, not parent.
    View root = inflater.inflate(R.layout.item_symbol_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymbolLeftItemBinding bind(@NonNull View rootView) {
    // The cast runs first, so a root of another type fails with ClassCastException before the text
    // view is looked up.
    RelativeLayout contentLayout = (RelativeLayout) rootView;

    // With a single required child, no labelled block is needed. An absent left_symbol_txt throws
    // right here with its resource name.
    int id = R.id.left_symbol_txt;
    BarmakTextView leftSymbolText = rootView.findViewById(id);
    if (leftSymbolText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same view fills both root and contentLayout, so getRoot() and contentLayout return one
    // object.
    return new SymbolLeftItemBinding(contentLayout, contentLayout, leftSymbolText);
  }
}
