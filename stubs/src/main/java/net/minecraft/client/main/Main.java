// Stand-in for the game's start: the client, its entrypoints, then commands from standard input.
package net.minecraft.client.main;

import java.io.*;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

public class Main {
    public static void main(String[] args) throws Exception {
        var client = new Minecraft();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            try { if (!line.isBlank()) run(client, line.strip().split("\\s+")); } catch (RuntimeException e) { System.out.println("[error] " + e); }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
        System.exit(0);
    }

    private static void run(Minecraft client, String[] c) throws InterruptedException {
        switch (c[0]) {
            case "join" -> client.level = new ClientLevel(client.player = new Player(new EntityType(Identifier.parse("player")), 0, 0, 0));
            case "leave" -> { client.level = null; client.player = null; }
            case "spawn" -> {
                var type = new EntityType(Identifier.parse(c[2]));
                double x = number(c[3]), y = number(c[4]), z = number(c[5]);
                client.level.entities.add(c[1].equals("mob") ? new Mob(type, x, y, z) : c[1].equals("player") ? new Player(type, x, y, z) : new Entity(type, x, y, z));
                System.out.println("[level] #" + (client.level.entities.size() - 1) + " " + type.key());
            }
            case "move" -> client.level.entities.get(Integer.parseInt(c[1])).setPos(number(c[2]), number(c[3]), number(c[4]));
            case "kill" -> client.level.entities.get(Integer.parseInt(c[1])).kill();
            case "key" -> KeyMapping.ALL.stream().filter(k -> k.key == c[1].toUpperCase().charAt(0)).forEach(k -> k.clicks++);
            case "screen" -> client.gui.screen = c[1].equals("open") ? new Screen() : null;
            case "pause" -> client.getSoundManager().pause(client.paused = c[1].equals("on"));
            case "wait" -> {
                // Ticks at 20 per second, paced from the start time, so "wait 0.05" is one tick
                // and "wait 57" is 1140 ticks. Unlike the game, entities are drawn only once per
                // tick, after the tick event, with no separate frames.
                for (long start = System.nanoTime(), ticks = Math.round(number(c[1]) * 20), tick = 1; tick <= ticks; tick++) {
                    Thread.sleep(Math.max(0, (start + tick * 50_000_000 - System.nanoTime()) / 1_000_000));
                    client.getSoundManager().tick();
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    draw(client, false);
                }
            }
            case "frame" -> draw(client, true);
            default -> System.out.println("[error] unknown command " + c[0]);
        }
    }

    private static double number(String text) { return Double.parseDouble(text); }

    private static void draw(Minecraft client, boolean print) {
        client.entityRenderDispatcher.renderer.print = print;
        if (client.level != null) client.level.entities.forEach(client.entityRenderDispatcher::render);
    }
}
