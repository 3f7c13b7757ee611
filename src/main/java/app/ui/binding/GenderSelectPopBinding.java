/*
 * Binds the pop_gender_select layout: a ConstraintLayout root, three nested ConstraintLayouts, two
 * icons and four text views. The root is also exposed as the public field root2, so callers can
 * reach it without calling getRoot. inflate builds the layout and calls bind, which resolves the
 * nine children in order and builds the binding only if all of them are present. A missing child
 * ends in a NullPointerException naming its resource.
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

public final class GenderSelectPopBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same instance is also stored in root2.
     */
    @NonNull
    private final ConstraintLayout root;
    /**
     * Points to the same view instance as root, so changes made through either field affect the
     * single root view.
     */
    @NonNull
    public final ConstraintLayout root2;
    @NonNull
    public final ConstraintLayout firstLayout;
    @NonNull
    public final ConstraintLayout secondLayout;
    @NonNull
    public final ConstraintLayout selectLayout;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final BarmakTextView subtitleText;
    @NonNull
    public final BarmakTextView cancelText;
    @NonNull
    public final BarmakTextView confirmText;
    @NonNull
    public final BarmakTextView titleText;

    /**
     * bind passes the same object for rootView and rootView2; the two parameters are never
     * different views.
     */
    private GenderSelectPopBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootView2,
            @NonNull ConstraintLayout firstLayout,
            @NonNull ConstraintLayout secondLayout,
            @NonNull ConstraintLayout selectLayout,
            @NonNull ImageView checkIcon,
            @NonNull ImageView selectIcon,
            @NonNull BarmakTextView subtitleText,
            @NonNull BarmakTextView cancelText,
            @NonNull BarmakTextView confirmText,
            @NonNull BarmakTextView titleText
    ) {
        this.root = rootView;
        this.root2 = rootView2;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.selectLayout = selectLayout;
        this.checkIcon = checkIcon;
        this.selectIcon = selectIcon;
        this.subtitleText = subtitleText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.titleText = titleText;
    }

    /**
     * Delegates with a null parent, so the view is not attached.
     */
    @NonNull
    public static GenderSelectPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static GenderSelectPopBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so that the layout's own root is returned for bind to cast.
        View root = inflater.inflate(R.layout.pop_gender_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the lookups, the cast at the start runs first, so a root of the wrong type throws
     * ClassCastException before any missing-view check.
     */
    @NonNull
    public static GenderSelectPopBinding bind(@NonNull View rootView) {
        // The root layout is also exposed as its own field
        ConstraintLayout root2 = (ConstraintLayout) rootView;
        // id is set before each lookup so it names the view that failed. Example: if the first
        // three layouts and checkIcon are found but selectIcon is not, id holds the selectIcon ID
        // when the exception is built.
        int id = 2131296514;
        ConstraintLayout firstLayout = rootView.findViewById(2131296514);
        if (firstLayout != null) {
            id = 2131296518;
            ConstraintLayout secondLayout = rootView.findViewById(2131296518);
            if (secondLayout != null) {
                id = R.id.clSelect;
                ConstraintLayout selectLayout = rootView.findViewById(R.id.clSelect);
                if (selectLayout != null) {
                    id = 2131296883;
                    ImageView checkIcon = rootView.findViewById(2131296883);
                    if (checkIcon != null) {
                        id = 2131296899;
                        ImageView selectIcon = rootView.findViewById(2131296899);
                        if (selectIcon != null) {
                            id = 2131297391;
                            BarmakTextView subtitleText = rootView.findViewById(2131297391);
                            if (subtitleText != null) {
                                id = 2131297392;
                                BarmakTextView cancelText = rootView.findViewById(2131297392);
                                if (cancelText != null) {
                                    id = com.sohu.inputmethod.sogou.R.id.tvConfirm;
                                    BarmakTextView confirmText = rootView.findViewById(com.sohu.inputmethod.sogou.R.id.tvConfirm);
                                    if (confirmText != null) {
                                        id = 2131297413;
                                        BarmakTextView titleText = rootView.findViewById(2131297413);
                                        if (titleText != null) {
                                            // The same cast root fills both the root and root2
                                            // parameters.
                                            return new GenderSelectPopBinding(root2, root2, firstLayout,
                                                    secondLayout, selectLayout, checkIcon, selectIcon, subtitleText,
                                                    cancelText, confirmText, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName supplies a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same instance held in root2.
        return root;
    }
}
