/*
 * Draws a wavy underline under one or more character ranges, given as parallel starts and ends
 * arrays. For each line, drawBackground clips every range to that line, measures its x extent with
 * the line's paint, and draws alternating quadratic curves below the baseline. Nothing is drawn
 * until both arrays are set and have the same length.
 */
package com.jalnodor.client.pinyin.widiget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.style.LineBackgroundSpan;

import app.storage.Dp;

public class CustomUnderlineSpan implements LineBackgroundSpan {

    private Paint strokePaint;

    //下划线的颜色
    private int color;
    /**
     * Stroke width in pixels (1 dp). It also sets the underline's offset below the baseline (2×)
     * and each wave's half-width and height (2×).
     */
    private int paintWidth = Dp.dpToPx(1);

    private int[] starts;

    private int[] ends;

        public CustomUnderlineSpan(int color) {
        this.color = color;
        this.strokePaint = new Paint();
        this.strokePaint.setColor(this.color);
        this.strokePaint.setStrokeWidth(paintWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        if (starts == null || ends == null || starts.length != ends.length) {
            return;
        }
        for (int i = 0; i < starts.length; i++) {
            int itemStart = starts[i];
            int itemEnd = ends[i];
            // Ranges that lie entirely outside this line are skipped.
            if (itemEnd < start || itemStart > end) {
                continue;
            }
            int startX = 0;
            // X offsets are measured from 0 at the line's first character; left is not used.
            if (itemStart > start) {
                String temp = text.subSequence(start, itemStart).toString();
                startX = (int) paint.measureText(temp);
            }
            String lineText = text.subSequence(Math.max(start, itemStart), Math.min(end, itemEnd)).toString();
            int endX = startX + (int) paint.measureText(lineText);
            int lineY = baseline + paintWidth * 2;
            int startLineX = startX;
            int cx = startLineX;
            int cy = lineY;
            Path path = new Path();
            path.moveTo(startLineX, lineY);
            boolean controlDirection = true;
            int doubleWidth = paintWidth * 2;
            // Wavy underline: one quadratic curve per wave, alternating above and below the line
            for (int xIndex = 1; xIndex * doubleWidth < (endX - startLineX); xIndex += 2) {
                cx = startLineX + (xIndex + 1) * doubleWidth;
                cy = controlDirection ? lineY + doubleWidth : lineY - doubleWidth;
                path.quadTo(startLineX + (xIndex * doubleWidth), cy, cx, lineY);
                controlDirection = !controlDirection;
                path.moveTo(cx, lineY);
            }
            canvas.drawPath(path, strokePaint);
        }
    }

    public void setEnds(int[] ends) {
        this.ends = ends;
    }

    public void setStarts(int[] starts) {
        this.starts = starts;
    }
}
