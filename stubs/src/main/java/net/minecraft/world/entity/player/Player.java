// Stand-in for the game's player: overlay messages are printed.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class Player extends Entity {
    public Player(EntityType type, double x, double y, double z) { super(type, x, y, z); }

    public void sendOverlayMessage(Component message) { System.out.println("[overlay] " + message.getString()); }
}
