/*
 * Inflates and binds the update dialog layout, holding fourteen references: the root, a content
 * container, a constraint Group, two images, title, summary, message, next, cancel, version and
 * two progress texts, and a ProgressBar. inflate builds the tree detached, attaches it on request,
 * and passes the root to bind. bind resolves thirteen views by id in declaration order and throws
 * at the first one missing. The layout and two of the ids come from a different resource class
 * than the rest.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

public final class UpdateDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A constraint Group holds no children of its own. Its visibility and elevation are applied to
     * the views it references in the layout.
     */
    @NonNull
    public final Group groupView;

    @NonNull
    public final ImageView headImage;

    @NonNull
    public final ImageView updateHeadImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final BarmakTextView summaryText;

    @NonNull
    public final BarmakTextView messageText;

    @NonNull
    public final BarmakTextView nextButton;

    @NonNull
    public final BarmakTextView cancelText;

    @NonNull
    public final TextView versionText;

    /**
     * Kept apart from progressText: one is a plain TextView and the other a BarmakTextView, so
     * they are bound as separate fields with different types.
     */
    @NonNull
    public final TextView progressBgText;

    @NonNull
    public final BarmakTextView progressText;

    @NonNull
    public final ProgressBar progressBar;

    private UpdateDialogBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout contentLayout, @NonNull Group groupView,
                                @NonNull ImageView headImage, @NonNull ImageView updateHeadImage,
                                @NonNull TextView titleText, @NonNull BarmakTextView summaryText,
                                @NonNull BarmakTextView messageText, @NonNull BarmakTextView nextButton,
                                @NonNull BarmakTextView cancelText, @NonNull TextView versionText,
                                @NonNull TextView progressBgText, @NonNull BarmakTextView progressText,
                                @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.groupView = groupView;
        this.headImage = headImage;
        this.updateHeadImage = updateHeadImage;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.messageText = messageText;
        this.nextButton = nextButton;
        this.cancelText = cancelText;
        this.versionText = versionText;
        this.progressBgText = progressBgText;
        this.progressText = progressText;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root has no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so a parent only supplies layout params.
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(skin.support.R.layout.dialog_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdateDialogBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id goes into the exception below.
        int id;
        missingId:
        {
            // With thirteen lookups, the message names only the earliest missing id. If both
            // clContent and pbUpdate are absent, id is R.id.clContent at the break and the message
            // ends in id/clContent.
            id = R.id.clContent;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.grouHejiang;
            Group groupView = rootView.findViewById(id);
            if (groupView == null) {
                break missingId;
            }

            id = R.id.ivHead;
            ImageView headImage = rootView.findViewById(id);
            if (headImage == null) {
                break missingId;
            }

            id = R.id.ivUpdateHead;
            ImageView updateHeadImage = rootView.findViewById(id);
            if (updateHeadImage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvSummary;
            BarmakTextView summaryText = rootView.findViewById(id);
            if (summaryText == null) {
                break missingId;
            }

            // This id and tvNext are taken from the same resource class as the layout, while the
            // surrounding ids use the imported R. getResourceName below still resolves whichever
            // one fails.
            id = skin.support.R.id.tvMessage;
            BarmakTextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = skin.support.R.id.tvNext;
            BarmakTextView nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            BarmakTextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tvVision;
            TextView versionText = rootView.findViewById(id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.tvProgressBg;
            TextView progressBgText = rootView.findViewById(id);
            if (progressBgText == null) {
                break missingId;
            }

            id = R.id.tvProgress;
            BarmakTextView progressText = rootView.findViewById(id);
            if (progressText == null) {
                break missingId;
            }

            // This is the last check, so a break from here means every earlier view was found.
            id = R.id.pbUpdate;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast only after all thirteen lookups. A non-ConstraintLayout root throws
            // ClassCastException here.
            return new UpdateDialogBinding((ConstraintLayout) rootView, contentLayout, groupView,
                    headImage, updateHeadImage, titleText, summaryText, messageText, nextButton,
                    cancelText, versionText, progressBgText, progressText, progressBar);
        }
        // id holds the last value assigned before the break, which is always the id whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
