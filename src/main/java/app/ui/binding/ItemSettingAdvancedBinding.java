/*
 * Binds one advanced-settings row: an enter icon and a text inside a ConstraintLayout root. The
 * inflate overloads produce the root and call bind. bind requires both children, in the order icon
 * then text. If either is absent, bind throws a NullPointerException naming the missing resource
 * instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

/**
 * View Binding for ItemSettingAdvanced.
 */
public final class ItemSettingAdvancedBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView enterIcon;
    @NonNull
    public final BarmakTextView enterText;

    private ItemSettingAdvancedBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView enterIcon, @NonNull BarmakTextView enterText) {
        this.rootView = rootView;
        this.enterIcon = enterIcon;
        this.enterText = enterText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params from a container are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingAdvancedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind gets the row root. A true attachToParent needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.item_setting_advanced, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingAdvancedBinding bind(@NonNull View rootView) {
        int id;
        // Any missing view breaks out to the error below.
        missingId: {
            // Checked first, so when both children are absent the error names this icon's id, not
            // the text's.
            id = R.id.ivEnter;
            ImageView enterIcon = (ImageView) rootView.findViewById(id);
            if (enterIcon == null) {
                break missingId;
            }

            // Must be a BarmakTextView or a subclass; another class with this id throws
            // ClassCastException instead of the missing-view message.
            id = 2131297427;
            BarmakTextView enterText = (BarmakTextView) rootView.findViewById(id);
            if (enterText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; the cast is attempted only after both children
            // were found.
            return new ItemSettingAdvancedBinding((ConstraintLayout) rootView, enterIcon, enterText);
        }
        // Converts the failing id to its resource name for the message; an id with no resource
        // entry makes this call throw Resources.NotFoundException.
        String message = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }
}
