/*
 * Binds the header_expression_detail layout, giving typed fields for six child views under a
 * ConstraintLayout root. inflate creates the layout and calls bind, which looks up the children in
 * a fixed sequence. Each lookup runs only if the previous one succeeded, and the binding is built
 * only when all six are present. The first missing view ends the sequence with a
 * NullPointerException naming its resource, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.support.widget.RoundImageView;
import common.support.widget.RoundRectProgressbar;
import common.view.BarmakTextView;

public final class ExpressionDetailHeaderBinding implements ViewBinding {
    /**
     * Layout root, private and reachable through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final BarmakTextView countText;
    @NonNull
    public final RoundImageView roundAvatar;
    @NonNull
    public final View lineView;
    @NonNull
    public final RoundRectProgressbar progressBar;
    @NonNull
    public final BarmakTextView nameText;

    /**
     * Private, so only bind constructs instances, after every view has been checked for null.
     */
    private ExpressionDetailHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView avatarImage,
            @NonNull BarmakTextView countText,
            @NonNull RoundImageView roundAvatar,
            @NonNull View lineView,
            @NonNull RoundRectProgressbar progressBar,
            @NonNull BarmakTextView nameText
    ) {
        this.root = rootView;
        this.avatarImage = avatarImage;
        this.countText = countText;
        this.roundAvatar = roundAvatar;
        this.lineView = lineView;
        this.progressBar = progressBar;
        this.nameText = nameText;
    }

    /**
     * Short form with no parent and no attaching.
     */
    @NonNull
    public static ExpressionDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, since addView is called on it.
     */
    @NonNull
    public static ExpressionDetailHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates against the parent for layout params but does not attach, so the layout root is
        // returned.
        View root = inflater.inflate(R.layout.header_expression_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The nested checks mean views later in the sequence are never looked up once one is missing.
     */
    @NonNull
    public static ExpressionDetailHeaderBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. Example: if avatarImage and countText are found but
        // roundAvatar is not, id holds the roundAvatar ID and the message names that resource.
        int id = 2131296347;
        ImageView avatarImage = rootView.findViewById(2131296347);
        if (avatarImage != null) {
            id = 2131296349;
            BarmakTextView countText = rootView.findViewById(2131296349);
            if (countText != null) {
                id = 2131296350;
                RoundImageView roundAvatar = rootView.findViewById(2131296350);
                if (roundAvatar != null) {
                    id = R.id.activity_expression_line;
                    View lineView = rootView.findViewById(R.id.activity_expression_line);
                    if (lineView != null) {
                        id = 2131296352;
                        RoundRectProgressbar progress = rootView.findViewById(2131296352);
                        if (progress != null) {
                            id = 2131296353;
                            BarmakTextView nameText = rootView.findViewById(2131296353);
                            if (nameText != null) {
                                // The root is cast only after all six children are found, so a
                                // missing child is reported ahead of any type mismatch.
                                return new ExpressionDetailHeaderBinding((ConstraintLayout) rootView, avatarImage, countText,
                                        roundAvatar, lineView, progress, nameText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup; the resource name makes the error readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
