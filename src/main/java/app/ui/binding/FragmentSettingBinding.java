/*
 * Binds the fragment_setting layout, whose RelativeLayout root holds a recycler view and a title
 * text view. bind needs only two lookups, since the third field, contentLayout, is the root
 * itself. The recycler id comes from the app R class and the title id from skin.support.R.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

public final class FragmentSettingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Same object as rootView, exposed publicly under another name.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView titleBar;

    private FragmentSettingBinding(@NonNull RelativeLayout rootView,
        @NonNull RecyclerView recyclerView, @NonNull RelativeLayout contentLayout,
        @NonNull TextView titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true the root is added afterwards, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is spelled recycleView in the layout, unlike the field name.
            id = R.id.recycleView;
            RecyclerView recyclerView = rootView.findViewById(R.id.recycleView);
            if (recyclerView == null) {
                break missingId;
            }

            // Taken from the root without a lookup, so it cannot trigger the missing-view error;
            // the cast fails only if the root is not a RelativeLayout.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            // Resolved through the skin.support R class rather than the app R class used for the
            // layout and the recycler id.
            id = skin.support.R.id.titleBar;
            TextView titleBar = rootView.findViewById(skin.support.R.id.titleBar);
            if (titleBar == null) {
                break missingId;
            }

            return new FragmentSettingBinding((RelativeLayout) rootView, recyclerView, contentLayout,
                    titleBar);
        }
        // Reached only after a break, with id naming whichever of the two lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
