/*
 * Blends one entity's pose across the radius boundary. inside moves from the pose held at entry to
 * the live beat pose over the duration, and outside fades the last returned pose to identity. Once
 * exiting, the controller replaces the object on re-entry.
 */
package local.jellyparty;

final class RangeTransition {
	private final DancePose initial;
	private final double enteredAt;
	private final double targetAngle;
	private double previousAngle;
	private double angleTravel;
	private double exitedAt = -1.0;
	private DancePose exitPose;
	private DancePose lastPose;

	RangeTransition(final DancePose initial, final DancePose firstTarget, final double now) {
		this.initial = initial;
		this.enteredAt = now;
		// Initial angle plus the shortest signed difference, so initial 350 and target 10 give
		// 370.
		this.targetAngle = initial.rotationDegrees() + Math.IEEEremainder(
			firstTarget.rotationDegrees() - initial.rotationDegrees(), 360.0);
		this.previousAngle = firstTarget.rotationDegrees();
		this.lastPose = initial;
	}

	DancePose inside(final DancePose currentBeat, final double now, final double duration) {
		// Accumulates unwrapped spin since entry so the blended angle keeps following the rotation
		// without jumping at the 360 wrap.
		angleTravel += Math.IEEEremainder(currentBeat.rotationDegrees() - previousAngle, 360.0);
		previousAngle = currentBeat.rotationDegrees();
		var w = DanceMath.smooth((now - enteredAt) / duration);
		// At full weight the live pose is returned unchanged.
		if (w >= 1.0) return lastPose = currentBeat;
		return lastPose = new DancePose(
			(float) (initial.widthScale() + ((currentBeat.widthScale() - initial.widthScale()) * w)),
			(float) (initial.heightScale() + ((currentBeat.heightScale() - initial.heightScale()) * w)),
			(float) (initial.lift() + ((currentBeat.lift() - initial.lift()) * w)),
			(float) (initial.rotationDegrees()
				+ ((targetAngle + angleTravel - initial.rotationDegrees()) * w)));
	}

	DancePose outside(final double now, final double duration) {
		// Exit time and starting pose are fixed on the first outside call.
		if (exitedAt < 0.0) {
			exitedAt = now;
			exitPose = lastPose;
		}
		return lastPose = exitPose.fade(1.0 - DanceMath.smooth((now - exitedAt) / duration));
	}

	boolean isExiting() { return exitedAt >= 0.0; }
	DancePose lastPose() { return lastPose; }
}
