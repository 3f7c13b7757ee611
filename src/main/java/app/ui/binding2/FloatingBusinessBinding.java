/*
 * Binds the floating_business layout, whose root is a custom toolbar container holding 24 bound
 * child views: LinearLayout and FrameLayout containers, VectorSkinImageView icons, plain
 * ImageViews and two plain Views. inflate reads the layout and passes the tree to bind. bind
 * resolves each ID in the order the fields are declared and stops at the first miss with a
 * NullPointerException that names the missing view. Only a fully resolved tree produces an
 * instance, and every field is final, so the references stay fixed for the life of the binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.widiget.toolbar.JalnodorToolBarContainer;
import com.barmark.inputmethod.R;

import skin.support.widget.VectorSkinImageView;

public final class FloatingBusinessBinding implements ViewBinding {
  /**
   * The root is the custom JalnodorToolBarContainer rather than a framework layout, and getRoot
   * returns that type.
   */
  @NonNull
  private final JalnodorToolBarContainer rootView;

  @NonNull
  public final LinearLayout blankView;

  @NonNull
  public final LinearLayout clickCloseLayout;

  @NonNull
  public final LinearLayout clickCollectEmotion;

  /**
   * clickJianPanLayout is a FrameLayout, while the other click* fields are LinearLayouts. If the
   * XML declares a different class at this ID, the assignment in bind throws ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final FrameLayout clickJianPanLayout;

  @NonNull
  public final LinearLayout clickSettingLayout;

  /**
   * dividerLine and line are typed as plain View, so any view class in the layout satisfies them.
   */
  @NonNull
  public final View dividerLine;

  /**
   * The VectorSkinImageView fields need that class or a subclass in the XML. The ImageView fields
   * accept any ImageView subclass.
   */
  @NonNull
  public final VectorSkinImageView imgCollectEmotion;

  @NonNull
  public final VectorSkinImageView ivChinese;

  @NonNull
  public final ImageView ivChineseArrow;

  /**
   * The field is ivCloseIme but the resource ID is ivCloseIME, and ivKbSetting maps to
   * ivKBSetting. Search the layout XML by the ID spelling, not by the field name.
   */
  @NonNull
  public final VectorSkinImageView ivCloseIme;

  @NonNull
  public final VectorSkinImageView ivEnglish;

  @NonNull
  public final ImageView ivEnglishArrow;

  @NonNull
  public final ImageView ivFirstEmotionRedMessage;

  @NonNull
  public final ImageView ivJianPanArrow;

  @NonNull
  public final VectorSkinImageView ivJianPanSwitch;

  @NonNull
  public final VectorSkinImageView ivKbSetting;

  @NonNull
  public final ImageView ivRedMessage;

  @NonNull
  public final VectorSkinImageView ivTrans;

  @NonNull
  public final VectorSkinImageView ivUygur;

  @NonNull
  public final ImageView ivUygurArrow;

  @NonNull
  public final View line;

  @NonNull
  public final FrameLayout llChinese;

  @NonNull
  public final FrameLayout llEnglish;

  @NonNull
  public final FrameLayout llUygur;

  /**
   * The parameters follow the field order exactly. This list, the assignments and the call at the
   * end of bind must change together whenever a view is added or removed.
   */
  private FloatingBusinessBinding(@NonNull JalnodorToolBarContainer rootView,
      @NonNull LinearLayout blankView, @NonNull LinearLayout clickCloseLayout,
      @NonNull LinearLayout clickCollectEmotion, @NonNull FrameLayout clickJianPanLayout,
      @NonNull LinearLayout clickSettingLayout, @NonNull View dividerLine,
      @NonNull VectorSkinImageView imgCollectEmotion, @NonNull VectorSkinImageView ivChinese,
      @NonNull ImageView ivChineseArrow, @NonNull VectorSkinImageView ivCloseIme,
      @NonNull VectorSkinImageView ivEnglish, @NonNull ImageView ivEnglishArrow,
      @NonNull ImageView ivFirstEmotionRedMessage, @NonNull ImageView ivJianPanArrow,
      @NonNull VectorSkinImageView ivJianPanSwitch, @NonNull VectorSkinImageView ivKbSetting,
      @NonNull ImageView ivRedMessage, @NonNull VectorSkinImageView ivTrans,
      @NonNull VectorSkinImageView ivUygur, @NonNull ImageView ivUygurArrow, @NonNull View line,
      @NonNull FrameLayout llChinese, @NonNull FrameLayout llEnglish,
      @NonNull FrameLayout llUygur) {
    this.rootView = rootView;
    this.blankView = blankView;
    this.clickCloseLayout = clickCloseLayout;
    this.clickCollectEmotion = clickCollectEmotion;
    this.clickJianPanLayout = clickJianPanLayout;
    this.clickSettingLayout = clickSettingLayout;
    this.dividerLine = dividerLine;
    this.imgCollectEmotion = imgCollectEmotion;
    this.ivChinese = ivChinese;
    this.ivChineseArrow = ivChineseArrow;
    this.ivCloseIme = ivCloseIme;
    this.ivEnglish = ivEnglish;
    this.ivEnglishArrow = ivEnglishArrow;
    this.ivFirstEmotionRedMessage = ivFirstEmotionRedMessage;
    this.ivJianPanArrow = ivJianPanArrow;
    this.ivJianPanSwitch = ivJianPanSwitch;
    this.ivKbSetting = ivKbSetting;
    this.ivRedMessage = ivRedMessage;
    this.ivTrans = ivTrans;
    this.ivUygur = ivUygur;
    this.ivUygurArrow = ivUygurArrow;
    this.line = line;
    this.llChinese = llChinese;
    this.llEnglish = llEnglish;
    this.llUygur = llUygur;
  }

  /**
   * Overrides the ViewBinding return type covariantly, so callers get the container type without a
   * cast.
   */
  @Override
  @NonNull
  public JalnodorToolBarContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent. The root's layout_* attributes then have no
    // parent to be resolved against until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so the root gets layout params
    // suited to parent. addView below then attaches it only when asked, which requires parent to
    // be non-null in that case.
    View root = inflater.inflate(R.layout.floating_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingBusinessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id first, so a break leaves it naming the view that failed. For example,
      // if blankView and line were both absent, only blankView would be reported, because the
      // checks stop at the first miss.
      id = R.id.blankView;
      LinearLayout blankView = rootView.findViewById(id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.clickCloseLayout;
      LinearLayout clickCloseLayout = rootView.findViewById(id);
      if (clickCloseLayout == null) {
        break missingId;
      }

      id = R.id.clickCollectEmotion;
      LinearLayout clickCollectEmotion = rootView.findViewById(id);
      if (clickCollectEmotion == null) {
        break missingId;
      }

      id = R.id.clickJianPanLayout;
      FrameLayout clickJianPanLayout = rootView.findViewById(id);
      if (clickJianPanLayout == null) {
        break missingId;
      }

      id = R.id.clickSettingLayout;
      LinearLayout clickSettingLayout = rootView.findViewById(id);
      if (clickSettingLayout == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.img_collect_emotion;
      VectorSkinImageView imgCollectEmotion = rootView.findViewById(id);
      if (imgCollectEmotion == null) {
        break missingId;
      }

      id = R.id.ivChinese;
      VectorSkinImageView ivChinese = rootView.findViewById(id);
      if (ivChinese == null) {
        break missingId;
      }

      id = R.id.ivChineseArrow;
      ImageView ivChineseArrow = rootView.findViewById(id);
      if (ivChineseArrow == null) {
        break missingId;
      }

      id = R.id.ivCloseIME;
      VectorSkinImageView ivCloseIme = rootView.findViewById(id);
      if (ivCloseIme == null) {
        break missingId;
      }

      id = R.id.ivEnglish;
      VectorSkinImageView ivEnglish = rootView.findViewById(id);
      if (ivEnglish == null) {
        break missingId;
      }

      id = R.id.ivEnglishArrow;
      ImageView ivEnglishArrow = rootView.findViewById(id);
      if (ivEnglishArrow == null) {
        break missingId;
      }

      id = R.id.iv_first_emotion_red_message;
      ImageView ivFirstEmotionRedMessage = rootView.findViewById(id);
      if (ivFirstEmotionRedMessage == null) {
        break missingId;
      }

      id = R.id.ivJianPanArrow;
      ImageView ivJianPanArrow = rootView.findViewById(id);
      if (ivJianPanArrow == null) {
        break missingId;
      }

      id = R.id.ivJianPanSwitch;
      VectorSkinImageView ivJianPanSwitch = rootView.findViewById(id);
      if (ivJianPanSwitch == null) {
        break missingId;
      }

      id = R.id.ivKBSetting;
      VectorSkinImageView ivKbSetting = rootView.findViewById(id);
      if (ivKbSetting == null) {
        break missingId;
      }

      id = R.id.iv_red_message;
      ImageView ivRedMessage = rootView.findViewById(id);
      if (ivRedMessage == null) {
        break missingId;
      }

      id = R.id.ivTrans;
      VectorSkinImageView ivTrans = rootView.findViewById(id);
      if (ivTrans == null) {
        break missingId;
      }

      id = R.id.ivUygur;
      VectorSkinImageView ivUygur = rootView.findViewById(id);
      if (ivUygur == null) {
        break missingId;
      }

      id = R.id.ivUygurArrow;
      ImageView ivUygurArrow = rootView.findViewById(id);
      if (ivUygurArrow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llChinese;
      FrameLayout llChinese = rootView.findViewById(id);
      if (llChinese == null) {
        break missingId;
      }

      id = R.id.llEnglish;
      FrameLayout llEnglish = rootView.findViewById(id);
      if (llEnglish == null) {
        break missingId;
      }

      id = R.id.llUygur;
      FrameLayout llUygur = rootView.findViewById(id);
      if (llUygur == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a JalnodorToolBarContainer, or it throws
      // ClassCastException.
      return new FloatingBusinessBinding((JalnodorToolBarContainer) rootView, blankView,
          clickCloseLayout, clickCollectEmotion, clickJianPanLayout, clickSettingLayout, dividerLine,
          imgCollectEmotion, ivChinese, ivChineseArrow, ivCloseIme, ivEnglish, ivEnglishArrow,
          ivFirstEmotionRedMessage, ivJianPanArrow, ivJianPanSwitch, ivKbSetting, ivRedMessage,
          ivTrans, ivUygur, ivUygurArrow, line, llChinese, llEnglish, llUygur);
    }
    // This point is reached only through a break. The label and this local both use the name
    // missingId, which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers are not forced to catch it. Its message carries the
    // resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
