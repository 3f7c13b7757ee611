/*
 * Inflates and binds the person screen layout, keeping its bottom bar, three Lottie tab animation
 * views and main content frame in final fields. Unlike most layouts bound this way, its root is a
 * LinearLayout, and getRoot returns that type. inflate creates the tree detached, attaches it on
 * request, and delegates to bind. bind finds the five views in a fixed order and throws, naming
 * the id, on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalnodor.client.fast.R;

import common.support.widget.bottombar.BottomBar;

public final class PersonActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BottomBar bottomBar;

    /**
     * The three animation views are bound as independent fields. Nothing here ties them to
     * bottomBar, so any link between tab and animation is set up by the caller.
     */
    @NonNull
    public final LottieAnimationView tabAnimationOne;

    @NonNull
    public final LottieAnimationView tabAnimationTwo;

    @NonNull
    public final LottieAnimationView tabAnimationThree;

    @NonNull
    public final FrameLayout mainFrameLayout;

    private PersonActivityBinding(@NonNull LinearLayout rootView, @NonNull BottomBar bottomBar,
                                  @NonNull LottieAnimationView tabAnimationOne,
                                  @NonNull LottieAnimationView tabAnimationTwo,
                                  @NonNull LottieAnimationView tabAnimationThree,
                                  @NonNull FrameLayout mainFrameLayout) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.tabAnimationOne = tabAnimationOne;
        this.tabAnimationTwo = tabAnimationTwo;
        this.tabAnimationThree = tabAnimationThree;
        this.mainFrameLayout = mainFrameLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated without container layout params and left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params only. With attachToParent true it must be non-null,
        // because addView below is called on it directly.
        View root = inflater.inflate(R.layout.activity_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonActivityBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id goes into the exception below.
        int id;
        missingId:
        {
            // Order of checks is bottomBar, the three tab animations, then main_frameLayout. The
            // failure message reports only the first absent one in that order.
            id = R.id.bottomBar;
            BottomBar bottomBar = rootView.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.tab1AnimationView;
            LottieAnimationView tabAnimationOne = rootView.findViewById(id);
            if (tabAnimationOne == null) {
                break missingId;
            }

            id = R.id.tab2AnimationView;
            LottieAnimationView tabAnimationTwo = rootView.findViewById(id);
            if (tabAnimationTwo == null) {
                break missingId;
            }

            // For example, with tab3AnimationView missing but the rest present, the break leaves
            // id at R.id.tab3AnimationView and the message ends in id/tab3AnimationView.
            id = R.id.tab3AnimationView;
            LottieAnimationView tabAnimationThree = rootView.findViewById(id);
            if (tabAnimationThree == null) {
                break missingId;
            }

            id = R.id.main_frameLayout;
            FrameLayout mainFrameLayout = rootView.findViewById(id);
            if (mainFrameLayout == null) {
                break missingId;
            }

            // The root must be a LinearLayout. A different root type passes every lookup and then
            // fails this cast with ClassCastException.
            return new PersonActivityBinding((LinearLayout) rootView, bottomBar, tabAnimationOne,
                    tabAnimationTwo, tabAnimationThree, mainFrameLayout);
        }
        // id is the value set just before the failed findViewById, so the name matches the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
