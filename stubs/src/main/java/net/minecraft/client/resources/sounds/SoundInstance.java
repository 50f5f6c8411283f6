// Stand-in for the game's sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    /**
     * Lacks the game's LINEAR attenuation.
     */
    enum Attenuation { NONE }

    static RandomSource createUnseededRandom() { return new RandomSource() {}; }

    Identifier getIdentifier();
    float getVolume();
    float getPitch();
}
