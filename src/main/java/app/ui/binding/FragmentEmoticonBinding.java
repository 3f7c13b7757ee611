/*
 * Binds the emoticon fragment layout, which mixes ids from the app R class with ids from the skin
 * support R class for its title bar children. inflate builds the view tree and passes the root to
 * bind. bind resolves a frame, a title layout, a navigation background and four text views in a
 * fixed order, then returns them in one holder or throws naming the first it could not find. The
 * fields are final and set once, so the holder only reflects the tree as it was at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.support.widget.FitTransparentStatusBarTitleLayout;
import common.view.BarmakTextView;

public final class FragmentEmoticonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout emoticonFrame;
    @NonNull
    public final FitTransparentStatusBarTitleLayout titleLayout;
    @NonNull
    public final LinearLayout navigationBg;
    /**
     * Filled from the navigation_text1 id, while secondaryText comes from navigation_text2.
     */
    @NonNull
    public final BarmakTextView primaryText;
    @NonNull
    public final BarmakTextView secondaryText;
    @NonNull
    public final BarmakTextView nextText;
    @NonNull
    public final BarmakTextView titleText;

    /**
     * Four parameters share the BarmakTextView type, so the argument order in bind alone decides
     * which text view each field receives.
     */
    private FragmentEmoticonBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout emoticonFrame,
            @NonNull FitTransparentStatusBarTitleLayout titleLayout, @NonNull LinearLayout navigationBg,
            @NonNull BarmakTextView primaryText, @NonNull BarmakTextView secondaryText,
            @NonNull BarmakTextView nextText, @NonNull BarmakTextView titleText) {
        this.rootView = rootView;
        this.emoticonFrame = emoticonFrame;
        this.titleLayout = titleLayout;
        this.navigationBg = navigationBg;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.nextText = nextText;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentEmoticonBinding bind(@NonNull View rootView) {
        // Each id is stored before its lookup, so on failure id still names the child that was
        // missing.
        int id = R.id.emoticon_frameLayout;
        FrameLayout emoticonFrame = (FrameLayout)rootView.findViewById(id);
        if (emoticonFrame != null) {
            // findViewById searches the whole subtree below rootView, so the title layout and its
            // text views only need to exist somewhere under the root, not as direct children.
            id = skin.support.R.id.fbarTitle;
            FitTransparentStatusBarTitleLayout titleLayout = (FitTransparentStatusBarTitleLayout)rootView.findViewById(id);
            if (titleLayout != null) {
                id = R.id.fragment_emoticon_navigation_bg;
                LinearLayout navigationBg = (LinearLayout)rootView.findViewById(id);
                if (navigationBg != null) {
                    id = R.id.fragment_emoticon_navigation_text1;
                    BarmakTextView primaryText = (BarmakTextView)rootView.findViewById(id);
                    if (primaryText != null) {
                        id = R.id.fragment_emoticon_navigation_text2;
                        BarmakTextView secondaryText = (BarmakTextView)rootView.findViewById(id);
                        if (secondaryText != null) {
                            // Like fbarTitle, these two ids come from the skin support R class
                            // rather than the app's own R class.
                            id = skin.support.R.id.tvNext;
                            BarmakTextView nextText = (BarmakTextView)rootView.findViewById(id);
                            if (nextText != null) {
                                id = skin.support.R.id.tvTitle;
                                BarmakTextView titleText = (BarmakTextView)rootView.findViewById(id);
                                if (titleText != null) {
                                    // The root must be a ConstraintLayout, or the cast throws
                                    // ClassCastException after all seven lookups succeeded.
                                    return new FragmentEmoticonBinding((ConstraintLayout)rootView,
                                            emoticonFrame, titleLayout, navigationBg, primaryText,
                                            secondaryText, nextText, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, a tree lacking the tvNext view passes five checks and fails the sixth, so
        // the message carries that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentEmoticonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmoticonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching follows below and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_emoticon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a failed lookup throws with the root already added.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
