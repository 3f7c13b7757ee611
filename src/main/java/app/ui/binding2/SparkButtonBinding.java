/*
 * Binds the layout_spark_button layout, whose views are inflated straight into a parent the caller
 * supplies rather than under a root of their own. Because of that, the parent itself becomes the
 * binding's root, and inflate has no overload without a parent. bind finds four children by id
 * under whatever view it is given. It throws, naming the first one that is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.widiget.spark.DotsView;
import com.barmark.inputmethod.R;

public final class SparkButtonBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever parent the caller supplied, and bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icGoldLight;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDoubleLabel;

  @NonNull
  public final DotsView vDotsView;

  private SparkButtonBinding(@NonNull View rootView, @NonNull ImageView icGoldLight,
      @NonNull ImageView ivImage, @NonNull TextView tvDoubleLabel, @NonNull DotsView vDotsView) {
    this.rootView = rootView;
    this.icGoldLight = icGoldLight;
    this.ivImage = ivImage;
    this.tvDoubleLabel = tvDoubleLabel;
    this.vDotsView = vDotsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SparkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation. The @NonNull
    // annotation alone is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they are already parent's
    // children after this call.
    inflater.inflate(R.layout.layout_spark_button, parent);
    // Binds parent, which now holds the inflated children, so parent becomes the root that getRoot
    // returns.
    return bind(parent);
  }

  @NonNull
  public static SparkButtonBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.ic_gold_light;
      ImageView icGoldLight = rootView.findViewById(id);
      if (icGoldLight == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDoubleLabel;
      TextView tvDoubleLabel = rootView.findViewById(id);
      if (tvDoubleLabel == null) {
        break missingId;
      }

      id = R.id.vDotsView;
      DotsView vDotsView = rootView.findViewById(id);
      if (vDotsView == null) {
        break missingId;
      }

      return new SparkButtonBinding(rootView, icGoldLight, ivImage, tvDoubleLabel, vDotsView);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
