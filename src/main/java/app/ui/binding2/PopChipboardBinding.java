/*
 * Binds the pop_chipboard layout, whose root is a FrameLayout. bind looks up twelve children by ID
 * in a fixed order, and the first one missing ends the search with a NullPointerException naming
 * it. The ll_empty_rv child is not stored as a view: it goes to EmptyItemChipboardBinding.bind,
 * and the binding that call returns is kept in emptyRv. The inflate methods create the layout,
 * optionally add it to a parent, then delegate to bind. Every field is final and set once by the
 * private constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.keybord.BrightContainer;
import com.barmark.inputmethod.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import common.view.BarmakTextView;

public final class PopChipboardBinding implements ViewBinding {
    /**
     * The view given to bind. getRoot exposes it typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BrightContainer bgBrightness;

    @NonNull
    public final FrameLayout flDeletePop;

    @NonNull
    public final ImageView ivClosePop;

    @NonNull
    public final LinearLayout llChipTools;

    /**
     * Holds a binding object rather than a view. It is built from the view found under
     * ll_empty_rv, so the field name and the ID differ.
     */
    @NonNull
    public final EmptyItemChipboardBinding emptyRv;

    /**
     * rlLine and vDivide are plain Views, so bind applies no cast to them.
     */
    @NonNull
    public final View rlLine;

    /**
     * The cast in bind requires rv_chip_items to be a SwipeRecyclerView; another type throws
     * ClassCastException.
     */
    @NonNull
    public final SwipeRecyclerView rvChipItems;

    @NonNull
    public final BarmakTextView tvCancel;

    @NonNull
    public final BarmakTextView tvClip;

    @NonNull
    public final BarmakTextView tvConfirm;

    @NonNull
    public final BarmakTextView tvDeleteAll;

    @NonNull
    public final View vDivide;

    /**
     * Parameter order matches the fields. Four JalnodorTextViews and two plain Views sit side by
     * side, so a swap compiles and silently binds the wrong widget.
     */
    private PopChipboardBinding(@NonNull FrameLayout frameLayout, @NonNull BrightContainer brightContainer, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull EmptyItemChipboardBinding emptyItemChipboardBinding, @NonNull View view, @NonNull SwipeRecyclerView swipeRecyclerView, @NonNull BarmakTextView jalnodorTextView, @NonNull BarmakTextView jalnodorTextView2, @NonNull BarmakTextView jalnodorTextView3, @NonNull BarmakTextView jalnodorTextView4, @NonNull View view2) {
        this.rootView = frameLayout;
        this.bgBrightness = brightContainer;
        this.flDeletePop = frameLayout2;
        this.ivClosePop = imageView;
        this.llChipTools = linearLayout;
        this.emptyRv = emptyItemChipboardBinding;
        this.rlLine = view;
        this.rvChipItems = swipeRecyclerView;
        this.tvCancel = jalnodorTextView;
        this.tvClip = jalnodorTextView2;
        this.tvConfirm = jalnodorTextView3;
        this.tvDeleteAll = jalnodorTextView4;
        this.vDivide = view2;
    }

    @NonNull
    public static PopChipboardBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the throw can name it. For example, if
        // bg_brightness resolves but fl_delete_pop does not, the message names fl_delete_pop, and
        // no later lookup runs.
        int i = R.id.bg_brightness;
        BrightContainer brightContainer = (BrightContainer) view.findViewById(R.id.bg_brightness);
        if (brightContainer != null) {
            i = R.id.fl_delete_pop;
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_delete_pop);
            if (frameLayout != null) {
                i = R.id.iv_close_pop;
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_close_pop);
                if (imageView != null) {
                    i = R.id.ll_chip_tools;
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_chip_tools);
                    if (linearLayout != null) {
                        i = R.id.ll_empty_rv;
                        // Found as a plain View and handed on to EmptyItemChipboardBinding.bind.
                        // Any exception from that call leaves this method directly, before rl_line
                        // is looked up.
                        View findViewById = view.findViewById(R.id.ll_empty_rv);
                        if (findViewById != null) {
                            EmptyItemChipboardBinding bind = EmptyItemChipboardBinding.bind(findViewById);
                            i = R.id.rl_line;
                            View findViewById2 = view.findViewById(R.id.rl_line);
                            if (findViewById2 != null) {
                                i = R.id.rv_chip_items;
                                SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView) view.findViewById(R.id.rv_chip_items);
                                if (swipeRecyclerView != null) {
                                    i = R.id.tv_cancel;
                                    BarmakTextView jalnodorTextView = (BarmakTextView) view.findViewById(R.id.tv_cancel);
                                    if (jalnodorTextView != null) {
                                        i = R.id.tv_clip;
                                        BarmakTextView jalnodorTextView2 = (BarmakTextView) view.findViewById(R.id.tv_clip);
                                        if (jalnodorTextView2 != null) {
                                            i = R.id.tv_confirm;
                                            BarmakTextView jalnodorTextView3 = (BarmakTextView) view.findViewById(R.id.tv_confirm);
                                            if (jalnodorTextView3 != null) {
                                                i = R.id.tv_delete_all;
                                                BarmakTextView jalnodorTextView4 = (BarmakTextView) view.findViewById(R.id.tv_delete_all);
                                                if (jalnodorTextView4 != null) {
                                                    i = R.id.v_divide;
                                                    View findViewById3 = view.findViewById(R.id.v_divide);
                                                    if (findViewById3 != null) {
                                                        // Reached only when all twelve lookups succeed. The
                                                        // nested binding sits between the LinearLayout and
                                                        // the rl_line view, matching the constructor. The
                                                        // root is cast to FrameLayout.
                                                        return new PopChipboardBinding((FrameLayout) view, brightContainer, frameLayout, imageView, linearLayout, bind, findViewById2, swipeRecyclerView, jalnodorTextView, jalnodorTextView2, jalnodorTextView3, jalnodorTextView4, findViewById3);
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
        }
        // The message carries the package:type/entry name of the first ID that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PopChipboardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PopChipboardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent supplies LayoutParams only. attachToRoot is false, so the returned view is
        // the inflated root rather than viewGroup.
        View inflate = layoutInflater.inflate(R.layout.pop_chipboard, viewGroup, false);
        // When z is true, viewGroup must be non-null. The view is added before bind, so it stays
        // attached if bind throws.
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
