// Stand-in for Fabric API's key mapping helper: registers a key and prints it.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

public final class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping key) {
        KeyMapping.ALL.add(key);
        var category = key.category.id();
        System.out.println("[controls] " + Component.translatable("key.category." + category.getNamespace() + "." + category.getPath()).getString()
            + " / " + Component.translatable(key.name).getString() + ": " + (char) key.key);
        return key;
    }
}
