/*
 * Binds the switch_lang_pop layout: two plain divider Views and three text views, found by id
 * under a ConstraintLayout root. One of the text views is a BarmakTextView. The inflate overloads
 * create the root detached unless told to attach, then delegate to bind. bind tries the ids in a
 * fixed order and throws with the name of the first it cannot find.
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

import common.view.BarmakTextView;

public final class SwitchLangPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both dividers are plain Views, so only base View methods are available without a cast.
   */
  @NonNull
  public final View dividerCh;

  @NonNull
  public final View dividerEn;

  @NonNull
  public final TextView tvChinese;

  @NonNull
  public final TextView tvEnglish;

  /**
   * Declared as BarmakTextView rather than TextView. The assignment in bind fails with
   * ClassCastException if the layout puts a different class under tv_uighur.
   */
  @NonNull
  public final BarmakTextView tvUighur;

  private SwitchLangPopBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerCh,
      @NonNull View dividerEn, @NonNull TextView tvChinese, @NonNull TextView tvEnglish,
      @NonNull BarmakTextView tvUighur) {
    this.rootView = rootView;
    this.dividerCh = dividerCh;
    this.dividerEn = dividerEn;
    this.tvChinese = tvChinese;
    this.tvEnglish = tvEnglish;
    this.tvUighur = tvUighur;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchLangPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchLangPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned and parent only lends layout params.
    View root = inflater.inflate(R.layout.switch_lang_pop, parent, false);
    // With attachToParent true, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchLangPopBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.divider_ch;
      View dividerCh = rootView.findViewById(id);
      if (dividerCh == null) {
        break missingId;
      }

      id = R.id.divider_en;
      View dividerEn = rootView.findViewById(id);
      if (dividerEn == null) {
        break missingId;
      }

      // If tv_chinese is absent, both dividers are found first and id holds tv_chinese at the
      // break. tv_english and tv_uighur are never looked up.
      id = R.id.tv_chinese;
      TextView tvChinese = rootView.findViewById(id);
      if (tvChinese == null) {
        break missingId;
      }

      id = R.id.tv_english;
      TextView tvEnglish = rootView.findViewById(id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tv_uighur;
      BarmakTextView tvUighur = rootView.findViewById(id);
      if (tvUighur == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SwitchLangPopBinding((ConstraintLayout) rootView, dividerCh, dividerEn, tvChinese,
          tvEnglish, tvUighur);
    }
    // The message names the failed id by its full package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
