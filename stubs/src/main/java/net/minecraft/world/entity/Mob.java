// Stand-in for the game's mob.
package net.minecraft.world.entity;

public class Mob extends Entity {
    public Mob(EntityType type, double x, double y, double z) { super(type, x, y, z); }
}
