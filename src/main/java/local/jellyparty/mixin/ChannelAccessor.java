package local.jellyparty.mixin;

import com.mojang.blaze3d.audio.Channel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the single OpenAL source id backing a {@link Channel}. */
@Mixin(Channel.class)
public interface ChannelAccessor {
    /**
     * Must name Channel's field exactly; Mixin rejects accessors with missing targets.
     */
    @Accessor("source")
    int jellyparty$getSource();
}
