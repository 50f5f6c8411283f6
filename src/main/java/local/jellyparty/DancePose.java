/*
 * An immutable pose of width and height scale, vertical lift and yaw in degrees; IDENTITY leaves
 * rendering unchanged, and fade blends a pose toward it.
 */
package local.jellyparty;

public record DancePose(float widthScale, float heightScale, float lift,
		float rotationDegrees) {
	public static final DancePose IDENTITY = new DancePose(1.0f, 1.0f, 0.0f, 0.0f);

	public DancePose fade(final double weight) {
		var w = (float) DanceMath.clamp(weight, 0.0, 1.0);
		if (w == 0.0f) return IDENTITY;
		// Folding first makes the fade turn the short way, so 350 fades as -10.
		var angle = (float) Math.IEEEremainder(rotationDegrees, 360.0);
		return new DancePose(
			1.0f + ((widthScale - 1.0f) * w), 1.0f + ((heightScale - 1.0f) * w), lift * w, angle * w);
	}
}
