// Stand-in for the game's key mapping: a key and its clicks not yet handled.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    public final String name;
    public final int key;
    public final Category category;
    public int clicks;

    /**
     * Unlike the game's constructor, this one does not add itself to ALL.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, Category category) { this.name = name; this.key = key; this.category = category; }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
