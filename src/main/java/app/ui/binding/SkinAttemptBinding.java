/*
 * Binds the activity_skin_attempt screen, whose root is a RelativeLayout, to fields for a blur
 * container, a background image, two labels and an input field. Callers go through inflate or call
 * bind directly. bind checks each child in order and throws, naming the first absent one, and
 * otherwise builds a holder whose fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakEditText;
import common.view.BarmakTextView;

/**
 * @descScription 皮肤试用界面布局绑定
 */
public final class SkinAttemptBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind stores the same view here and in containerLayout.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Same object as rootLayout. It is the cast root itself, not a child found by id.
     */
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final RelativeLayout blurLayout;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final BarmakEditText etInput;
    @NonNull
    public final BarmakTextView tvFirst;
    @NonNull
    public final BarmakTextView tvThird;

    /**
     * The parameter order differs from the field declarations, and tvFirst and tvThird share a
     * type. Swapping them in bind would compile and bind the labels the wrong way round.
     */
    private SkinAttemptBinding(@NonNull RelativeLayout rootLayout,
                               @NonNull RelativeLayout blurLayout, @NonNull ImageView ivBackground,
                               @NonNull BarmakTextView tvFirst, @NonNull BarmakEditText etInput,
                               @NonNull BarmakTextView tvThird,
                               @NonNull RelativeLayout containerLayout) {
        this.rootLayout = rootLayout;
        this.blurLayout = blurLayout;
        this.ivBackground = ivBackground;
        this.tvFirst = tvFirst;
        this.etInput = etInput;
        this.tvThird = tvThird;
        this.containerLayout = containerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SkinAttemptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkinAttemptBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached. The view is added to parent only when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_skin_attempt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkinAttemptBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one breaks out to the error below.
        int id;
        missingId:
        {
            // Begins the fixed lookup order. The first null breaks out with its id still in id, so
            // later children are not searched.
            id = R.id.activity_skin_attempt_blur;
            RelativeLayout blurLayout = rootView.findViewById(id);
            if (blurLayout == null) {
                break missingId;
            }

            id = 2131296371;
            ImageView ivBackground = rootView.findViewById(id);
            if (ivBackground == null) {
                break missingId;
            }

            id = 2131296372;
            BarmakTextView tvFirst = rootView.findViewById(id);
            if (tvFirst == null) {
                break missingId;
            }

            id = 2131296373;
            BarmakEditText etInput = rootView.findViewById(id);
            if (etInput == null) {
                break missingId;
            }

            id = 2131296374;
            BarmakTextView tvThird = rootView.findViewById(id);
            if (tvThird == null) {
                break missingId;
            }

            // Runs only after all five lookups succeed. A root that is not a RelativeLayout throws
            // ClassCastException here, and otherwise containerLayout and rootLayout hold the same
            // view.
            RelativeLayout containerLayout = (RelativeLayout) rootView;

            return new SkinAttemptBinding((RelativeLayout) rootView, blurLayout, ivBackground,
                    tvFirst, etInput, tvThird, containerLayout);
        }
        // Converts the failing integer id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
