/*
 * Runs a particle effect on an overlay view: emit adds a full-size layer to the parent and starts
 * a tick every 16 ms that moves or drops live particles, adds new ones at the requested rate and
 * redraws. Each new particle gets the initializers added by the setters plus a fade, and is drawn
 * with the one shared drawable. The live list is shared by tick, the layer's onDraw and cancel,
 * which all lock it.
 */
package lib.effect.particle.system;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import particle.Particle;
import particle.anim.IntRangeAnimator;
import particle.anim.TimedAnimator;
import particle.init.AngularVelocityInitializer;
import particle.init.LifeInitializer;
import particle.init.ParticleInitializer;
import particle.init.SizeInitializer;

/**
 * Emits particles of one drawable from the centre of a view, drawn on a layer added to the parent
 * group: at most maxParticles alive, each living timeToLive ms and fading out in its second half.
 */
public class ParticleEmitter {
    private static final long FRAME_MS = 16;

    private final ViewGroup parent;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private final List<ParticleInitializer> initializers = new ArrayList<>();
    private final List<Particle> active = new ArrayList<>();
    private float accelerationX;
    private float accelerationY;
    private View layer;
    private float originX;
    private float originY;
    private int perSecond;
    private long startTime;
    private int emitted;
    private boolean running;

    public ParticleEmitter(ViewGroup parent, int maxParticles, Drawable drawable, long timeToLive) {
        this.parent = parent;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
        // Added first with timeToLive as both bounds; the setters' initializers run after it, in
        // call order.
        initializers.add(new LifeInitializer(timeToLive, timeToLive));
    }

    public ParticleEmitter setScaleRange(float minScale, float maxScale) {
        initializers.add(new SizeInitializer(minScale, maxScale));
        return this;
    }

    public ParticleEmitter setSpeedAndAngleRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        initializers.add(new AngularVelocityInitializer(minSpeed, maxSpeed, minAngle, maxAngle));
        return this;
    }

    /** Acceleration in px per ms² towards the angle in degrees (0 = right, 90 = down). */
    public ParticleEmitter setAcceleration(float acceleration, int angle) {
        // With angle 90, cos is about 0 and sin is 1, so accelerationX is about 0 and
        // accelerationY equals acceleration, a pull straight down.
        double rad = Math.toRadians(angle);
        accelerationX = (float) (acceleration * Math.cos(rad));
        accelerationY = (float) (acceleration * Math.sin(rad));
        return this;
    }

    /** Starts emitting particlesPerSecond from the centre of the emitter view until cancel. */
    public void emit(View emitter, int particlesPerSecond) {
        int[] parentPos = new int[2];
        int[] viewPos = new int[2];
        parent.getLocationInWindow(parentPos);
        emitter.getLocationInWindow(viewPos);
        // Converts the emitter's centre from window to parent coordinates: parent at (0, 100),
        // view at (40, 300), 80 by 60, gives an origin of (80, 230).
        originX = viewPos[0] - parentPos[0] + emitter.getWidth() / 2f;
        originY = viewPos[1] - parentPos[1] + emitter.getHeight() / 2f;
        perSecond = particlesPerSecond;
        // The layer is made once and reused by later emit calls until cancel removes it.
        if (layer == null) {
            layer = new View(parent.getContext()) {
                @Override
                protected void onDraw(Canvas canvas) {
                    synchronized (active) {
                        for (Particle p : active) p.draw(canvas, drawable);
                    }
                }
            };
            parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        startTime = System.currentTimeMillis();
        emitted = 0;
        running = true;
        layer.postDelayed(tick, FRAME_MS);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long now = System.currentTimeMillis();
            // Number of particles due by now, counting one at time zero: 20 per second after 500
            // ms gives 10 + 1 = 11.
            int due = (int) ((now - startTime) * perSecond / 1000) + 1;
            synchronized (active) {
                Iterator<Particle> it = active.iterator();
                while (it.hasNext()) {
                    if (!it.next().update(now, accelerationX, accelerationY)) it.remove();
                }
                // Stops at maxParticles; particles held back by the cap still count in due, so
                // they are added on later ticks once expired ones have been removed.
                while (emitted < due && active.size() < maxParticles) {
                    active.add(newParticle(now));
                    emitted++;
                }
            }
            layer.invalidate();
            // Reposts itself every frame until running is false or cancel removes the callback.
            layer.postDelayed(this, FRAME_MS);
        }
    };

    private Particle newParticle(long now) {
        Particle p = new Particle();
        for (ParticleInitializer initializer : initializers) initializer.initParticle(p, random);
        List<TimedAnimator> animators = new ArrayList<>();
        // Alpha goes from 255 to 0 between half of timeToLive and timeToLive, speeding up towards
        // the end.
        animators.add(new IntRangeAnimator(255, 0, timeToLive / 2, timeToLive, new AccelerateInterpolator()));
        p.start(originX, originY, now, animators);
        return p;
    }

    /** Stops emitting and removes the particles and their layer. */
    public void cancel() {
        // Cleared so any tick still run afterwards returns at once.
        running = false;
        synchronized (active) {
            active.clear();
        }
        if (layer != null) {
            layer.removeCallbacks(tick);
            parent.removeView(layer);
            layer = null;
        }
    }
}
