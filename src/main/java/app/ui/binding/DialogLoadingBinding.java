/*
 * Binds the loading dialog layout, whose root is a LinearLayout, to its one required message text
 * view. inflate builds the layout and bind rejects it with a NullPointerException if the message
 * view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import common.view.BarmakTextView;

import skin.support.R;

/**
 * dialog_loading.xml.
 */
public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BarmakTextView tvMessage;

    private DialogLoadingBinding(
            @NonNull LinearLayout rootView,
            @NonNull BarmakTextView tvMessage) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定view.
     */
    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {

        // With only one required view, no labeled block is needed: a null lookup throws at once,
        // naming this id.
        int id = R.id.tvMessage;

        BarmakTextView tvMessage = rootView.findViewById(id);
        if (tvMessage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Casts the root to LinearLayout; a root of another type throws ClassCastException.
        return new DialogLoadingBinding((LinearLayout) rootView, tvMessage);
    }

    /**
     * 加载布局.
     */
    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加布局.
     */
    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
