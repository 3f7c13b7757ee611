/*
 * Places a particle at a random point in a ring sector around the origin. It picks a whole-degree
 * angle and a radius, then converts them to x and y.
 */
package particle.init;

import java.util.Random;

import particle.Particle;

/**
 * 粒子定位器
 * 在指定范围内随机生成
 */
public class PolarPlacer implements ParticleInitializer { //实现了ParticleInitializer接口，实现了initParticle部分

    private float radiusMin;
    private float radiusMax;
    private int angleMin;
    private int angleMax;

    public PolarPlacer(float radiusMin, float radiusMax, int angleMin, int angleMax) { //运作的开始，设定各参数的值
        this.radiusMin = radiusMin;
        this.radiusMax = radiusMax;
        this.angleMin = angleMin;
        this.angleMax = angleMax;
    }

    @Override
    public void initParticle(Particle particle, Random random) { //将粒子移动到初步坐标上

        float angle;
        if (this.angleMax != this.angleMin) {
            // The bound is exclusive, so angleMax itself is never chosen. Equal bounds skip
            // nextInt, which rejects a zero bound.
            angle = random.nextInt(this.angleMax - this.angleMin) + this.angleMin;
        } else {
            angle = this.angleMin;
        }

        angle = (float)((double)angle * Math.PI / 180.0D);
        // Example: radius 10 at 90 degrees gives x close to 0 and y equal to 10.
        float radius = random.nextFloat() * (this.radiusMax - this.radiusMin) + this.radiusMin;
        particle.x = (float)((double)radius * Math.cos((double)angle));
        particle.y = (float)((double)radius * Math.sin((double)angle));
    }
}
