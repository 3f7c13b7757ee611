/*
 * A self-drawn on/off switch. A click on the view calls toggle, which goes through setChecked, the
 * one place where the state changes. setChecked redraws and tells the listener. onMeasure asks for
 * 44 by 24 dp unless the parent fixes the size, and onDraw paints the track and thumb from checked
 * and isEnabled alone.
 */
package common.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A switch drawn as a track with a round thumb: green and thumb right when on, grey when off. */
public class AppToggleButton extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(AppToggleButton buttonView, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public AppToggleButton(Context context) {
        this(context, null);
    }

    public AppToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> toggle(true));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again returns early, so the listener hears only real changes.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    /** Flips the state; animate is accepted for the callers, the new state is drawn at once. */
    public void toggle(boolean animate) {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 44x24 dp default unless the spec demands otherwise; at density 2
        // that is 88 by 48 px.
        setMeasuredDimension(resolveSize((int) (44 * d), widthMeasureSpec), resolveSize((int) (24 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        // Disabled wins over checked: a disabled switch gets the pale grey whatever its state.
        paint.setColor(!isEnabled() ? 0xFFE0E0E0 : checked ? 0xFF22C96A : 0xFFBDBDBD);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb's centre sits half a height in from the chosen end, and its radius is 2 px
        // under half the height, leaving a 2 px rim of track; on an 88x48 view, on puts it at x 64
        // and off at x 24, with radius 22.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
