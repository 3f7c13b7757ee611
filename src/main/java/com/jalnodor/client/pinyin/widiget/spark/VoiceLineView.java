/*
 * Draws a sine-shaped line across the full width whose height follows the last volume set.
 * setVolume clamps the value and invalidates, and onDraw rebuilds the curve from one-pixel
 * segments.
 */
package com.jalnodor.client.pinyin.widiget.spark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The voice-input wave: a line across the view whose waves grow with the volume heard (0 to 100). */
public class VoiceLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF22C96A);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setVolume(int volume) {
        // Out-of-range input is pinned, so 150 becomes 100 and -5 becomes 0; at 100 the wave
        // touches the top and bottom edges.
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        float amplitude = mid * volume / 100f;
        float lastY = mid;
        for (int x = 1; x < getWidth(); x++) {
            // The phase spans 4π across the width, giving two full waves; with height 80 and
            // volume 50 the peaks sit 20 px from the middle.
            float y = mid + amplitude * (float) Math.sin(x * 4 * Math.PI / Math.max(1, getWidth()));
            canvas.drawLine(x - 1, lastY, x, y, paint);
            lastY = y;
        }
    }
}
