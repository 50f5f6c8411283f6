// Stand-in for the game's registries: the id of an entity type.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType> ENTITY_TYPE = EntityType::key;

    public interface Registry<T> { Identifier getKey(T value); }
}
