/*
 * Binds the item_setting_enter layout, a ConstraintLayout row with an icon and two text views.
 * Callers either go through inflate or inflateInto, both of which end in bind, or pass an existing
 * view to bind directly. bind checks the views in a fixed order and throws, naming the first one
 * that is missing.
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

public final class SettingEnterItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView enterIcon;

    @NonNull
    public final BarmakTextView valueText;

    @NonNull
    public final BarmakTextView detailText;

    private SettingEnterItemBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView enterIcon,
                                    @NonNull BarmakTextView valueText,
                                    @NonNull BarmakTextView detailText) {
        this.rootView = rootView;
        this.enterIcon = enterIcon;
        this.valueText = valueText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingEnterItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflateInto with no parent and no attaching; the root then gets no layout
        // parameters from a parent.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static SettingEnterItemBinding inflateInto(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the row itself. Attaching is handled
        // separately and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_setting_enter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingEnterItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookup order is ivEnter, tvTitle, tvReset, and id is updated before each one. So if
            // the first two are present but tvReset is missing, the error reports tvReset.
            id = R.id.ivEnter;
            ImageView enterIcon = rootView.findViewById(id);
            if (enterIcon != null) {
                id = R.id.tvTitle;
                BarmakTextView valueText = rootView.findViewById(id);
                if (valueText != null) {
                    id = R.id.tvReset;
                    BarmakTextView detailText = rootView.findViewById(id);
                    if (detailText != null) {
                        return new SettingEnterItemBinding((ConstraintLayout) rootView, enterIcon, valueText, detailText);
                    }
                }
            }
            // Only reached when a lookup returned null; the successful path returns inside the
            // nested checks.
            break missingId;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
