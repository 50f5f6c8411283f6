/*
 * Applies an entity's stored dance pose to its render matrices: lift first, then yaw about the
 * vertical axis, then scale with width used for both horizontal axes. An identity pose leaves the
 * matrices untouched.
 */
package local.jellyparty;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public final class RenderTransform {
	private RenderTransform() {}

	public static void apply(final EntityRenderState state, final PoseStack matrices) {
		var pose = ((DanceRenderState) state).jellyparty$getPose();
		if (pose.equals(DancePose.IDENTITY)) return;
		matrices.translate(0.0f, pose.lift(), 0.0f);
		matrices.mulPose(Axis.YP.rotationDegrees(pose.rotationDegrees()));
		matrices.scale(pose.widthScale(), pose.heightScale(), pose.widthScale());
	}
}
