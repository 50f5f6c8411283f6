// Stand-in for the game's text: a translation key, looked up in the mods' lang/en_us.json.
package net.minecraft.network.chat;

import java.util.*;
import net.fabricmc.loader.api.FabricLoader;

public record Component(String key) {
    private static final Map<String, String> LANG = new HashMap<>();

    static {
        // Only the en_us files of loaded mods are read, never the game's own or the chosen
        // language.
        for (var mod : FabricLoader.getInstance().mods) {
            var url = ClassLoader.getSystemResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (url != null) FabricLoader.json(url).entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public static Component translatable(String key) { return new Component(key); }
    public String getString() { return LANG.getOrDefault(key, key); }
}
