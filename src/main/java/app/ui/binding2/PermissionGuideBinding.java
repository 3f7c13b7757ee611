package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.barmark.inputmethod.R;

import common.view.BarmakTextView;

public final class PermissionGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final LottieAnimationView switchAnimation;
    @NonNull
    public final BarmakTextView descOne;
    @NonNull
    public final BarmakTextView statement;
    /**
     * background and switchBackground are typed as plain View, so bind applies no cast to them and
     * accepts any view class under those ids.
     */
    @NonNull
    public final View background;
    @NonNull
    public final View switchBackground;

    private PermissionGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
            @NonNull LottieAnimationView switchAnimation, @NonNull BarmakTextView descOne,
            @NonNull BarmakTextView statement, @NonNull View background, @NonNull View switchBackground) {
        this.rootView = rootView;
        this.logo = logo;
        this.switchAnimation = switchAnimation;
        this.descOne = descOne;
        this.statement = statement;
        this.background = background;
        this.switchBackground = switchBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks ivLogo, lotteieSwitch, tvDescOne, tvStatement, viewBg and viewSwitchBg in that order
     * and throws for the first absent one. If tvDescOne and viewBg are both missing, only
     * tvDescOne is reported, because the lookup stops there. The four typed children are cast, so
     * a view of the wrong class gives ClassCastException.
     */
    @NonNull
    public static PermissionGuideBinding bind(@NonNull View rootView) {
        int id = R.id.ivLogo;
        // A missing view leaves the block; id then holds the id that was not found
        missingView: {
            ImageView ivLogo = (ImageView) rootView.findViewById(id);
            if(ivLogo == null) {
                break missingView;
            }

            id = R.id.lotteieSwitch;
            LottieAnimationView lotteieSwitch = (LottieAnimationView) rootView.findViewById(id);
            if(lotteieSwitch == null) {
                break missingView;
            }

            id = R.id.tvDescOne;
            BarmakTextView tvDescOne = (BarmakTextView) rootView.findViewById(id);
            if(tvDescOne == null) {
                break missingView;
            }

            id = R.id.tvStatement;
            BarmakTextView tvStatement = (BarmakTextView) rootView.findViewById(id);
            if(tvStatement == null) {
                break missingView;
            }

            id = R.id.viewBg;
            View viewBg = rootView.findViewById(id);
            if(viewBg == null) {
                break missingView;
            }

            id = R.id.viewSwitchBg;
            View viewSwitchBg = rootView.findViewById(id);
            if(viewSwitchBg == null) {
                break missingView;
            }

            // Casts the root to ConstraintLayout. All six children have already been found at this
            // point, so a wrong root type is the last check that can fail.
            return new PermissionGuideBinding(((ConstraintLayout)rootView), ivLogo, lotteieSwitch, tvDescOne, tvStatement, viewBg, viewSwitchBg);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static PermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes are not applied and it stays
        // detached.
        return PermissionGuideBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // bind always receives the layout's own root, whatever parent is given. The root is added
        // to parent only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_permission_guide_skb, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return PermissionGuideBinding.bind(root);
    }
}
