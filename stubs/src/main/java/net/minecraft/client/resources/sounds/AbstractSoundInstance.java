// Stand-in for the game's base sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final Identifier identifier;
    protected float volume = 1.0f, pitch = 1.0f;
    protected boolean relative, looping;
    protected SoundInstance.Attenuation attenuation;

    /**
     * Ignores source and random, both of which the game's instance stores.
     */
    protected AbstractSoundInstance(Identifier identifier, SoundSource source, RandomSource random) { this.identifier = identifier; }

    public Identifier getIdentifier() { return identifier; }
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
}
