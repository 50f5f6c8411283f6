// Stand-in for the game's entity renderer: draws by printing the model transform it is handed.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Locale;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import org.joml.Vector3f;

public class EntityRenderer {
    public boolean print;

    public void extractRenderState(Entity entity, EntityRenderState state, float partialTick) {
        // Copies only the type and position; the game's extraction fills in much more state.
        state.entityType = entity.getType();
        state.x = entity.x;
        state.y = entity.y;
        state.z = entity.z;
    }

    public void submit(EntityRenderState state, PoseStack poseStack) {
        if (!print) return;
        var m = poseStack.pose();
        var scale = m.getScale(new Vector3f());
        System.out.printf(Locale.ROOT, "[render] %s at %s %s %s width %.3f height %.3f lift %.3f turn %.1f%n", state.entityType.key(), state.x, state.y, state.z,
            scale.x, scale.y, m.m31() - state.y + 0.0, Math.toDegrees(Math.atan2(-m.m02(), m.m00())) + 0.0);
    }
}
