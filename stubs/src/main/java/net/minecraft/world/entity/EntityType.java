// Stand-in for the game's entity type: its registry id.
package net.minecraft.world.entity;

import net.minecraft.resources.Identifier;

public record EntityType(Identifier key) {}
