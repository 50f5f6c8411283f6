/*
 * Copies each entity's current dance pose from the client controller onto its render state during
 * extraction. The pose then travels with that state to the dispatcher's submit step, where the
 * other mixin passes the state to RenderTransform.
 */
package local.jellyparty.mixin;

import local.jellyparty.DanceRenderState;
import local.jellyparty.JellyPartyClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Puts the entity's dance pose on its render state once the renderer has extracted it.
 */
@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin {

    /**
     * Injecting at TAIL makes this run after the renderer's own extraction, so that extraction
     * cannot overwrite the pose. The cast needs EntityRenderState to implement DanceRenderState;
     * otherwise it throws ClassCastException.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void jellyparty$extractPose(Entity entity, EntityRenderState state, float partialTick, CallbackInfo ci) {
        ((DanceRenderState) state).jellyparty$setPose(
            JellyPartyClient.CONTROLLER.extractPose(Minecraft.getInstance(), entity));
    }
}
