/*
 * Holds direct references to the widgets of the input_pop_word_container layout, whose root is a
 * FrameLayout, so callers use fields instead of repeating lookups. Each inflate method builds the
 * view tree from that layout and hands the root to bind. bind looks up eleven child views by ID
 * and passes them, together with the root, to the private constructor. Either a fully populated
 * instance comes back or bind throws, so every public field is non-null once an instance exists.
 * No state is kept beyond these final references, and nothing runs after construction.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.jalnodor.client.pinyin.keybord.BrightContainer;
import com.jalnodor.client.pinyin.keybord.ComposingView;
import com.barmark.inputmethod.R;

public final class InputPopWordContainerBinding implements ViewBinding {
    /**
     * The view given to bind. It stays private and is reached through getRoot, which returns it
     * typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final BrightContainer bgBrightness;

    @NonNull
    public final Button btnResetInput;

    @NonNull
    public final ComposingView composingView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivEnter;

    @NonNull
    public final ImageView ivKeyBack;

    @NonNull
    public final LinearLayout layContainer;

    @NonNull
    public final RecyclerView leftRv;

    /**
     * Unlike leftRv, which is a plain RecyclerView, this field is a FamiliarRecyclerView. The cast
     * in bind therefore throws ClassCastException if rv_candidate names a view of another type.
     */
    @NonNull
    public final FamiliarRecyclerView rvCandidate;

    /**
     * Held as a plain View, so bind applies no cast and accepts any view type under topLine.
     */
    @NonNull
    public final View topLine;

    /**
     * The assignments follow declaration order. The three ImageView parameters and the two
     * LinearLayout parameters share a type, so swapping two of them in the call in bind still
     * compiles but binds the wrong widget.
     */
    private InputPopWordContainerBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout, @NonNull BrightContainer brightContainer, @NonNull Button button, @NonNull ComposingView composingView2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout2, @NonNull RecyclerView recyclerView, @NonNull FamiliarRecyclerView familiarRecyclerView, @NonNull View view) {
        this.rootView = frameLayout;
        this.actionLayout = linearLayout;
        this.bgBrightness = brightContainer;
        this.btnResetInput = button;
        this.composingView = composingView2;
        this.ivBack = imageView;
        this.ivEnter = imageView2;
        this.ivKeyBack = imageView3;
        this.layContainer = linearLayout2;
        this.leftRv = recyclerView;
        this.rvCandidate = familiarRecyclerView;
        this.topLine = view;
    }

    @NonNull
    public static InputPopWordContainerBinding bind(@NonNull View view) {
        // i always holds the ID of the lookup in progress. When a lookup returns null, the nested
        // ifs fall through to the throw, which reports that ID. For example, if action_layout and
        // bg_brightness resolve but btn_reset_input does not, i equals R.id.btn_reset_input at the
        // throw.
        int i = R.id.action_layout;
        // findViewById checks the given view and its descendants. Lookups run in the alphabetical
        // order of the IDs, and fields and constructor parameters follow the same order.
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.action_layout);
        if (linearLayout != null) {
            i = R.id.bg_brightness;
            BrightContainer brightContainer = (BrightContainer) view.findViewById(R.id.bg_brightness);
            if (brightContainer != null) {
                i = R.id.btn_reset_input;
                Button button = (Button) view.findViewById(R.id.btn_reset_input);
                if (button != null) {
                    i = R.id.composingView;
                    ComposingView composingView2 = (ComposingView) view.findViewById(R.id.composingView);
                    if (composingView2 != null) {
                        i = R.id.iv_back;
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_back);
                        if (imageView != null) {
                            i = R.id.iv_enter;
                            ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_enter);
                            if (imageView2 != null) {
                                i = R.id.iv_keyBack;
                                ImageView imageView3 = (ImageView) view.findViewById(R.id.iv_keyBack);
                                if (imageView3 != null) {
                                    i = R.id.lay_container;
                                    LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.lay_container);
                                    if (linearLayout2 != null) {
                                        i = R.id.leftRv;
                                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.leftRv);
                                        if (recyclerView != null) {
                                            i = R.id.rv_candidate;
                                            FamiliarRecyclerView familiarRecyclerView = (FamiliarRecyclerView) view.findViewById(R.id.rv_candidate);
                                            if (familiarRecyclerView != null) {
                                                i = R.id.topLine;
                                                View findViewById = view.findViewById(R.id.topLine);
                                                if (findViewById != null) {
                                                    // This is reached only when all eleven lookups are
                                                    // non-null. The root is cast to FrameLayout, so a
                                                    // root of another type throws ClassCastException
                                                    // here.
                                                    return new InputPopWordContainerBinding((FrameLayout) view, linearLayout, brightContainer, button, composingView2, imageView, imageView2, imageView3, linearLayout2, recyclerView, familiarRecyclerView, findViewById);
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
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // names the first missing view rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static InputPopWordContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no LayoutParams from a container until it is
        // added somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static InputPopWordContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets the inflater build LayoutParams for that
        // parent and still return the inflated root. Attaching is done by hand below.
        View inflate = layoutInflater.inflate(R.layout.input_pop_word_container, viewGroup, false);
        // When z is true, viewGroup must be non-null because addView is called on it. The view is
        // added before bind runs, so if bind throws, the view stays in the parent.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Returns the same object that was passed to bind, on every call.
        return this.rootView;
    }
}
