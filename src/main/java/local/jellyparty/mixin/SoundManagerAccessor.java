/*
 * Gives read access to the sound manager's private sound engine field through a Mixin accessor,
 * without injecting or changing any behaviour.
 */
package local.jellyparty.mixin;

import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes {@link SoundEngine} from the sound manager. */
@Mixin(SoundManager.class)
public interface SoundManagerAccessor {

    @Accessor("soundEngine")
    SoundEngine jellyparty$getSoundEngine();
}
