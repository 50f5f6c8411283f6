// Stand-in for the game's entity: a type, a place and whether it lives.
package net.minecraft.world.entity;

import java.util.UUID;

public class Entity {
    private final EntityType type;
    private final UUID uuid = UUID.randomUUID();
    public double x, y, z;
    private boolean dead;

    public Entity(EntityType type, double x, double y, double z) { this.type = type; setPos(x, y, z); }

    public EntityType getType() { return type; }
    public UUID getUUID() { return uuid; }
    public boolean isAlive() { return !dead; }
    /**
     * Always false in this stub, unlike the game, where removed entities report true.
     */
    public boolean isRemoved() { return false; }
    public void kill() { dead = true; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double distanceToSqr(Entity other) { return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z); }
}
