/*
 * Wraps the views of the custom skin screen layout so callers reach each child through a typed
 * field instead of repeated lookups. Either inflate overload builds the layout and hands its root
 * to bind, which resolves every required child and returns one holder. bind can also be called on
 * a root that was inflated elsewhere. Every field is final and set once in the private
 * constructor, and the holder keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.fast.R;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

public final class ActivitySkinCustomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout contentRoot;
    @NonNull
    public final LinearLayout ambiguityContainer;
    @NonNull
    public final SeekBar ambiguitySeekBar;
    @NonNull
    public final ImageView ambiguityIcon;
    @NonNull
    public final ConstraintLayout lightPanel;
    @NonNull
    public final LinearLayout lightContainer;
    @NonNull
    public final SeekBar lightSeekBar;
    @NonNull
    public final ImageView mascotIcon;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final QMUIPullLayout pullLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameter order differs from the field declaration order, with contentRoot last, and the
     * single call in bind relies on it. Several parameters share a type (two ConstraintLayouts,
     * two LinearLayouts, two SeekBars, four ImageViews), so a reordering that is not mirrored in
     * bind would still compile but put views in the wrong fields.
     */
    private ActivitySkinCustomBinding(@NonNull ConstraintLayout rootView, @NonNull QMUIPullLayout pullLayout,
            @NonNull RecyclerView recyclerView, @NonNull LinearLayout ambiguityContainer,
            @NonNull SeekBar ambiguitySeekBar, @NonNull ImageView ambiguityIcon, @NonNull ConstraintLayout lightPanel,
            @NonNull LinearLayout lightContainer, @NonNull SeekBar lightSeekBar, @NonNull ImageView mascotIcon,
            @NonNull ImageView avatarImage, @NonNull ImageView bannerImage, @NonNull ConstraintLayout contentRoot) {
        this.rootView = rootView;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
        this.ambiguityContainer = ambiguityContainer;
        this.ambiguitySeekBar = ambiguitySeekBar;
        this.ambiguityIcon = ambiguityIcon;
        this.lightPanel = lightPanel;
        this.lightContainer = lightContainer;
        this.lightSeekBar = lightSeekBar;
        this.mascotIcon = mascotIcon;
        this.avatarImage = avatarImage;
        this.bannerImage = bannerImage;
        this.contentRoot = contentRoot;
    }

    @NonNull
    public static ActivitySkinCustomBinding bind(@NonNull View rootView) {
        // Each step stores its id in id before searching, so when a lookup returns null the
        // nesting unwinds with id still holding that view's id. Later ids are never tried, and the
        // error below reports only the first missing child.
        int id = 2131296446;
        QMUIPullLayout pullLayout = (QMUIPullLayout)rootView.findViewById(id);
        if (pullLayout != null) {
            id = 2131296447;
            RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
            if (recyclerView != null) {
                id = R.id.dialog_skin_custom_ambiguity;
                LinearLayout ambiguityContainer = (LinearLayout)rootView.findViewById(id);
                if (ambiguityContainer != null) {
                    id = 2131296585;
                    SeekBar ambiguitySeek = (SeekBar)rootView.findViewById(id);
                    if (ambiguitySeek != null) {
                        id = 2131296586;
                        ImageView ambiguityIv = (ImageView)rootView.findViewById(id);
                        if (ambiguityIv != null) {
                            id = 2131296587;
                            ConstraintLayout lightView = (ConstraintLayout)rootView.findViewById(id);
                            if (lightView != null) {
                                id = R.id.dialog_skin_custom_light;
                                LinearLayout lightLayout = (LinearLayout)rootView.findViewById(id);
                                if (lightLayout != null) {
                                    id = 2131296589;
                                    SeekBar lightSeek = (SeekBar)rootView.findViewById(id);
                                    if (lightSeek != null) {
                                        id = R.id.dialog_skin_custom_mascot;
                                        ImageView mascotIv = (ImageView)rootView.findViewById(id);
                                        if (mascotIv != null) {
                                            id = 2131296591;
                                            ImageView avatarIv = (ImageView)rootView.findViewById(id);
                                            if (avatarIv != null) {
                                                id = 2131296592;
                                                ImageView bannerIv = (ImageView)rootView.findViewById(id);
                                                if (bannerIv != null) {
                                                    // Reached only when all eleven children were found.
                                                    // For example, a root lacking only the light seek
                                                    // bar stops at the lightSeek check, with id still
                                                    // set to the value assigned just before that lookup.
                                                    ConstraintLayout contentRoot = (ConstraintLayout)rootView;
                                                    return new ActivitySkinCustomBinding((ConstraintLayout)rootView,
                                                            pullLayout, recyclerView, ambiguityContainer, ambiguitySeek, ambiguityIv,
                                                            lightView, lightLayout, lightSeek, mascotIv, avatarIv, bannerIv, contentRoot);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs only after some lookup returned null; getResourceName turns the stored id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child surfaces as NullPointerException instead of a holder with a null field,
        // so every public field of a returned binding is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySkinCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySkinCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can build layout params
        // that match that parent while attaching is handled separately below. A null parent is
        // allowed at this step.
        View root = inflater.inflate(R.layout.activity_skin_custom, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true and then needs a non-null parent; the root is
            // appended as the parent's last child.
            parent.addView(root);
        }
        // bind runs after any attach, so a failing lookup throws with the root already added to
        // the parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root given to bind, which is the same object as contentRoot.
        return rootView;
    }
}
