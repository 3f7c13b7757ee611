/*
 * Wraps the view_particle_progressbar layout, whose root is a RelativeLayout, in a holder for
 * three children: an image, a text view and a plain View. Callers either inflate through inflate,
 * which ends in bind, or call bind on an existing root. bind throws, naming the first child it
 * cannot find.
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

import com.barmark.inputmethod.R;

public final class ParticleProgressbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerProgress;

  @NonNull
  public final TextView imgFire;

  /**
   * Kept as a plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View pbProgress;

  private ParticleProgressbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView headerProgress, @NonNull TextView imgFire, @NonNull View pbProgress) {
    this.rootView = rootView;
    this.headerProgress = headerProgress;
    this.imgFire = imgFire;
    this.pbProgress = pbProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticleProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticleProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own root. parent, if any, only supplies its
    // layout params.
    View root = inflater.inflate(R.layout.view_particle_progressbar, parent, false);
    // With attachToParent true, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticleProgressbarBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.headerProgressIv;
      ImageView headerProgress = rootView.findViewById(id);
      if (headerProgress == null) {
        break missingId;
      }

      // findViewById's generic result is cast to the declared TextView on assignment. If the
      // layout puts another view class under img_fire, that cast fails with ClassCastException.
      id = R.id.img_fire;
      TextView imgFire = rootView.findViewById(id);
      if (imgFire == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      View pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ParticleProgressbarBinding((RelativeLayout) rootView, headerProgress, imgFire,
          pbProgress);
    }
    // The message carries the full resource name of the id that failed, for example the pbProgress
    // entry when only that last lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
