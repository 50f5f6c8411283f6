/*
 * Hooks the dispatcher's submit step so that RenderTransform can apply the dance pose to the pose
 * stack just before the entity's renderer receives it.
 */
package local.jellyparty.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import local.jellyparty.RenderTransform;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the dance pose after the entity's own translation, just before its renderer draws.
 */
@Mixin(EntityRenderDispatcher.class)
public abstract class EntityRenderDispatcherMixin {

    /**
     * The handler's parameters follow submit's own parameters (state, x, y, z, poseStack), then
     * CallbackInfo, as Mixin requires. Because it is placed at the INVOKE of the renderer's
     * submit, whatever is done to poseStack here is what that renderer draws with.
     */
    @Inject(method = "submit", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/EntityRenderer;"
        + "submit(Lnet/minecraft/client/renderer/entity/state/EntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;)V"))
    private void jellyparty$applyPose(EntityRenderState state, double x, double y, double z, PoseStack poseStack,
            CallbackInfo ci) {
        RenderTransform.apply(state, poseStack);
    }
}
