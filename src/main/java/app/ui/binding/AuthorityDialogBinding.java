/*
 * Holds typed references to the views of the dialog_authority layout, so callers skip repeated
 * lookups. A caller either calls inflate, which builds the layout and then calls bind, or calls
 * bind on a root it already has. bind finds nine child views by ID and passes them, with the root,
 * to the private constructor, so each public field is set once and is not null afterward. If any
 * child is missing, a NullPointerException naming that view's resource stops construction. The
 * root must be a ConstraintLayout, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

import common.view.BarmakTextView;

public final class AuthorityDialogBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView topImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final BarmakTextView confirmText;
    @NonNull
    public final Space spaceView;
    @NonNull
    public final ConsecutiveScrollerLayout scrollerLayout;
    @NonNull
    public final BarmakTextView messageText;
    @NonNull
    public final BarmakTextView titleText;
    @NonNull
    public final BarmakTextView infoText;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private AuthorityDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView topImage,
            @NonNull LinearLayout contentLayout,
            @NonNull View divider,
            @NonNull BarmakTextView confirmText,
            @NonNull Space spaceView,
            @NonNull ConsecutiveScrollerLayout scrollerLayout,
            @NonNull BarmakTextView messageText,
            @NonNull BarmakTextView titleText,
            @NonNull BarmakTextView infoText
    ) {
        this.root = rootView;
        this.topImage = topImage;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.confirmText = confirmText;
        this.spaceView = spaceView;
        this.scrollerLayout = scrollerLayout;
        this.messageText = messageText;
        this.titleText = titleText;
        this.infoText = infoText;
    }

    /**
     * Short form with no parent, so the inflated root gets no layout params from a container and
     * stays detached.
     */
    @NonNull
    public static AuthorityDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must not be null, because addView is
     * called on it.
     */
    @NonNull
    public static AuthorityDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing the parent while keeping attachToRoot false lets the parent supply layout params
        // but returns the layout's own root, which bind needs to cast; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.dialog_authority, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in a fixed order, and each lookup runs only if the one before it
     * succeeded.
     */
    @NonNull
    public static AuthorityDialogBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup just tried, so when one returns null the exception
        // below names that view. Example: if topImage and contentLayout are found but the divider
        // lookup returns null, id still holds the divider's ID when control falls out of the
        // nesting.
        int id = R.id.iv_top_img;
        ImageView topImage = rootView.findViewById(R.id.iv_top_img);
        if (topImage != null) {
            id = 2131297006;
            LinearLayout contentLayout = rootView.findViewById(2131297006);
            if (contentLayout != null) {
                id = 2131297007;
                View divider = rootView.findViewById(2131297007);
                if (divider != null) {
                    id = 2131297385;
                    BarmakTextView confirmText = rootView.findViewById(2131297385);
                    if (confirmText != null) {
                        id = R.id.tvAgreeSpace;
                        Space spaceView = rootView.findViewById(R.id.tvAgreeSpace);
                        if (spaceView != null) {
                            id = R.id.tvMainlayout;
                            ConsecutiveScrollerLayout scrollerLayout = rootView.findViewById(R.id.tvMainlayout);
                            if (scrollerLayout != null) {
                                id = 2131297434;
                                BarmakTextView messageText = rootView.findViewById(2131297434);
                                if (messageText != null) {
                                    id = skin.support.R.id.tvTitle;
                                    BarmakTextView titleText = rootView.findViewById(skin.support.R.id.tvTitle);
                                    if (titleText != null) {
                                        id = R.id.tvinfo;
                                        BarmakTextView infoText = rootView.findViewById(R.id.tvinfo);
                                        if (infoText != null) {
                                            // The cast runs only after all nine views are found,
                                            // so a missing child is reported before a wrong root
                                            // type, which would throw ClassCastException instead.
                                            return new AuthorityDialogBinding((ConstraintLayout) rootView, topImage,
                                                    contentLayout, divider, confirmText, spaceView, scrollerLayout,
                                                    messageText, titleText, infoText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
