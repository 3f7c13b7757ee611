/*
 * Sets each particle's scale to a uniform random value within the configured size range.
 */
package particle.init;

import java.util.Random;

import particle.Particle;

/**
 * 粒子大小初始化器
 */
public class SizeInitializer implements ParticleInitializer {

    private float minSize;
    private float maxSize;

    /**
     * 构造方法
     */
    public SizeInitializer(float minSize, float maxSize){ //运作的开始，设定粒子出现大小的上下限
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    public void initParticle(Particle particle, Random random) {
        // With sizes 0.5 and 1.5, a draw of 0.25 gives 0.25 * 1.0 + 0.5 = 0.75.
        particle.scale = random.nextFloat() * (maxSize - minSize) + minSize; //记录粒子大小
    }
}
