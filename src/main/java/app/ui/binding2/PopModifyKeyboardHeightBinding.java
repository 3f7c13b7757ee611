/*
 * Binds the keyboard-height popup: a gray background layout, an add button, complete and revert
 * text views, and eight image views, all exposed as final fields. bind looks up twelve children in
 * a fixed order, and the first one absent stops the search and names its id in the exception. Only
 * after all twelve are found is the root cast, reused as contentRoot, and passed to the
 * constructor. inflate is the usual entry and ends in the same bind call.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import common.view.BarmakTextView;

public final class PopModifyKeyboardHeightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bgGray;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final BarmakTextView btnComplete;

  @NonNull
  public final BarmakTextView btnRevert;

  /**
   * Not a child: bind assigns the root itself here, so contentRoot and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final ImageView imgBl;

  @NonNull
  public final ImageView imgBottomDragDown;

  @NonNull
  public final ImageView imgBottomDragUp;

  @NonNull
  public final ImageView imgBr;

  @NonNull
  public final ImageView imgTl;

  @NonNull
  public final ImageView imgTopDragDown;

  @NonNull
  public final ImageView imgTopDragUp;

  @NonNull
  public final ImageView imgTr;

  /**
   * The argument order in bind must match this parameter list exactly; most parameters share the
   * type ImageView, so swapping two would still compile but bind the wrong views to the fields.
   */
  private PopModifyKeyboardHeightBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bgGray, @NonNull ImageButton btnAdd,
      @NonNull BarmakTextView btnComplete, @NonNull BarmakTextView btnRevert,
      @NonNull RelativeLayout contentRoot, @NonNull ImageView imgBl,
      @NonNull ImageView imgBottomDragDown, @NonNull ImageView imgBottomDragUp,
      @NonNull ImageView imgBr, @NonNull ImageView imgTl, @NonNull ImageView imgTopDragDown,
      @NonNull ImageView imgTopDragUp, @NonNull ImageView imgTr) {
    this.rootView = rootView;
    this.bgGray = bgGray;
    this.btnAdd = btnAdd;
    this.btnComplete = btnComplete;
    this.btnRevert = btnRevert;
    this.contentRoot = contentRoot;
    this.imgBl = imgBl;
    this.imgBottomDragDown = imgBottomDragDown;
    this.imgBottomDragUp = imgBottomDragUp;
    this.imgBr = imgBr;
    this.imgTl = imgTl;
    this.imgTopDragDown = imgTopDragDown;
    this.imgTopDragUp = imgTopDragUp;
    this.imgTr = imgTr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopModifyKeyboardHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopModifyKeyboardHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is referenced by this exact resource name, so renaming the layout file requires
    // changing this reference too.
    View root = inflater.inflate(R.layout.pop_midify_keyboard_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopModifyKeyboardHeightBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup jumps straight past the constructor to the throw, and id still holds the
    // last id tried, which is the missing one. For example, if btn_complete is absent, bg_gray and
    // btn_add are found, id becomes btn_complete, and the message names that resource.
    missingId: {
      id = R.id.bg_gray;
      ConstraintLayout bgGray = rootView.findViewById(id);
      if (bgGray == null) {
        break missingId;
      }

      id = R.id.btn_add;
      ImageButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      BarmakTextView btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_revert;
      BarmakTextView btnRevert = rootView.findViewById(id);
      if (btnRevert == null) {
        break missingId;
      }

      id = R.id.img_bl;
      ImageView imgBl = rootView.findViewById(id);
      if (imgBl == null) {
        break missingId;
      }

      id = R.id.img_bottom_drag_down;
      ImageView imgBottomDragDown = rootView.findViewById(id);
      if (imgBottomDragDown == null) {
        break missingId;
      }

      id = R.id.img_bottom_drag_up;
      ImageView imgBottomDragUp = rootView.findViewById(id);
      if (imgBottomDragUp == null) {
        break missingId;
      }

      id = R.id.img_br;
      ImageView imgBr = rootView.findViewById(id);
      if (imgBr == null) {
        break missingId;
      }

      id = R.id.img_tl;
      ImageView imgTl = rootView.findViewById(id);
      if (imgTl == null) {
        break missingId;
      }

      id = R.id.img_top_drag_down;
      ImageView imgTopDragDown = rootView.findViewById(id);
      if (imgTopDragDown == null) {
        break missingId;
      }

      id = R.id.img_top_drag_up;
      ImageView imgTopDragUp = rootView.findViewById(id);
      if (imgTopDragUp == null) {
        break missingId;
      }

      id = R.id.img_tr;
      ImageView imgTr = rootView.findViewById(id);
      if (imgTr == null) {
        break missingId;
      }

      // This comes after all twelve lookups, so the cast to RelativeLayout runs only once every
      // child exists, and a missing child is reported before any cast can fail.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      return new PopModifyKeyboardHeightBinding((RelativeLayout) rootView, bgGray, btnAdd,
          btnComplete, btnRevert, contentRoot, imgBl, imgBottomDragDown, imgBottomDragUp, imgBr,
          imgTl, imgTopDragDown, imgTopDragUp, imgTr);
    }
    // getResourceName gives the full package:type/entry form of id, so the message points to the
    // exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
