/*
 * Exposes the five required children of a second-confirmation dialog layout, four BarmakTextView
 * fields and a plain background View, as typed fields. bind looks them up in order and keeps the
 * id of each attempt, so the NullPointerException names the first missing child. It builds the
 * holder only after all five succeed. inflate loads the dialog layout, optionally attaches it to
 * parent and delegates to bind; getRoot returns the outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

public final class SecondConfirmDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final BarmakTextView firstTextView;
    @NonNull
    public final BarmakTextView confirmTextView;
    @NonNull
    public final BarmakTextView secondTitleTextView;
    @NonNull
    public final BarmakTextView titleTextView;
    /**
     * Typed as plain View, so any view class at this id satisfies the lookup.
     */
    @NonNull
    public final View bgView;

    /**
     * Four parameters share the BarmakTextView type, so their order must match bind's lookups
     * exactly to avoid silently swapped fields.
     */
    private SecondConfirmDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull BarmakTextView firstTextView,
            @NonNull BarmakTextView confirmTextView, @NonNull BarmakTextView secondTitleTextView,
            @NonNull BarmakTextView titleTextView, @NonNull View bgView) {
        this.rootLayout = rootLayout;
        this.firstTextView = firstTextView;
        this.confirmTextView = confirmTextView;
        this.secondTitleTextView = secondTitleTextView;
        this.titleTextView = titleTextView;
        this.bgView = bgView;
    }

    @NonNull
    public static SecondConfirmDialogBinding bind(@NonNull View view) {
        // Ids come from three sources: raw integers for the first two, the app R for the second
        // title and background, and skin.support.R for the title. For example, a missing title
        // view leaves id at skin.support.R.id.tvTitle when the exception is built.
        int id = 2131297485;
        BarmakTextView firstTextView = view.findViewById(2131297485);
        if(firstTextView != null) {
            id = 2131297529;
            BarmakTextView confirmTextView = view.findViewById(2131297529);
            if(confirmTextView != null) {
                id = R.id.tv_second_title;
                BarmakTextView secondTitleTextView = view.findViewById(R.id.tv_second_title);
                if(secondTitleTextView != null) {
                    id = skin.support.R.id.tvTitle;
                    BarmakTextView titleTextView = view.findViewById(skin.support.R.id.tvTitle);
                    if(titleTextView != null) {
                        id = R.id.viewBg;
                        View bgView = view.findViewById(R.id.viewBg);
                        if(bgView != null) {
                            // The root is cast to ConstraintLayout only here, after all five
                            // lookups, so a wrong root type shows up as ClassCastException only
                            // when every child exists.
                            return new SecondConfirmDialogBinding(((ConstraintLayout)view), firstTextView, confirmTextView, secondTitleTextView, titleTextView, bgView);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    public static SecondConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so no layout params from a container are
        // applied to the root.
        return SecondConfirmDialogBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static SecondConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_second_confirm, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if(attachToParent) {
            parent.addView(root);
        }

        return SecondConfirmDialogBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that bind received, typed as ConstraintLayout.
        return this.rootLayout;
    }
}
