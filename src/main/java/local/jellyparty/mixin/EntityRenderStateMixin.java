/*
 * Mixes a stored dance pose into each entity render state, which is read and written through the
 * DanceRenderState methods.
 */
package local.jellyparty.mixin;

import local.jellyparty.DancePose;
import local.jellyparty.DanceRenderState;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(EntityRenderState.class)
public abstract class EntityRenderStateMixin implements DanceRenderState {

    /**
     * Until it is set, the getter returns IDENTITY rather than null.
     */
    @Unique
    private DancePose jellyparty$pose = DancePose.IDENTITY;

    @Override
    public DancePose jellyparty$getPose() {
        return this.jellyparty$pose;
    }

    @Override
    public void jellyparty$setPose(DancePose pose) {
        this.jellyparty$pose = pose;
    }
}
