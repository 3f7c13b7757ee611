/*
 * Binds the logout dialog layout to three required text views under a ConstraintLayout root.
 * inflate creates the layout and bind looks the views up in order. The first missing view stops
 * the process with a NullPointerException that carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sohu.inputmethod.sogou.R;

import common.view.BarmakTextView;

/**
 * class for dialog_login_out.xml.
 */
public final class DialogLoginOutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the view whose id is textPrimary; the field name differs from the id.
     */
    @NonNull
    public final BarmakTextView textView1;

    @NonNull
    public final BarmakTextView tvConfirm;

    @NonNull
    public final BarmakTextView tvContent;

    private DialogLoginOutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BarmakTextView textView1,
            @NonNull BarmakTextView tvConfirm,
            @NonNull BarmakTextView tvContent) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定view.
     */
    @NonNull
    public static DialogLoginOutBinding bind(@NonNull View rootView) {

        int id;

        // Each null lookup stores its id and breaks to the throw; the constructor runs only when
        // all three views are found.
        missingId:
        {
            int id_ = R.id.textPrimary;
            BarmakTextView textView1 = rootView.findViewById(id_);
            if (textView1 == null) {
                id = id_;
                break missingId;
            }

            id_ = R.id.tvConfirm;
            BarmakTextView tvConfirm = rootView.findViewById(id_);
            if (tvConfirm == null) {
                id = id_;
                break missingId;
            }

            // This id comes from a different R class than the other two lookups, so that is the
            // class that must define tvContent.
            id_ = skin.support.R.id.tvContent;
            BarmakTextView tvContent = rootView.findViewById(id_);
            if (tvContent == null) {
                id = id_;
                break missingId;
            }

            return new DialogLoginOutBinding((ConstraintLayout) rootView, textView1, tvConfirm, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 加载布局.
     */
    @NonNull
    public static DialogLoginOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加布局.
     */
    @NonNull
    public static DialogLoginOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates without attaching so the parent only shapes layout params. addView attaches
        // explicitly, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.dialog_login_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
