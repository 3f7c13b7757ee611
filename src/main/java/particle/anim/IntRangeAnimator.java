/*
 * Animates a particle's alpha between two integers over a time window. Before startTime it holds
 * the start value, after endTime it holds the end value, and in between it interpolates.
 */
package particle.anim;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import particle.Particle;

/**
 * 整数范围动画器
 */
public class IntRangeAnimator implements TimedAnimator { //实现了TimedAnimator，实现了update部分，让粒子过渡更加丝滑

	private long startTime;
	private long endTime;
	private int fromValue;
	private int toValue;
	/**
	 * Kept as a float so the elapsed-time division below yields a fraction instead of an integer
	 * quotient.
	 */
	private float duration;
	private float valueRange;
	private Interpolator interpolator;
	
	public IntRangeAnimator(int fromValue, int toValue, long startTime, long endTime, Interpolator interpolator) {
		this.fromValue = fromValue;
		this.toValue = toValue;
		this.startTime = startTime;
		this.endTime = endTime;
		this.duration = endTime - startTime;
		this.valueRange = toValue - fromValue;
		this.interpolator = interpolator;
	}
	
	public IntRangeAnimator(int fromValue, int toValue, long startTime, long endTime) {
		this(fromValue, toValue, startTime, endTime, new LinearInterpolator()); //默认使用线性插值
	}

	@Override
	public void update(Particle particle, long nowTime) {
		if (nowTime < this.startTime) {
			particle.alpha = this.fromValue;
		} else if (nowTime > this.endTime) {
			particle.alpha = this.toValue;
		} else {
			// Elapsed time over duration runs from 0 at startTime to 1 at endTime, and the
			// interpolator then reshapes that fraction.
			float progress = this.interpolator.getInterpolation((nowTime - this.startTime) * 1.0f / this.duration);
			// Example: 255 to 0 over 0..1000 with linear interpolation gives 255 - 63.75 = 191.25
			// at time 250, and the cast truncates it to 191.
			particle.alpha = (int) (this.fromValue + this.valueRange * progress);
		}
	}

}
