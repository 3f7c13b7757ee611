/*
 * Binds the fragment_skin_header layout: a banner, a RecyclerView, two text views and a
 * ConstraintLayout container, all under a ConstraintLayout root. inflate creates the layout and
 * passes its root to bind. bind finds the five children in order and builds the binding only if
 * all of them are present, so the public fields are non-null afterward. The first missing child
 * stops construction with a NullPointerException that names its resource.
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

import common.support.widget.banner.BannerReverseView;
import common.view.BarmakTextView;

public final class SkinHeaderFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout, exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final BannerReverseView bannerView;
    @NonNull
    public final BarmakTextView subtitleText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final BarmakTextView titleText;
    @NonNull
    public final ConstraintLayout container;

    /**
     * Private, so construction goes through bind, which has already checked each view.
     */
    private SkinHeaderFragmentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BannerReverseView bannerView,
            @NonNull BarmakTextView subtitleText,
            @NonNull RecyclerView recyclerView,
            @NonNull BarmakTextView titleText,
            @NonNull ConstraintLayout container
    ) {
        this.root = rootView;
        this.bannerView = bannerView;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.container = container;
    }

    @NonNull
    public static SkinHeaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is required when attachToParent is true.
     */
    @NonNull
    public static SkinHeaderFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the layout root, not the parent.
        View root = inflater.inflate(R.layout.fragment_skin_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkinHeaderFragmentBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress. If recyclerView is missing, for example, id holds its
        // ID and titleText and container are never looked up.
        int id = 2131296685;
        BannerReverseView bannerView = rootView.findViewById(2131296685);
        if (bannerView != null) {
            id = 2131296686;
            BarmakTextView subtitleText = rootView.findViewById(2131296686);
            if (subtitleText != null) {
                id = 2131296687;
                RecyclerView recyclerView = rootView.findViewById(2131296687);
                if (recyclerView != null) {
                    id = 2131296688;
                    BarmakTextView titleText = rootView.findViewById(2131296688);
                    if (titleText != null) {
                        id = 2131296689;
                        ConstraintLayout container = rootView.findViewById(2131296689);
                        if (container != null) {
                            // The root is cast only once all five children are found.
                            return new SkinHeaderFragmentBinding((ConstraintLayout) rootView,
                                    bannerView, subtitleText, recyclerView, titleText, container);
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the resource name of the ID left in id goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
