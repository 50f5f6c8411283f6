/*
 * Client entry point that loads the config once so the file exists, then registers the J toggle
 * key. At the end of each client tick, queued key presses are sent to the shared controller before
 * it ticks. The controller is reset when the client stops.
 */
package local.jellyparty;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JellyPartyClient implements ClientModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("jellyparty");
	public static final DanceController CONTROLLER = new DanceController();
	public static KeyMapping toggleKey;

	@Override
	public void onInitializeClient() {
		// The result is unused; the call only creates or upgrades the file.
		DanceConfig.load();
		var category = KeyMapping.Category.register(
			Identifier.fromNamespaceAndPath("jellyparty", "party"));
		toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.jellyparty.toggle", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J, category));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Draining every queued click each tick handles several presses in one tick, and
			// presses made while a screen is open are discarded rather than replayed later.
			while (toggleKey.consumeClick()) {
				// Only toggle when no screen is open.
				if (client.gui.screen() == null) CONTROLLER.toggle(client);
			}
			CONTROLLER.tick(client);
		});
		ClientLifecycleEvents.CLIENT_STOPPING.register(CONTROLLER::reset);
		LOGGER.info("Jelly Party ready: client-only, J to toggle, rotation cue 10.24s");
	}
}
