/*
 * Binds the vp_gridview layout, a RelativeLayout root with a LinearLayout container and a
 * ViewPager, which bind looks up by id in that order. The inflate overloads create the root,
 * attach it only when asked, and pass it to bind. bind throws, naming the first id it cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.barmark.inputmethod.R;

public final class VpGridviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final ViewPager viewPager;

  private VpGridviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llDot,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.llDot = llDot;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the RelativeLayout itself and parent only supplies its
    // layout params.
    View root = inflater.inflate(R.layout.vp_gridview, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpGridviewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.ll_dot;
      LinearLayout llDot = rootView.findViewById(id);
      if (llDot == null) {
        break missingId;
      }

      // Reached only when ll_dot was found. If view_pager is absent, id holds view_pager and the
      // error names it.
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new VpGridviewBinding((RelativeLayout) rootView, llDot, viewPager);
    }
    // Resolves the failed id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
