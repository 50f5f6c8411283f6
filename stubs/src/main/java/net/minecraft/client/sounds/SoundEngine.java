// Stand-in for the game's sound engine: plays the events of the mods' sounds.json through OpenAL.
package net.minecraft.client.sounds;

import static org.lwjgl.openal.AL10.*;

import com.mojang.blaze3d.audio.Channel;
import java.io.IOException;
import java.nio.*;
import java.util.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;
import org.lwjgl.openal.*;
import org.lwjgl.stb.STBVorbis;
import org.lwjgl.system.*;
import org.lwjgl.system.libc.LibCStdlib;

public class SoundEngine {
    public enum PlayResult { STARTED, NOT_STARTED }

    private final ChannelAccess channelAccess = new ChannelAccess();
    private final Map<SoundInstance, ChannelAccess.ChannelHandle> instanceToChannel = new HashMap<>();
    private final boolean loaded = channelAccess.call(() -> {
        var device = ALC10.alcOpenDevice((ByteBuffer) null);
        if (device == 0) return false;
        var capabilities = ALC.createCapabilities(device);
        ALC10.alcMakeContextCurrent(ALC10.alcCreateContext(device, (IntBuffer) null));
        AL.createCapabilities(capabilities);
        return true;
    });

    public PlayResult play(SoundInstance sound) {
        var channel = loaded ? channelAccess.call(() -> open(sound)) : null;
        if (channel == null) return PlayResult.NOT_STARTED;
        instanceToChannel.put(sound, channelAccess.new ChannelHandle(channel));
        return PlayResult.STARTED;
    }

    private static Channel open(SoundInstance sound) throws IOException {
        var id = sound.getIdentifier();
        var events = ClassLoader.getSystemResource("assets/" + id.getNamespace() + "/sounds.json");
        var event = events == null ? null : FabricLoader.json(events).getAsJsonObject(id.getPath());
        if (event == null) return null;
        // Always plays the first listed file; the game picks among an event's sounds by weight.
        var file = Identifier.parse(event.getAsJsonArray("sounds").get(0).getAsString());
        try (var in = ClassLoader.getSystemResourceAsStream("assets/" + file.getNamespace() + "/sounds/" + file.getPath() + ".ogg"); var stack = MemoryStack.stackPush()) {
            var bytes = in.readAllBytes();
            var ogg = MemoryUtil.memAlloc(bytes.length).put(bytes).flip();
            IntBuffer channels = stack.mallocInt(1), rate = stack.mallocInt(1);
            var pcm = STBVorbis.stb_vorbis_decode_memory(ogg, channels, rate);
            MemoryUtil.memFree(ogg);
            int buffer = alGenBuffers(), source = alGenSources();
            alBufferData(buffer, channels.get(0) == 1 ? AL_FORMAT_MONO16 : AL_FORMAT_STEREO16, pcm, rate.get(0));
            LibCStdlib.free(pcm);
            alSourcei(source, AL_BUFFER, buffer);
            // Only gain and pitch are applied here; looping, attenuation and position are not,
            // unlike in the game's engine.
            alSourcef(source, AL_GAIN, sound.getVolume());
            alSourcef(source, AL_PITCH, sound.getPitch());
            alSourcePlay(source);
            return new Channel(source);
        }
    }

    public void stop(SoundInstance sound) {
        var handle = instanceToChannel.remove(sound);
        if (handle != null) handle.release();
    }

    public boolean isActive(SoundInstance sound) { return instanceToChannel.containsKey(sound); }

    public void tick() { instanceToChannel.values().removeIf(handle -> channelAccess.call(handle.channel::stopped) && handle.release()); }

    public void pause(boolean paused) { instanceToChannel.values().forEach(handle -> handle.execute(channel -> channel.pause(paused))); }
}
