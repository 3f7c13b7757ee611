/*
 * Binds the widget_collection_emotion_topbar layout: a LinearLayout root with three children, a
 * VectorSkinImageView, a RecyclerView and a RelativeLayout. inflate builds the layout and hands
 * the root to bind. bind looks up the three children by ID in turn and returns a binding only if
 * all are present; otherwise it throws, naming the missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

import skin.support.widget.VectorSkinImageView;

public final class WidgetCollectionEmotionTopbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as VectorSkinImageView, so the cast in bind throws ClassCastException if the back ID
     * names another view type.
     */
    @NonNull
    public final VectorSkinImageView back;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Looked up on its own by ID. bind does not check how it is nested relative to back.
     */
    @NonNull
    public final RelativeLayout relayBack;

    private WidgetCollectionEmotionTopbarBinding(@NonNull LinearLayout linearLayout, @NonNull VectorSkinImageView vectorSkinImageView, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayout) {
        this.rootView = linearLayout;
        this.back = vectorSkinImageView;
        this.recycler = recyclerView;
        this.relayBack = relativeLayout;
    }

    @NonNull
    public static WidgetCollectionEmotionTopbarBinding bind(@NonNull View view) {
        // i tracks the lookup in progress. For example, if back and recycler resolve but relayBack
        // does not, the message names relayBack.
        int i = R.id.back;
        VectorSkinImageView vectorSkinImageView = (VectorSkinImageView) view.findViewById(R.id.back);
        if (vectorSkinImageView != null) {
            i = R.id.recycler;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            if (recyclerView != null) {
                i = R.id.relayBack;
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relayBack);
                if (relativeLayout != null) {
                    // Reached only when all three lookups succeed. The root is cast to
                    // LinearLayout, so another root type throws ClassCastException.
                    return new WidgetCollectionEmotionTopbarBinding((LinearLayout) view, vectorSkinImageView, recyclerView, relativeLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static WidgetCollectionEmotionTopbarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WidgetCollectionEmotionTopbarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.widget_collection_emotion_topbar, viewGroup, false);
        // When z is true, viewGroup must be non-null. The view is added before bind runs, so it
        // stays attached if bind throws.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
