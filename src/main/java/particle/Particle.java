package particle;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import particle.anim.TimedAnimator;

/**
 * One particle: its place relative to the emitting point, speed (px per ms), rotation, scale and
 * alpha, filled by the initializers and the animators; life is its time to live in ms.
 */
public class Particle {
    public float x;
    public float y;
    public float speedX;
    public float speedY;
    public float rotation;
    public float life;
    public float scale = 1f;
    public int alpha = 255;

    private float originX;
    private float originY;
    private float startX;
    private float startY;
    private long startTime;
    private final List<TimedAnimator> animators = new ArrayList<>();

    public void start(float originX, float originY, long startTime, List<TimedAnimator> animators) {
        this.originX = originX;
        this.originY = originY;
        this.startTime = startTime;
        this.startX = x;
        this.startY = y;
        this.animators.clear();
        this.animators.addAll(animators);
    }

    /** Moves the particle to its place at time now; false once its life is over. */
    public boolean update(long now, float accelerationX, float accelerationY) {
        long t = now - startTime;
        if (t > life) return false;
        x = startX + speedX * t + accelerationX * t * t / 2;
        y = startY + speedY * t + accelerationY * t * t / 2;
        for (TimedAnimator animator : animators) animator.update(this, t);
        return true;
    }

    public void draw(Canvas canvas, Drawable drawable) {
        int w = drawable.getIntrinsicWidth() / 2;
        int h = drawable.getIntrinsicHeight() / 2;
        canvas.save();
        canvas.translate(originX + x, originY + y);
        canvas.rotate(rotation);
        canvas.scale(scale, scale);
        drawable.setBounds(-w, -h, w, h);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();
    }
}
