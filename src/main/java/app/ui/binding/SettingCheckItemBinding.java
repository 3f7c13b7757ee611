/*
 * Binds the item_setting_check layout, a ConstraintLayout row with a toggle and a text view. The
 * layout ID and the text view's ID come from the app R class, while the toggle's ID comes from the
 * imported R class. bind needs both views present inside the root or throws with the name of the
 * first missing ID.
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

import common.support.widget.AppToggleButton;
import common.view.BarmakTextView;

public final class SettingCheckItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppToggleButton vibrationToggle;

    @NonNull
    public final BarmakTextView statusText;

    private SettingCheckItemBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull AppToggleButton vibrationToggle,
                                    @NonNull BarmakTextView statusText) {
        this.rootView = rootView;
        this.vibrationToggle = vibrationToggle;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static SettingCheckItemBinding inflateInto(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated without attaching so that only the row itself is returned; the optional addView
        // below needs a non-null parent.
        View root = inflater.inflate(com.jalnodor.client.fast.R.layout.item_setting_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingCheckItemBinding bind(@NonNull View rootView) {
        int id;
        // The toggle is looked up first. If it is absent, id still equals toggleVibration when the
        // block is left, so the exception names it rather than tvTitle.
        missingId:
        {
            id = R.id.toggleVibration;
            AppToggleButton vibrationToggle = rootView.findViewById(id);
            if (vibrationToggle != null) {
                id = com.jalnodor.client.fast.R.id.tvTitle;
                BarmakTextView statusText = rootView.findViewById(id);
                if (statusText != null) {
                    // Reached only when both lookups succeed, so both public fields are always
                    // non-null.
                    return new SettingCheckItemBinding((ConstraintLayout) rootView, vibrationToggle, statusText);
                }
            }
            break missingId;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
