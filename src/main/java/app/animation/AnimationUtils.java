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
	 * Unclamped: f3 = 0 gives f, 1 gives f2, other values extrapolate. Example: lerp(10, 20, 0.25)
	 * = 12.5.
	 */
	public static float lerp(float f, float f2, float f3) {
		return ((f2 - f) * f3) + f;
	}

	/**
	 * Clamps outside f3..f4, so equal bounds never reach the division. Example: lerpInRange(0,
	 * 100, 2, 4, 3) = 50.
	 */
	public static float lerpInRange(float f, float f2, float f3, float f4, float f5) {
		if (f5 <= f3) {
			return f;
		}
		if (f5 >= f4) {
			return f2;
		}
		return lerp(f, f2, (f5 - f3) / (f4 - f3));
	}

	/**
	 * Only the scaled difference is rounded before adding i. Example: lerpInt(1, 4, 0.5) =
	 * round(1.5) + 1 = 3.
	 */
	public static int lerpInt(int i, int i2, float f) {
		return Math.round(f * (i2 - i)) + i;
	}
}
