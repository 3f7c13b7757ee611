/*
 * Binds qbime_expression_item, a RelativeLayout with a NetImageView and an ArtWordText. inflate
 * creates the views, and bind finds those two by id and wraps them with the root in a binding
 * whose public fields give callers the image view and the text view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.expression.widget.ArtWordText;
import com.barmark.inputmethod.R;

import common.support.img.widget.NetImageView;

public final class QbimeExpressionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a NetImageView at id expressionImage, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final NetImageView expressionImage;

  /**
   * Found under tvExpression; the view there must be an ArtWordText.
   */
  @NonNull
  public final ArtWordText expressionText;

  private QbimeExpressionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull NetImageView expressionImage, @NonNull ArtWordText expressionText) {
    this.rootView = rootView;
    this.expressionImage = expressionImage;
    this.expressionText = expressionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbimeExpressionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbimeExpressionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent used only for LayoutParams; attaching is left to the branch
    // below.
    View root = inflater.inflate(R.layout.qbime_expression_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbimeExpressionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // With expressionImage present and tvExpression absent, id equals R.id.tvExpression at the
    // break, and the message names tvExpression.
    missingId: {
      id = R.id.expressionImage;
      NetImageView expressionImage = (NetImageView) rootView.findViewById(id);
      if (expressionImage == null) {
        break missingId;
      }

      id = R.id.tvExpression;
      ArtWordText expressionText = (ArtWordText) rootView.findViewById(id);
      if (expressionText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new QbimeExpressionItemBinding((RelativeLayout) rootView, expressionImage,
          expressionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
