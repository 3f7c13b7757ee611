package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnodor.client.pinyin.handwrite.PaintView;
import com.jalnodor.client.pinyin.keybord.SkbContainer;
import com.jalnodor.client.pinyin.keybord.SoftKeyboardView;
import com.barmark.inputmethod.R;

public final class SkbContainerBinding implements ViewBinding {
    /**
     * Typed as SkbContainer, so getRoot returns that class and bind requires the inflated root to
     * be one.
     */
    @NonNull
    private final SkbContainer rootView;
    @NonNull
    public final ImageButton deleteButton;
    /**
     * The seven hand guidelines come from ids containing hw, and the four nine guidelines come
     * from ids containing nine. The field names reorder the words: for example, handEndGuide is
     * bound from guideline_hw_to_end and handStartGuide from guideline_hw_to_start.
     */
    @NonNull
    public final Guideline handPaintBottomGuide;
    @NonNull
    public final Guideline handStartSymbolGuide;
    @NonNull
    public final Guideline handSymbolBottomGuide;
    @NonNull
    public final Guideline handSymbolEndGuide;
    @NonNull
    public final Guideline handSymbolTopGuide;
    @NonNull
    public final Guideline handEndGuide;
    @NonNull
    public final Guideline handStartGuide;
    @NonNull
    public final Guideline nineSymbolEndGuide;
    @NonNull
    public final Guideline nineSymbolTopGuide;
    @NonNull
    public final Guideline nineBottomGuide;
    @NonNull
    public final Guideline nineStartGuide;
    /**
     * Bound from R.id.ll_soft_top, but typed and cast as ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout softTop;
    @NonNull
    public final PaintView paintView;
    @NonNull
    public final RecyclerView syllableList;
    @NonNull
    public final SoftKeyboardView softKeyboard;

    /**
     * Stores the references as given. Only bind calls this constructor, so the non-null guarantee
     * comes from bind's checks.
     */
    private SkbContainerBinding(@NonNull SkbContainer rootView, @NonNull ImageButton deleteButton,
            @NonNull Guideline handPaintBottomGuide, @NonNull Guideline handStartSymbolGuide,
            @NonNull Guideline handSymbolBottomGuide, @NonNull Guideline handSymbolEndGuide,
            @NonNull Guideline handSymbolTopGuide, @NonNull Guideline handEndGuide,
            @NonNull Guideline handStartGuide, @NonNull Guideline nineSymbolEndGuide,
            @NonNull Guideline nineSymbolTopGuide, @NonNull Guideline nineBottomGuide,
            @NonNull Guideline nineStartGuide, @NonNull ConstraintLayout softTop, @NonNull PaintView paintView,
            @NonNull RecyclerView syllableList, @NonNull SoftKeyboardView softKeyboard) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.handPaintBottomGuide = handPaintBottomGuide;
        this.handStartSymbolGuide = handStartSymbolGuide;
        this.handSymbolBottomGuide = handSymbolBottomGuide;
        this.handSymbolEndGuide = handSymbolEndGuide;
        this.handSymbolTopGuide = handSymbolTopGuide;
        this.handEndGuide = handEndGuide;
        this.handStartGuide = handStartGuide;
        this.nineSymbolEndGuide = nineSymbolEndGuide;
        this.nineSymbolTopGuide = nineSymbolTopGuide;
        this.nineBottomGuide = nineBottomGuide;
        this.nineStartGuide = nineStartGuide;
        this.softTop = softTop;
        this.paintView = paintView;
        this.syllableList = syllableList;
        this.softKeyboard = softKeyboard;
    }

    @Override
    @NonNull
    public SkbContainer getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the children in alphabetical order of their ids: btn_hw_delete, the guideline_hw
     * ids, the guideline_nine ids, ll_soft_top, paint_view, rv_syllable, soft_view. It throws for
     * the first missing one. If the layout lost both paint_view and soft_view, the message names
     * only paint_view, and soft_view is reported only once paint_view is restored.
     */
    @NonNull
    public static SkbContainerBinding bind(@NonNull View rootView) {
        int id = R.id.btn_hw_delete;
        // A missing view leaves the block; id then holds the id that was not found
        missingView: {
            ImageButton btnHwDelete = (ImageButton) rootView.findViewById(id);
            if(btnHwDelete == null) {
                break missingView;
            }

            // Each Guideline is cast explicitly, so a plain View placed under one of these ids
            // fails the cast rather than the null check.
            id = R.id.guideline_hw_paint_to_bottom;
            Guideline guidelineHwPaintToBottom = (Guideline) rootView.findViewById(id);
            if(guidelineHwPaintToBottom == null) {
                break missingView;
            }

            id = R.id.guideline_hw_start_symbol;
            Guideline guidelineHwStartSymbol = (Guideline) rootView.findViewById(id);
            if(guidelineHwStartSymbol == null) {
                break missingView;
            }

            id = R.id.guideline_hw_symbol_to_bottom;
            Guideline guidelineHwSymbolToBottom = (Guideline) rootView.findViewById(id);
            if(guidelineHwSymbolToBottom == null) {
                break missingView;
            }

            id = R.id.guideline_hw_symbol_to_end;
            Guideline guidelineHwSymbolToEnd = (Guideline) rootView.findViewById(id);
            if(guidelineHwSymbolToEnd == null) {
                break missingView;
            }

            id = R.id.guideline_hw_symbol_to_top;
            Guideline guidelineHwSymbolToTop = (Guideline) rootView.findViewById(id);
            if(guidelineHwSymbolToTop == null) {
                break missingView;
            }

            id = R.id.guideline_hw_to_end;
            Guideline guidelineHwToEnd = (Guideline) rootView.findViewById(id);
            if(guidelineHwToEnd == null) {
                break missingView;
            }

            id = R.id.guideline_hw_to_start;
            Guideline guidelineHwToStart = (Guideline) rootView.findViewById(id);
            if(guidelineHwToStart == null) {
                break missingView;
            }

            id = R.id.guideline_nine_symbol_to_end;
            Guideline guidelineNineSymbolToEnd = (Guideline) rootView.findViewById(id);
            if(guidelineNineSymbolToEnd == null) {
                break missingView;
            }

            id = R.id.guideline_nine_symbol_to_top;
            Guideline guidelineNineSymbolToTop = (Guideline) rootView.findViewById(id);
            if(guidelineNineSymbolToTop == null) {
                break missingView;
            }

            id = R.id.guideline_nine_to_bottom;
            Guideline guidelineNineToBottom = (Guideline) rootView.findViewById(id);
            if(guidelineNineToBottom == null) {
                break missingView;
            }

            id = R.id.guideline_nine_to_start;
            Guideline guidelineNineToStart = (Guideline) rootView.findViewById(id);
            if(guidelineNineToStart == null) {
                break missingView;
            }

            id = R.id.ll_soft_top;
            ConstraintLayout llSoftTop = (ConstraintLayout) rootView.findViewById(id);
            if(llSoftTop == null) {
                break missingView;
            }

            id = R.id.paint_view;
            PaintView paintView = (PaintView) rootView.findViewById(id);
            if(paintView == null) {
                break missingView;
            }

            id = R.id.rv_syllable;
            RecyclerView rvSyllable = (RecyclerView) rootView.findViewById(id);
            if(rvSyllable == null) {
                break missingView;
            }

            id = R.id.soft_view;
            SoftKeyboardView softView = (SoftKeyboardView) rootView.findViewById(id);
            if(softView == null) {
                break missingView;
            }

            // The root is cast to SkbContainer only after all sixteen children are found, so a
            // wrong root class surfaces as ClassCastException, not as a missing-view message.
            return new SkbContainerBinding(((SkbContainer)rootView), btnHwDelete, guidelineHwPaintToBottom,
                    guidelineHwStartSymbol, guidelineHwSymbolToBottom, guidelineHwSymbolToEnd, guidelineHwSymbolToTop,
                    guidelineHwToEnd, guidelineHwToStart, guidelineNineSymbolToEnd, guidelineNineSymbolToTop,
                    guidelineNineToBottom, guidelineNineToStart, llSoftTop, paintView, rvSyllable, softView);
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static SkbContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the SkbContainer root are not turned into
        // layout params.
        return SkbContainerBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static SkbContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that the SkbContainer root itself reaches bind. With attachToParent
        // true, it is then added to parent, which must be non-null in that case.
        View root = inflater.inflate(R.layout.skb_container, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return SkbContainerBinding.bind(root);
    }
}
