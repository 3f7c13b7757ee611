/*
 * Binds a dialog layout with three required BarmakTextView children to typed fields. bind resolves
 * them in order: one raw id, one id from the imported R class and one from skin.support.R. It
 * throws a NullPointerException naming the first one absent. inflate loads the layout resource
 * through a fully qualified R and then calls bind.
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

public final class RestoreDefaultDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final BarmakTextView firstTextView;
    @NonNull
    public final BarmakTextView confirmTextView;
    @NonNull
    public final BarmakTextView contentTextView;

    /**
     * Parameters share a single type and match bind's lookup order, so a swap here would compile
     * but mislabel the fields.
     */
    private RestoreDefaultDialogBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull BarmakTextView firstTextView, @NonNull BarmakTextView confirmTextView,
            @NonNull BarmakTextView contentTextView) {
        this.rootLayout = rootLayout;
        this.firstTextView = firstTextView;
        this.confirmTextView = confirmTextView;
        this.contentTextView = contentTextView;
    }

    @NonNull
    public static RestoreDefaultDialogBinding bind(@NonNull View view) {
        // id follows each lookup. For example, if the confirm view is missing, the message is
        // built from R.id.tvConfirm rather than the first id.
        int id = 2131297392;
        BarmakTextView firstTextView = view.findViewById(2131297392);
        if(firstTextView != null) {
            id = R.id.tvConfirm;
            BarmakTextView confirmTextView = view.findViewById(R.id.tvConfirm);
            if(confirmTextView != null) {
                id = skin.support.R.id.tvContent;
                BarmakTextView contentTextView = view.findViewById(skin.support.R.id.tvContent);
                if(contentTextView != null) {
                    // The root is cast to ConstraintLayout only after all three lookups succeed.
                    return new RestoreDefaultDialogBinding(((ConstraintLayout)view), firstTextView, confirmTextView, contentTextView);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    public static RestoreDefaultDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return RestoreDefaultDialogBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static RestoreDefaultDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root layout params derived from
        // parent, and leaves attachment to the addView below, which requires a non-null parent.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.dialog_restore_default, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return RestoreDefaultDialogBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
