/*
 * Gives each particle a random whole-degree rotation from a fixed range.
 */
package particle.init;

import java.util.Random;

import particle.Particle;

/**
 * 粒子角度定位器
 */
public class RotationInitializer implements ParticleInitializer {

    private int minRotation;
    private int maxRotation;

    /**
     * 构造方法
     */
    public RotationInitializer(int minRotation, int maxRotation){ //运作的开始，设定粒子出现角度的上下限
        this.minRotation = minRotation;
        this.maxRotation = maxRotation;
    }

    @Override
    public void initParticle(Particle particle, Random random) { // 使粒子的方向随机
        // Equal bounds return the value directly because nextInt needs a positive bound; otherwise
        // the result lies in [min, max).
        particle.rotation = minRotation == maxRotation ? minRotation : random.nextInt(maxRotation - minRotation) + minRotation;
    }
}
