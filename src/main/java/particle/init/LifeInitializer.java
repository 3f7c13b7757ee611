/*
 * Assigns each particle a random lifetime drawn uniformly between the configured bounds.
 */
package particle.init;

import java.util.Random;

import particle.Particle;

/**
 * 生命周期初始化器
 */
public class LifeInitializer implements ParticleInitializer {

    private float minLife;
    private float maxLife;

    public LifeInitializer(float minLife, float maxLife) { //运作的开始，设定粒子周期的上下限
        this.minLife = minLife;
        this.maxLife = maxLife;
    }

    @Override
    public void initParticle(Particle particle, Random random) {
        // nextFloat lies in [0,1), so the result covers minLife up to, but not including, maxLife.
        float life = random.nextFloat() * (this.maxLife - this.minLife) + this.minLife; //设定随机周期
        particle.life = life;
    }
}
