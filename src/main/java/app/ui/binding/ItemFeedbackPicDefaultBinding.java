/*
 * Binds a feedback picture item layout to six required views: a nested container, two images, a
 * progress bar and two text views. inflate creates the layout and bind looks the views up in
 * order. If any is missing, bind throws a NullPointerException naming the first absent one, so
 * every field of a built binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sohu.inputmethod.sogou.R;

import common.view.BarmakTextView;

/**
 * class for item_feedback_pic_default.xml.
 */
public final class ItemFeedbackPicDefaultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by an id lookup, unlike the container fields of other bindings that reuse the root;
     * findViewById can still return the root itself if the root carries that id.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    /**
     * Filled from the view whose id is pbProgress.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final BarmakTextView textView1;

    @NonNull
    public final BarmakTextView textView2;

    private ItemFeedbackPicDefaultBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull ImageView imageView1,
            @NonNull ImageView imageView2,
            @NonNull ProgressBar progressBar,
            @NonNull BarmakTextView textView1,
            @NonNull BarmakTextView textView2) {
        this.rootView = rootView;
        this.container = container;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.progressBar = progressBar;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定view.
     */
    @NonNull
    public static ItemFeedbackPicDefaultBinding bind(@NonNull View rootView) {

        int id;

        // Each null lookup records the failing id and breaks to the throw; the constructor is
        // reached only when all six views are present.
        missingId:
        {
            // This lookup uses a literal integer id instead of a named R field; it goes through
            // the same null check and error path as the rest.
            int id_ = 2131296532;
            ConstraintLayout container = rootView.findViewById(id_);
            if (container == null) {
                id = id_;
                break missingId;
            }

            id_ = R.id.imageView1;
            ImageView imageView1 = rootView.findViewById(id_);
            if (imageView1 == null) {
                id = id_;
                break missingId;
            }

            id_ = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(id_);
            if (imageView2 == null) {
                id = id_;
                break missingId;
            }

            id_ = R.id.pbProgress;
            ProgressBar progressBar = rootView.findViewById(id_);
            if (progressBar == null) {
                id = id_;
                break missingId;
            }

            id_ = R.id.textView1;
            BarmakTextView textView1 = rootView.findViewById(id_);
            if (textView1 == null) {
                id = id_;
                break missingId;
            }

            id_ = R.id.textView2;
            BarmakTextView textView2 = rootView.findViewById(id_);
            if (textView2 == null) {
                id = id_;
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException.
            return new ItemFeedbackPicDefaultBinding((ConstraintLayout) rootView, container, imageView1, imageView2,
                    progressBar, textView1, textView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 加载布局.
     */
    @NonNull
    public static ItemFeedbackPicDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加布局.
     */
    @NonNull
    public static ItemFeedbackPicDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The layout is named through the fully qualified R class, while most ids come from the
        // imported one. The parent only supplies layout params; addView attaches it when asked,
        // which requires a non-null parent.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.item_feedback_pic_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
