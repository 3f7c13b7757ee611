/*
 * Binds the date dialog layout: the root ConstraintLayout doubles as the container field, and
 * three required children are looked up by id. bind runs after inflate, and it stops at the first
 * missing child with a NullPointerException that names it.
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
import com.ycuwq.datepicker.date.DatePicker;

import common.view.BarmakTextView;

/**
 * class for dialog_date.xml.
 */
public final class DialogDateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final DatePicker datePicker;

    @NonNull
    public final BarmakTextView textPrimary;

    @NonNull
    public final BarmakTextView tvConfirm;

    private DialogDateBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull DatePicker datePicker,
            @NonNull BarmakTextView textPrimary,
            @NonNull BarmakTextView tvConfirm) {
        this.rootView = rootView;
        this.container = container;
        this.datePicker = datePicker;
        this.textPrimary = textPrimary;
        this.tvConfirm = tvConfirm;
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
    public static DialogDateBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            // The container is the root itself, so container and getRoot return the same object.
            // The cast runs before any lookup, so a root of the wrong type fails with
            // ClassCastException before any missing-view check.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // id is set before each lookup, so a null result can break straight to the throw with
            // the right id.
            id = R.id.datePicker;
            DatePicker datePicker = rootView.findViewById(id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.textPrimary;
            BarmakTextView textPrimary = rootView.findViewById(id);
            if (textPrimary == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            BarmakTextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            return new DialogDateBinding((ConstraintLayout) rootView, container, datePicker,
                    textPrimary, tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * 加载布局.
     */
    @NonNull
    public static DialogDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 加布局.
     */
    @NonNull
    public static DialogDateBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is named through its fully qualified R class, while the ids in bind come from
        // the imported R.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.dialog_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
