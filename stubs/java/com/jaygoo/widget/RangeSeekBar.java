// Stand-in for RangeSeekBar (com.jaygoo.widget), written from its caller: a one-thumb seek bar over
// a float range [min, max]; dragging the (left) thumb reports through OnRangeChangedListener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Only one thumb exists here, so the right value passed to the listener is always max; the
 * library's RangeSeekBar can also run in range mode with a second, right thumb.
 */
public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SeekBar leftSeekBar = new SeekBar();
    private float min = 0f;
    private float max = 100f;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setProgress(leftSeekBar.progress);
    }

    public void setProgress(float value) {
        leftSeekBar.progress = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.progress, max, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    private float radius() {
        return getHeight() / 2f;
    }

    private float thumbX() {
        float span = max - min;
        float fraction = span == 0 ? 0 : (leftSeekBar.progress - min) / span;
        return radius() + fraction * (getWidth() - 2 * radius());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 6f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), cy, getWidth() - radius(), cy, paint);
        paint.setColor(0xFF22C96A);
        canvas.drawLine(radius(), cy, thumbX(), cy, paint);
        canvas.drawCircle(thumbX(), cy, radius() * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                if (listener != null) listener.onStopTrackingTouch(this, true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float track = getWidth() - 2 * radius();
        float fraction = track <= 0 ? 0 : Math.max(0f, Math.min(1f, (x - radius()) / track));
        leftSeekBar.progress = min + fraction * (max - min);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.progress, max, true);
    }

    /** One thumb of the bar, holding its value. */
    public static class SeekBar {
        float progress;

        public float getProgress() {
            return progress;
        }
    }
}
