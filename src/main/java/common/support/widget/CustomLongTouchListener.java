/*
 * A press runs the action once right away. After 400 ms the repeat runnable runs it again every 80
 * ms, rescheduling itself each time, until up or cancel removes it. The handler is bound to the
 * main looper, so every invocation runs on the UI thread.
 */
package common.support.widget;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A touch listener for a button that acts on press and, held down, repeats its action (the
 * handwriting delete button); it shows the pressed drawable while touched.
 */
public class CustomLongTouchListener implements View.OnTouchListener {

    private static final long FIRST_REPEAT_DELAY = 400L;
    private static final long REPEAT_INTERVAL = 80L;

    private final Function0<Unit> action;
    private final Drawable normal;
    private final Drawable pressed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            action.invoke();
            handler.postDelayed(this, REPEAT_INTERVAL);
        }
    };

    public CustomLongTouchListener(Function0<Unit> action, Drawable normal, Drawable pressed) {
        this.action = action;
        this.normal = normal;
        this.pressed = pressed;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackground(pressed);
                action.invoke();
                // Only the first repeat is scheduled here; the runnable posts each later one
                // itself.
                handler.postDelayed(repeat, FIRST_REPEAT_DELAY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the runnable ends the self-posting chain; without this the action would
                // keep firing after the finger lifts.
                handler.removeCallbacks(repeat);
                v.setBackground(normal);
                return true;
            default:
                // Returning true for moves too keeps the view receiving the gesture, including the
                // up that stops the repeat.
                return true;
        }
    }
}
