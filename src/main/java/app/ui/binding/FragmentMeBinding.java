/*
 * Binds the "me" fragment layout. inflate turns a layout resource into a view tree and passes its
 * root to bind. bind finds nine required children: an ImageView logo, its RelativeLayout holder,
 * five LinearLayout items and two TextViews, and stores them in final fields. The lookups run in a
 * fixed order, and the first missing view ends the search with an exception naming its resource,
 * so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout contactUsItem;

  @NonNull
  public final LinearLayout expressionOfferItem;

  @NonNull
  public final LinearLayout privacyPolicyItem;

  @NonNull
  public final LinearLayout userAgreementItem;

  @NonNull
  public final LinearLayout versionItem;

  @NonNull
  public final RelativeLayout logoHolder;

  @NonNull
  public final TextView qqNumText;

  @NonNull
  public final TextView versionText;

  /**
   * Private; bind calls it only after all nine lookups have returned non-null views.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull LinearLayout contactUsItem, @NonNull LinearLayout expressionOfferItem,
      @NonNull LinearLayout privacyPolicyItem, @NonNull LinearLayout userAgreementItem,
      @NonNull LinearLayout versionItem, @NonNull RelativeLayout logoHolder,
      @NonNull TextView qqNumText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.logo = logo;
    this.contactUsItem = contactUsItem;
    this.expressionOfferItem = expressionOfferItem;
    this.privacyPolicyItem = privacyPolicyItem;
    this.userAgreementItem = userAgreementItem;
    this.versionItem = versionItem;
    this.logoHolder = logoHolder;
    this.qqNumText = qqNumText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root then has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true it is added to
    // parent just below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // id is overwritten before every lookup, so a break leaves the failing id in it. For example,
    // if item_privacy_policy is absent, the logo and the first two items have been found and id
    // names the privacy item.
    missingId: {
      id = R.id.img_logo;
      // findViewById searches rootView and all its descendants, so each view only has to sit
      // somewhere inside the root, not be a direct child.
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.item_contact_us;
      LinearLayout contactUsItem = rootView.findViewById(id);
      if (contactUsItem == null) {
        break missingId;
      }

      id = R.id.item_expression_offer;
      LinearLayout expressionOfferItem = rootView.findViewById(id);
      if (expressionOfferItem == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      LinearLayout privacyPolicyItem = rootView.findViewById(id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.item_user_agreement;
      LinearLayout userAgreementItem = rootView.findViewById(id);
      if (userAgreementItem == null) {
        break missingId;
      }

      id = R.id.item_version;
      LinearLayout versionItem = rootView.findViewById(id);
      if (versionItem == null) {
        break missingId;
      }

      id = R.id.rl_me_logo_holder;
      RelativeLayout logoHolder = rootView.findViewById(id);
      if (logoHolder == null) {
        break missingId;
      }

      id = R.id.tv_qq_num;
      TextView qqNumText = rootView.findViewById(id);
      if (qqNumText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new FragmentMeBinding((ConstraintLayout) rootView, logo, contactUsItem,
          expressionOfferItem, privacyPolicyItem, userAgreementItem, versionItem, logoHolder,
          qqNumText, versionText);
    }
    // Reached only via a break; the id is turned into its resource name so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
