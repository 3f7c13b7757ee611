/*
 * Binds the expression header layout, whose only required child is a banner view under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind, which returns the
 * holder or throws when the banner is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.support.widget.banner.BannerReverseView;

public final class FragmentExpressionHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BannerReverseView bannerView;

    private FragmentExpressionHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull BannerReverseView bannerView) {
        this.rootView = rootView;
        this.bannerView = bannerView;
    }

    @NonNull
    public static FragmentExpressionHeaderBinding bind(@NonNull View rootView) {
        // With a single lookup, id always holds the banner id when the throw below runs.
        int id = 2131296682;
        BannerReverseView bannerView = (BannerReverseView)rootView.findViewById(id);
        if (bannerView != null) {
            // The root must be a ConstraintLayout, or the cast throws ClassCastException even when
            // the banner was found.
            return new FragmentExpressionHeaderBinding((ConstraintLayout)rootView, bannerView);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentExpressionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExpressionHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching follows below and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_expression_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
