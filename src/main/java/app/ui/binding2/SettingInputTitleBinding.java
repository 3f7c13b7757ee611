package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class SettingInputTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * This is the same object as rootView, because bind passes the root for both constructor
     * arguments.
     */
    @NonNull
    public final RelativeLayout content;
    @NonNull
    public final TextView title;

    private SettingInputTitleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingInputTitleBinding bind(@NonNull View rootView) {
        // The root is cast before the child lookup, so a root that is not a RelativeLayout throws
        // ClassCastException even if settingTitle exists.
        RelativeLayout rootLayout = (RelativeLayout)rootView;
        int id = R.id.settingTitle;
        TextView settingTitle = (TextView) rootView.findViewById(id);
        // With only one required child, no labelled block is needed, and the exception names
        // R.id.settingTitle directly.
        if(settingTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new SettingInputTitleBinding(rootLayout, rootLayout, settingTitle);
    }

    @NonNull
    public static SettingInputTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return SettingInputTitleBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static SettingInputTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_input_title, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return SettingInputTitleBinding.bind(root);
    }
}
