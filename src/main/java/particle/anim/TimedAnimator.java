/*
 * Contract for objects that set a particle's state from a given time value.
 */
package particle.anim;

import particle.Particle;

public interface TimedAnimator { 

	public void update(Particle particle, long nowTime);
}
