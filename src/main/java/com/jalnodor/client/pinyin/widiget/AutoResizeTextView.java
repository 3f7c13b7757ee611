package com.jalnodor.client.pinyin.widiget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text, from its size down to a smallest size, until the text fits
 * its width; with addEllipsis, text that still does not fit ends in an ellipsis.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private int textSize;
    private int maxTextSize;
    private int minTextSize;
    private boolean addEllipsis = true;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sizes are in sp; the text starts at textSize (at most maxTextSize), never below minTextSize. */
    public void setTextSize(int textSize, int maxTextSize, int minTextSize) {
        this.textSize = textSize;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
        requestLayout();
    }

    public void setAddEllipsis(boolean addEllipsis) {
        this.addEllipsis = addEllipsis;
        setEllipsize(addEllipsis ? TextUtils.TruncateAt.END : null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (textSize > 0 && width > 0) {
            float sp = getResources().getDisplayMetrics().scaledDensity;
            float size = Math.min(textSize, maxTextSize > 0 ? maxTextSize : textSize) * sp;
            TextPaint paint = new TextPaint(getPaint());
            paint.setTextSize(size);
            String text = getText().toString();
            while (size > minTextSize * sp && paint.measureText(text) > width) {
                size--;
                paint.setTextSize(size);
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
