/*
 * Gives typed access to the views of the activity_doutu_attempt layout so callers avoid repeated
 * lookups. Either inflate overload builds the layout and hands its root to bind. bind looks up
 * each required child by id in a fixed order and throws on the first one that is absent. A
 * successful bind returns a holder whose fields all point into that one view tree, and the root
 * must be a ConstraintLayout because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

public final class ActivityDoutuAttemptBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; contentLayout holds the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatar;

    /**
     * Bound to the view with id activity_doutu_attempt_collection, not an id that matches the
     * field name.
     */
    @NonNull
    public final RelativeLayout attemptContainer;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final BarmakTextView textView1;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final BarmakTextView textView2;

    @NonNull
    public final BarmakTextView textView3;

    private ActivityDoutuAttemptBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView avatar, @NonNull RelativeLayout attemptContainer,
        @NonNull ImageView image, @NonNull LottieAnimationView lottieView,
        @NonNull BarmakTextView textView1, @NonNull ImageView icon,
        @NonNull ConstraintLayout contentLayout, @NonNull BarmakTextView textView2,
        @NonNull BarmakTextView textView3) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.attemptContainer = attemptContainer;
        this.image = image;
        this.lottieView = lottieView;
        this.textView1 = textView1;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDoutuAttemptBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDoutuAttemptBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false and the root is added afterwards, so the returned
        // binding's root is the inflated layout itself and never the parent.
        View root = inflater.inflate(R.layout.activity_doutu_attempt, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDoutuAttemptBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break out of this labeled block leaves id naming
        // the missing view. For example, if avatar and the container resolve but R.id.image does
        // not, id equals R.id.image when control reaches the throw below.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = rootView.findViewById(R.id.avatar);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.activity_doutu_attempt_collection;
            RelativeLayout attemptContainer = rootView.findViewById(R.id.activity_doutu_attempt_collection);
            if (attemptContainer == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(R.id.image);
            if (image == null) {
                break missingId;
            }

            id = R.id.lottieView;
            LottieAnimationView lottieView = rootView.findViewById(R.id.lottieView);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.attemptText1;
            BarmakTextView textView1 = rootView.findViewById(R.id.attemptText1);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.attemptIcon;
            ImageView icon = rootView.findViewById(R.id.attemptIcon);
            if (icon == null) {
                break missingId;
            }

            // No lookup is done here: the root itself serves as contentLayout, so this step cannot
            // fail and leaves id unchanged.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.attemptText2;
            BarmakTextView textView2 = rootView.findViewById(R.id.attemptText2);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.attemptText3;
            BarmakTextView textView3 = rootView.findViewById(R.id.attemptText3);
            if (textView3 == null) {
                break missingId;
            }

            return new ActivityDoutuAttemptBinding((ConstraintLayout) rootView, avatar,
                    attemptContainer, image, lottieView, textView1, icon, contentLayout, textView2,
                    textView3);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name, so the message reports which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
