/*
 * Binds the skin item layout: a container, a title and a subtitle text view, and a nested
 * RecyclerView under a ConstraintLayout root. inflate builds the layout and passes the root to
 * bind. bind resolves the four children in order and either returns them in one holder or throws
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;

import common.view.BarmakTextView;

public final class ItemFragmentSkinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout itemContainer;
    @NonNull
    public final BarmakTextView titleText;
    @NonNull
    public final BarmakTextView subtitleText;
    @NonNull
    public final RecyclerView list;

    /**
     * titleText and subtitleText share a type, so their order in the call from bind decides which
     * view each field gets.
     */
    private ItemFragmentSkinBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemContainer,
            @NonNull BarmakTextView titleText, @NonNull BarmakTextView subtitleText,
            @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.list = list;
    }

    @NonNull
    public static ItemFragmentSkinBinding bind(@NonNull View rootView) {
        int id = 2131296690;
        // The local names differ from the fields: rlLabel becomes itemContainer, descText becomes
        // subtitleText, and recyclerView becomes list in the constructor call.
        ConstraintLayout rlLabel = (ConstraintLayout)rootView.findViewById(id);
        if (rlLabel != null) {
            id = 2131296691;
            BarmakTextView titleText = (BarmakTextView)rootView.findViewById(id);
            if (titleText != null) {
                id = 2131296692;
                BarmakTextView descText = (BarmakTextView)rootView.findViewById(id);
                if (descText != null) {
                    id = R.id.item_fragment_skin_rv;
                    RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
                    if (recyclerView != null) {
                        // The root must be a ConstraintLayout, or the cast throws
                        // ClassCastException after all four lookups succeeded.
                        return new ItemFragmentSkinBinding((ConstraintLayout)rootView, rlLabel,
                                titleText, descText, recyclerView);
                    }
                }
            }
        }

        // For example, an item layout without the nested list fails the fourth check, and the
        // message carries the item_fragment_skin_rv resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemFragmentSkinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFragmentSkinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching follows below and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_fragment_skin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
