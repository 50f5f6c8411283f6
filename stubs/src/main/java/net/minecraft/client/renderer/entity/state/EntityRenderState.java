// Stand-in for the game's entity render state.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType entityType;
    public double x, y, z;
}
