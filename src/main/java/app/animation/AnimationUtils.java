package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class AnimationUtils {

	public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
	public static final FastOutSlowInInterpolator emphasizedInterpolator = new FastOutSlowInInterpolator();
	public static final FastOutLinearInInterpolator standardInterpolator = new FastOutLinearInInterpolator();
	public static final LinearOutSlowInInterpolator emphasizedDecelerateInterpolator = new LinearOutSlowInInterpolator();
	public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

	/**
	 * Unclamped: fraction = 0 gives start, 1 gives end, other values extrapolate. Example: lerp(10, 20, 0.25)
	 * = 12.5.
	 */
	public static float lerp(float start, float end, float fraction) {
		return ((end - start) * fraction) + start;
	}

	/**
	 * Clamps outside min..max, so equal bounds never reach the division. Example: lerpInRange(0,
	 * 100, 2, 4, 3) = 50.
	 */
	public static float lerpInRange(float start, float end, float min, float max, float value) {
		if (value <= min) {
			return start;
		}
		if (value >= max) {
			return end;
		}
		return lerp(start, end, (value - min) / (max - min));
	}

	/**
	 * Only the scaled difference is rounded before adding start. Example: lerpInt(1, 4, 0.5) =
	 * round(1.5) + 1 = 3.
	 */
	public static int lerpInt(int start, int end, float fraction) {
		return Math.round(fraction * (end - start)) + start;
	}
}
