/*
 * Binds the pop_setting layout, whose FrameLayout root holds nineteen views reached through public
 * final fields. Among them are a BrightContainer, a ViewPager2, a MarqueeTextView and a
 * VectorSkinImageView. inflate builds the tree and hands it to bind. bind searches the ids in the
 * same order as the fields are declared and casts each hit to its field type. Only when all
 * nineteen lookups succeed does bind cast the root and call the private constructor. The first
 * absent view stops the walk and is named in a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnodor.client.pinyin.keybord.BrightContainer;
import com.barmark.inputmethod.R;

import common.view.BarmakTextView;
import common.view.MarqueeTextView;

import skin.support.widget.VectorSkinImageView;

public final class PopSettingBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root through getRoot, which returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrightContainer bgBrightness;

  @NonNull
  public final FrameLayout flyRemind;

  @NonNull
  public final VectorSkinImageView ivBack;

  @NonNull
  public final ImageView ivCloseRemind;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout layContainer;

  @NonNull
  public final ConstraintLayout layLogo;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout rlBar;

  @NonNull
  public final RelativeLayout rlBottomBar;

  /**
   * Typed as a plain View, so bind stores whatever view carries rl_line without a cast, and any
   * view class is accepted.
   */
  @NonNull
  public final View rlLine;

  @NonNull
  public final BarmakTextView tvLogin;

  @NonNull
  public final BarmakTextView tvLoginRemind;

  @NonNull
  public final MarqueeTextView tvRemind;

  @NonNull
  public final TextView tvUpdateNow;

  @NonNull
  public final LinearLayout updateRemind;

  /**
   * Like rlLine, typed as a plain View, so bind takes the found view as is.
   */
  @NonNull
  public final View viewHeadBg;

  /**
   * bind fills this field from R.id.vp2; the field name and the id differ, unlike every other
   * field here.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Several parameters share a type: four ImageViews, three RelativeLayouts, two plain Views and
   * two JalnodorTextViews. Swapping two of them still compiles, so any reorder here must be matched
   * in bind's call.
   */
  private PopSettingBinding(@NonNull FrameLayout rootView, @NonNull BrightContainer bgBrightness,
      @NonNull FrameLayout flyRemind, @NonNull VectorSkinImageView ivBack,
      @NonNull ImageView ivCloseRemind, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout layContainer, @NonNull ConstraintLayout layLogo,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull RelativeLayout rlBar,
      @NonNull RelativeLayout rlBottomBar, @NonNull View rlLine, @NonNull BarmakTextView tvLogin,
      @NonNull BarmakTextView tvLoginRemind, @NonNull MarqueeTextView tvRemind,
      @NonNull TextView tvUpdateNow, @NonNull LinearLayout updateRemind,
      @NonNull View viewHeadBg, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bgBrightness = bgBrightness;
    this.flyRemind = flyRemind;
    this.ivBack = ivBack;
    this.ivCloseRemind = ivCloseRemind;
    this.ivLogo = ivLogo;
    this.layContainer = layContainer;
    this.layLogo = layLogo;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.rlBar = rlBar;
    this.rlBottomBar = rlBottomBar;
    this.rlLine = rlLine;
    this.tvLogin = tvLogin;
    this.tvLoginRemind = tvLoginRemind;
    this.tvRemind = tvRemind;
    this.tvUpdateNow = tvUpdateNow;
    this.updateRemind = updateRemind;
    this.viewHeadBg = viewHeadBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML do not become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and lets the addView below attach. attachToParent true with a null
    // parent fails with a NullPointerException there.
    View root = inflater.inflate(R.layout.pop_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Lookups run in field order, and the first null leaves the block with id set to that view. So
    // if both tv_login and vp2 are missing, the message names tv_login and vp2 is never searched.
    missingId: {
      id = R.id.bg_brightness;
      // Each cast expects the class declared for the field. A view that carries the right id but
      // has another class throws ClassCastException, not the missing-view error.
      BrightContainer bgBrightness = (BrightContainer) rootView.findViewById(id);
      if (bgBrightness == null) {
        break missingId;
      }

      id = R.id.fly_remind;
      FrameLayout flyRemind = (FrameLayout) rootView.findViewById(id);
      if (flyRemind == null) {
        break missingId;
      }

      id = R.id.iv_back;
      VectorSkinImageView ivBack = (VectorSkinImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close_remind;
      ImageView ivCloseRemind = (ImageView) rootView.findViewById(id);
      if (ivCloseRemind == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lay_container;
      RelativeLayout layContainer = (RelativeLayout) rootView.findViewById(id);
      if (layContainer == null) {
        break missingId;
      }

      id = R.id.lay_logo;
      ConstraintLayout layLogo = (ConstraintLayout) rootView.findViewById(id);
      if (layLogo == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = (ImageView) rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rl_bar;
      RelativeLayout rlBar = (RelativeLayout) rootView.findViewById(id);
      if (rlBar == null) {
        break missingId;
      }

      id = R.id.rl_bottom_bar;
      RelativeLayout rlBottomBar = (RelativeLayout) rootView.findViewById(id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.rl_line;
      // No cast is needed because the rlLine field is a plain View.
      View rlLine = rootView.findViewById(id);
      if (rlLine == null) {
        break missingId;
      }

      id = R.id.tv_login;
      BarmakTextView tvLogin = (BarmakTextView) rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_remind;
      BarmakTextView tvLoginRemind = (BarmakTextView) rootView.findViewById(id);
      if (tvLoginRemind == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      MarqueeTextView tvRemind = (MarqueeTextView) rootView.findViewById(id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_update_now;
      TextView tvUpdateNow = (TextView) rootView.findViewById(id);
      if (tvUpdateNow == null) {
        break missingId;
      }

      id = R.id.update_remind;
      LinearLayout updateRemind = (LinearLayout) rootView.findViewById(id);
      if (updateRemind == null) {
        break missingId;
      }

      id = R.id.viewHeadBg;
      // No cast here either, since viewHeadBg is a plain View.
      View viewHeadBg = rootView.findViewById(id);
      if (viewHeadBg == null) {
        break missingId;
      }

      id = R.id.vp2;
      // The id is vp2, while the field is viewPager. Renaming either side needs the other kept in
      // step.
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all nineteen lookups. A wrong root type
      // therefore surfaces as ClassCastException only when every child was found.
      return new PopSettingBinding((FrameLayout) rootView, bgBrightness, flyRemind, ivBack,
          ivCloseRemind, ivLogo, layContainer, layLogo, leftIcon, rightIcon, rlBar, rlBottomBar,
          rlLine, tvLogin, tvLoginRemind, tvRemind, tvUpdateNow, updateRemind, viewHeadBg,
          viewPager);
    }
    // Resources.getResourceName returns package:type/entry, so the message ends in id/ followed by
    // the missing view's name, for example id/vp2 for the pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
