// Stand-in for the game's client level: its entities.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.world.entity.Entity;

public class ClientLevel {
    public final List<Entity> entities = new ArrayList<>();

    public ClientLevel(Entity player) { entities.add(player); }
}
