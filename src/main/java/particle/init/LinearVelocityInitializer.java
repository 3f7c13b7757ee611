/*
 * Sets a particle's horizontal and vertical speeds independently, each drawn uniformly from its
 * own range.
 */
package particle.init;

import java.util.Random;

import particle.Particle;

/**
 * 线性速度初始化器
 */
public class LinearVelocityInitializer implements ParticleInitializer {

    private float minX;
    private float minY;
    private float maxX;
    private float maxY;

    /**
     * The arguments take both x bounds first and then both y bounds, unlike the order the fields
     * are declared in.
     */
    public LinearVelocityInitializer(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public void initParticle(Particle particle, Random random) {
        particle.speedX = random.nextFloat() * (maxX - minX) + minX;
        particle.speedY = random.nextFloat() * (maxY - minY) + minY;
    }
}
