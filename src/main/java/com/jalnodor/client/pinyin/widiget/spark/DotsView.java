/*
 * Draws a burst of eight filled dots whose positions and sizes depend only on currentProgress. A
 * caller animates the burst by calling setCurrentProgress repeatedly; each call stores the value
 * and invalidates, so onDraw runs with it.
 */
package com.jalnodor.client.pinyin.widiget.spark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The burst of a spark button: eight dots that fly out from the centre as the progress goes from
 * 0 to 1 and shrink away on the way.
 */
public class DotsView extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float currentProgress;

    public DotsView(Context context) {
        this(context, null);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFC107);
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outside the open range 0 to 1 nothing is drawn, so the dots are hidden both before the
        // burst starts and once it ends.
        if (currentProgress <= 0 || currentProgress >= 1) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // With a 200×100 view, min(cx, cy) is 50, so at progress 0.5 the dots sit 25 px out with
        // radius 2.5; they move farther out and shrink toward progress 1.
        float distance = Math.min(cx, cy) * currentProgress;
        float radius = Math.min(cx, cy) / 10f * (1 - currentProgress);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(cx + (float) (distance * Math.cos(angle)), cy + (float) (distance * Math.sin(angle)), radius, paint);
        }
    }
}
