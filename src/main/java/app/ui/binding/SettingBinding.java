/*
 * Binds the activity_setting screen so that a status-bar title layout, a background image, three
 * lists and a footer label become final typed fields. inflate builds the view tree from the app's
 * layout resource and hands it to bind. bind resolves each child in order and throws, naming the
 * first one missing; otherwise it returns the filled holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import common.support.widget.FitTransparentStatusBarTitleLayout;
import common.view.BarmakTextView;

import skin.support.R;

/**
 * @descScription 设置页面布局绑定
 */
public final class SettingBinding implements ViewBinding {

    /**
     * Root view returned by getRoot. It is not looked up; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final FitTransparentStatusBarTitleLayout fbarTitle;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final RecyclerView rvFirst;
    @NonNull
    public final RecyclerView rvSecond;
    @NonNull
    public final RecyclerView rvThird;
    @NonNull
    public final BarmakTextView tvFooter;

    private SettingBinding(@NonNull ConstraintLayout rootLayout,
                           @NonNull FitTransparentStatusBarTitleLayout fbarTitle,
                           @NonNull ImageView ivBackground, @NonNull RecyclerView rvFirst,
                           @NonNull RecyclerView rvSecond, @NonNull RecyclerView rvThird,
                           @NonNull BarmakTextView tvFooter) {
        this.rootLayout = rootLayout;
        this.fbarTitle = fbarTitle;
        this.ivBackground = ivBackground;
        this.rvFirst = rvFirst;
        this.rvSecond = rvSecond;
        this.rvThird = rvThird;
        this.tvFooter = tvFooter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is referenced through the fully qualified app R. The plain R in this file is
        // imported from skin.support, which is also where R.id.fbarTitle below comes from.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one breaks out to the error below.
        int id;
        missingId:
        {
            // This id constant comes from the skin.support R class. It must equal the id the
            // layout gives the title view, or findViewById returns null and bind throws.
            id = R.id.fbarTitle;
            FitTransparentStatusBarTitleLayout fbarTitle = rootView.findViewById(id);
            if (fbarTitle == null) {
                break missingId;
            }

            id = 2131296920;
            ImageView ivBackground = rootView.findViewById(id);
            if (ivBackground == null) {
                break missingId;
            }

            // The three lists are looked up in first, second, third order. A missing list is
            // reported only after the title and background were found.
            id = 2131297192;
            RecyclerView rvFirst = rootView.findViewById(id);
            if (rvFirst == null) {
                break missingId;
            }

            id = 2131297195;
            RecyclerView rvSecond = rootView.findViewById(id);
            if (rvSecond == null) {
                break missingId;
            }

            id = 2131297196;
            RecyclerView rvThird = rootView.findViewById(id);
            if (rvThird == null) {
                break missingId;
            }

            id = 2131297451;
            BarmakTextView tvFooter = rootView.findViewById(id);
            if (tvFooter == null) {
                break missingId;
            }

            // The root cast happens last, so a wrong root type surfaces as ClassCastException only
            // when every child exists.
            return new SettingBinding((ConstraintLayout) rootView, fbarTitle, ivBackground,
                    rvFirst, rvSecond, rvThird, tvFooter);
        }
        // The name comes from whichever id was stored last, which is always the one whose lookup
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
