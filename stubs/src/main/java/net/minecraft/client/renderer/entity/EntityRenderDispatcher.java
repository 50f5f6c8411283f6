// Stand-in for the game's entity render dispatcher: extracts an entity's state, then draws it in place.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public final EntityRenderer renderer = new EntityRenderer();

    public void render(Entity entity) {
        var state = new EntityRenderState();
        // Partial tick is always 1 here; the game passes the fraction of the current frame.
        renderer.extractRenderState(entity, state, 1);
        submit(state, state.x, state.y, state.z, new PoseStack());
    }

    public void submit(EntityRenderState state, double x, double y, double z, PoseStack poseStack) {
        poseStack.pushPose();
        poseStack.translate((float) x, (float) y, (float) z);
        renderer.submit(state, poseStack);
        poseStack.popPose();
    }
}
