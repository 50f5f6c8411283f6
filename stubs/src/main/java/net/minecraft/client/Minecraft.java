// Stand-in for the game client: level, player, screen, pause, sound, entity drawing.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public Player player;
    public boolean paused;
    public final Gui gui = new Gui();
    public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final SoundManager soundManager = new SoundManager();

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }
    /**
     * A plain flag that is set directly; the game derives its pause state from the open screen
     * each tick.
     */
    public boolean isPaused() { return paused; }
    public SoundManager getSoundManager() { return soundManager; }
}
