package local.jellyparty.mixin;

import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the engine's live map of sound instances to their channels.
 * This is accessor-only — no injection, no behaviour change.
 */
@Mixin(SoundEngine.class)
public interface SoundEngineAccessor {

    /**
     * Returns the engine's own map, not a copy, so any change made through it alters engine state.
     */
    @Accessor("instanceToChannel")
    Map<SoundInstance, ChannelAccess.ChannelHandle> jellyparty$getChannels();
}
