package particle.init;

import java.util.Random;

import particle.Particle;

/**
 * 初始化粒子接口
 * 通过给粒子设置初试值，实现对粒子的控制
 */
public interface ParticleInitializer {

    /**
     * 初始化粒子
     * @param particle 粒子
     * @param random 随机函数，用于计算初始值
     */

    void initParticle(Particle particle, Random random);
}
