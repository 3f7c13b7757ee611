/*
 * Gives each particle a random speed in a random direction within a span of degrees. It turns them
 * into x and y velocity components plus a matching rotation. The constructor normalizes the span
 * once, so every later draw can use it directly.
 */
package particle.init;

import java.util.Random;

import particle.Particle;

/**
 * 角速度初试器
 */
public class AngularVelocityInitializer implements ParticleInitializer {

    private float minSpeed;
    private float maxSpeed;
    private int minAngle;
    private int maxAngle;

    public AngularVelocityInitializer(float minSpeed, float maxSpeed, int minAngle, int maxAngle) { //设定最大值
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;

        // 将角度规整为非负值，并保证 minAngle <= maxAngle
        while (this.minAngle < 0) {
            this.minAngle += 360;
        }

        while (this.maxAngle < 0) {
            this.maxAngle += 360;
        }

        // Keeps the nextInt bound positive. A span crossing zero wraps, for example -90 and 45
        // become 270 and 45, then 270 and 405; reversed arguments are swapped.
        if (this.minAngle > this.maxAngle) {
            // This tests the constructor arguments, not the normalized fields, to tell a span that
            // crosses zero apart from reversed arguments.
            if (minAngle <= maxAngle) {
                this.maxAngle += 360;
            } else {
                int temp = this.minAngle;
                this.minAngle = this.maxAngle;
                this.maxAngle = temp;
            }
        }

    }

    @Override
    public void initParticle(Particle particle, Random random) { //实现随机效果
        // Speed is uniform in [minSpeed, maxSpeed).
        float speed = random.nextFloat() * (maxSpeed - minSpeed) + minSpeed;
        int angle;
        if (this.maxAngle != this.minAngle) {
            // nextInt excludes its bound, so the angle falls in [minAngle, maxAngle). Equal bounds
            // skip the call because nextInt rejects a zero bound.
            angle = random.nextInt(this.maxAngle - this.minAngle) + this.minAngle;
        } else {
            angle = this.minAngle;
        }

        double rad = Math.toRadians(angle);
        particle.speedX = (float) (speed * Math.cos(rad));
        particle.speedY = (float) (speed * Math.sin(rad));
        // Rotation is offset 90 degrees from the direction of travel; angle 0 moves along positive
        // x with rotation 90.
        particle.rotation = (angle + 90);
    }
}
