/*
 * Turns song time into a DancePose. The phase within each beat drives a squash-and-stretch height
 * and a hop lift through keyframe curves, and width is the inverse square root of height. Spin
 * begins at spinStartSeconds after a short speed ramp.
 */
package local.jellyparty;

public final class DanceMath {
	/**
	 * Keyframe positions within one beat; HEIGHTS and LIFTS end where they start, so consecutive
	 * beats join without a jump.
	 */
	private static final double[] PHASES = new double[] {0.0, 0.16, 0.38, 0.64, 0.82, 1.0};
	private static final double[] HEIGHTS = new double[] {0.65, 1.24, 1.08, 0.67, 1.06, 0.65};
	private static final double[] LIFTS = new double[] {0.0, 0.08, 0.18, 0.0, 0.045, 0.0};

	private DanceMath() {}

	public static DancePose pose(final double seconds, final DanceConfig config) {
		// At 130 bpm and 1 s this gives 2.1667 beats, so the phase is 0.1667.
		var beat = Math.max(0.0, seconds - config.beatOffsetSeconds) * config.bpm / 60.0;
		var phase = beat - Math.floor(beat);
		var height = curve(phase, HEIGHTS);
		var width = 1.0 / Math.sqrt(height);
		var rampSeconds = 0.3;
		var spinAge = Math.max(0.0, seconds - config.spinStartSeconds);
		// Quadratic ramp to full speed over 0.3 s; both branches give 0.15 s at 0.3 s, so the
		// angle stays continuous.
		var spinSeconds = spinAge < rampSeconds
			? (spinAge * spinAge) / (2.0 * rampSeconds)
			: spinAge - (rampSeconds / 2.0);
		// Lift is scaled relative to the 0.18 default hop height.
		return new DancePose(
			(float) width,
			(float) height,
			(float) (curve(phase, LIFTS) * config.hopHeight / 0.18),
			(float) ((spinSeconds * config.spinDegreesPerSecond) % 360.0));
	}

	private static double curve(final double phase, final double[] values) {
		for (var i = 0; i < PHASES.length - 1; i++) {
			if (phase <= PHASES[i + 1]) {
				var alpha = smooth((phase - PHASES[i]) / (PHASES[i + 1] - PHASES[i]));
				return values[i] + ((values[i + 1] - values[i]) * alpha);
			}
		}
		return values[0];
	}

	/**
	 * Weight 1 until radius minus band, 0 at radius; with radius 24 the band is 3, so distance
	 * 22.5 gives 0.5.
	 */
	public static double rangeWeight(final double distance, final double radius) {
		var band = Math.min(3.0, radius / 3.0);
		return 1.0 - smooth((distance - (radius - band)) / band);
	}

	public static double smooth(final double value) {
		var x = clamp(value, 0.0, 1.0);
		return x * x * (3.0 - (2.0 * x));
	}

	public static double clamp(final double value, final double min, final double max) {
		return Math.max(min, Math.min(max, value));
	}
}
