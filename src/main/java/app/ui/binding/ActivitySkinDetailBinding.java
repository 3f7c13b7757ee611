/*
 * Binds the skin detail layout by looking up a banner, three text views and a progress bar under a
 * ConstraintLayout root and holding them in final fields. inflate builds the layout and passes the
 * root to bind. bind either returns a fully populated holder or throws for the first child it
 * cannot find, so no field of a returned holder is null.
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

import common.support.widget.RoundRectProgressbar;
import common.support.widget.banner.BannerReverseView;
import common.view.BarmakTextView;

public final class ActivitySkinDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BannerReverseView bannerView;
    @NonNull
    public final BarmakTextView firstText;
    @NonNull
    public final BarmakTextView secondText;
    @NonNull
    public final BarmakTextView thirdText;
    @NonNull
    public final RoundRectProgressbar progressBar;

    /**
     * All three text parameters share one type, so the argument order in bind alone decides which
     * view lands in firstText, secondText and thirdText.
     */
    private ActivitySkinDetailBinding(@NonNull ConstraintLayout rootView, @NonNull BannerReverseView bannerView,
            @NonNull BarmakTextView firstText, @NonNull BarmakTextView secondText,
            @NonNull BarmakTextView thirdText, @NonNull RoundRectProgressbar progressBar) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.progressBar = progressBar;
    }

    @NonNull
    public static ActivitySkinDetailBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order: banner, three texts, then progress bar. id keeps the id of
        // the latest attempted lookup, so the exception names the first one that is missing.
        int id = R.id.activity_skin_detail_banner;
        BannerReverseView banner = (BannerReverseView)rootView.findViewById(id);
        if (banner != null) {
            id = 2131296377;
            BarmakTextView titleText = (BarmakTextView)rootView.findViewById(id);
            if (titleText != null) {
                id = 2131296378;
                BarmakTextView descText = (BarmakTextView)rootView.findViewById(id);
                if (descText != null) {
                    id = 2131296379;
                    BarmakTextView downloadText = (BarmakTextView)rootView.findViewById(id);
                    if (downloadText != null) {
                        id = 2131296380;
                        RoundRectProgressbar progressbar = (RoundRectProgressbar)rootView.findViewById(id);
                        if (progressbar != null) {
                            // The cast requires the root to be a ConstraintLayout; any other root
                            // type throws ClassCastException here even when all five children
                            // exist.
                            return new ActivitySkinDetailBinding((ConstraintLayout)rootView, banner,
                                    titleText, descText, downloadText, progressbar);
                        }
                    }
                }
            }
        }

        // For example, a layout without the progress bar passes four checks, fails the fifth, and
        // the message carries that fifth id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySkinDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySkinDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, which may be null, only supplies layout params here. Attaching is decided by
        // attachToParent below, which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.activity_skin_detail, parent, false);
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
