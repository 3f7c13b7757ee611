/*
 * Draws a straight 3 px line, 3 px below the baseline, under the single range set by setStartEnd,
 * clipping it to each line the span covers.
 */
package com.jalnodor.client.pinyin.widiget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class CustomsUnderlineSpan implements LineBackgroundSpan {

    private Paint strokePaint;

    //下划线的颜色
    private int color;

    public int start;
    public int end;

    public CustomsUnderlineSpan(int color) {
        this.color = color;
        this.strokePaint = new Paint();
        this.strokePaint.setColor(this.color);
        this.strokePaint.setStrokeWidth(3);
        this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void setStartEnd(int start, int end){
        this.start = start;
        this.end = end;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top,
                               int baseline, int bottom, CharSequence text, int start, int end, int lnum) {

        // Lines that the range does not reach are skipped.
        if(this.end < start) return;
        if(this.start > end) return;

        int start_xcoord = 0;
        // The x position is measured from 0 at the line's first character, using the paint of the
        // text.
        if (this.start > start) {
            start_xcoord = (int) paint.measureText(text.subSequence(start, this.start).toString());
        }
        String string = text.subSequence(Math.max(start,this.start), Math.min(end,this.end)).toString();
        int end_xcoord = start_xcoord + (int) paint.measureText(string);
        canvas.drawLine(start_xcoord, baseline + 3, end_xcoord, baseline + 3, strokePaint);
    }
}
