/*
 * Binds layout_composingview, a ConstraintLayout holding a cloud icon, two LinearLayouts, a Lottie
 * animation view and two TextViews. inflate produces the view tree, and bind fills a new binding
 * by looking up six children by id. The root is stored twice: once as rootView for getRoot and
 * once as the public container field. If any of the six ids is missing, bind throws a
 * NullPointerException naming it, so a partly filled binding is never returned.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.barmark.inputmethod.R;

public final class LayoutComposingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cloudIcon;

  @NonNull
  public final LinearLayout cloudHeader;

  @NonNull
  public final LinearLayout cloudRemind;

  /**
   * A LottieAnimationView from the Lottie library, found under lottie_cloud_icon.
   */
  @NonNull
  public final LottieAnimationView cloudLottie;

  /**
   * The same object that getRoot returns; bind casts it from rootView instead of finding it by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView leftPinyinText;

  @NonNull
  public final TextView rightCloudText;

  private LayoutComposingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cloudIcon, @NonNull LinearLayout cloudHeader,
      @NonNull LinearLayout cloudRemind, @NonNull LottieAnimationView cloudLottie,
      @NonNull ConstraintLayout container, @NonNull TextView leftPinyinText,
      @NonNull TextView rightCloudText) {
    this.rootView = rootView;
    this.cloudIcon = cloudIcon;
    this.cloudHeader = cloudHeader;
    this.cloudRemind = cloudRemind;
    this.cloudLottie = cloudLottie;
    this.container = container;
    this.leftPinyinText = leftPinyinText;
    this.rightCloudText = rightCloudText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComposingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComposingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the root is added to parent only in the branch below.
    View root = inflater.inflate(R.layout.layout_composingview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComposingViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The ids are checked in the order icYun, lay_cloud_header, lay_cloud_remind,
    // lottie_cloud_icon, tv_left_pinyin, tv_right_cloud, and the first absent one is the one
    // reported.
    missingId: {
      id = R.id.icYun;
      ImageView cloudIcon = (ImageView) rootView.findViewById(id);
      if (cloudIcon == null) {
        break missingId;
      }

      id = R.id.lay_cloud_header;
      LinearLayout cloudHeader = (LinearLayout) rootView.findViewById(id);
      if (cloudHeader == null) {
        break missingId;
      }

      id = R.id.lay_cloud_remind;
      LinearLayout cloudRemind = (LinearLayout) rootView.findViewById(id);
      if (cloudRemind == null) {
        break missingId;
      }

      id = R.id.lottie_cloud_icon;
      LottieAnimationView cloudLottie = (LottieAnimationView) rootView.findViewById(id);
      if (cloudLottie == null) {
        break missingId;
      }

      // The container is the root itself, so this step sets no id and cannot break out. A root
      // that is not a ConstraintLayout throws ClassCastException here, before the last two
      // lookups.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_left_pinyin;
      TextView leftPinyinText = (TextView) rootView.findViewById(id);
      if (leftPinyinText == null) {
        break missingId;
      }

      id = R.id.tv_right_cloud;
      TextView rightCloudText = (TextView) rootView.findViewById(id);
      if (rightCloudText == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as container.
      return new LayoutComposingViewBinding((ConstraintLayout) rootView, cloudIcon, cloudHeader,
          cloudRemind, cloudLottie, container, leftPinyinText, rightCloudText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
