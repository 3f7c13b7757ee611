/*
 * Binds the item_emoji layout: a FrameLayout root holding one TextView found under the tvFaceFont
 * ID. inflate builds the layout and hands the root to bind. bind either returns a binding holding
 * both views or throws, naming the missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.barmark.inputmethod.R;

public final class ItemEmojiBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvFaceFont;

    private ItemEmojiBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.tvFaceFont = textView;
    }

    @NonNull
    public static ItemEmojiBinding bind(@NonNull View view) {
        // i is set before the lookup so the throw can report which ID was absent. With a single
        // lookup it is always R.id.tvFaceFont.
        int i = R.id.tvFaceFont;
        TextView textView = (TextView) view.findViewById(R.id.tvFaceFont);
        if (textView != null) {
            // The root is cast to FrameLayout, so another root type throws ClassCastException.
            return new ItemEmojiBinding((FrameLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemEmojiBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemEmojiBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_emoji, viewGroup, false);
        // addView runs only when z is true, and then viewGroup must be non-null.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
