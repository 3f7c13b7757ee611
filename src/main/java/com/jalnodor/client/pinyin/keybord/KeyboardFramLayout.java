/*
 * FrameLayout that takes its size from keyboard state instead of from its parent. The width comes
 * from the KeyboardLayoutManager singleton and the height from PinyinIME's candidate height; the
 * four constructors only delegate to FrameLayout. Both singletons must be ready whenever this view
 * is measured.
 */
package com.jalnodor.client.pinyin.keybord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnodor.client.pinyin.PinyinIME;

import app.keyboard.layout.KeyboardLayoutManager;

public class KeyboardFramLayout extends FrameLayout {
    public KeyboardFramLayout(@NonNull Context context) {
        super(context);
    }

    public KeyboardFramLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardFramLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyboardFramLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Ignores the parent's measure specs and forces an exact size. The width is getScreenWidth
     * and the height is the candidate height plus top padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            KeyboardLayoutManager mKeyboardViewManager = KeyboardLayoutManager.getInstance();
            int width = mKeyboardViewManager.getScreenWidth();
            // Adding the top padding keeps the full candidate height below it: a 120 px candidate
            // height with 8 px of padding gives 128 px.
            int height = PinyinIME.getInstance().getCandidateHeight() + getPaddingTop();
            // Passing EXACTLY specs lets FrameLayout measure its children against this fixed size,
            // whatever specs the parent passed.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


}
