/*
 * Binds the fragment_doutu_header layout to typed fields for its banner view and list. It follows
 * the same inflate-then-bind path: inflate builds the view tree, and bind resolves both children
 * by id and returns a holder whose fields never change afterward.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.support.widget.banner.BannerReverseView;

/**
 * @descScription doutuFragment头布局绑定
 */
public final class DoutuHeaderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final BannerReverseView bannerReverse;
    @NonNull
    public final RecyclerView recyclerView;

    private DoutuHeaderBinding(@NonNull ConstraintLayout rootLayout,
                               @NonNull BannerReverseView bannerReverse,
                               @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.bannerReverse = bannerReverse;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DoutuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DoutuHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterward gives the same result as letting the
        // inflater attach. However, a true attachToParent with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_doutu_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DoutuHeaderBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one breaks out to the error below.
        int id;
        // Lookups run in a fixed order, banner first. If both children were missing, only the
        // banner's id would be reported.
        missingId:
        {
            id = 2131296677;
            BannerReverseView bannerReverse = rootView.findViewById(id);
            if (bannerReverse == null) {
                break missingId;
            }

            id = 2131296678;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new DoutuHeaderBinding((ConstraintLayout) rootView, bannerReverse, recyclerView);
        }
        // Resolves the integer held in id to its resource name so the message is readable. The
        // exception is thrown instead of returning a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
