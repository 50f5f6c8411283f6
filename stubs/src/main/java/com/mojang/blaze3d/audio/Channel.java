// Stand-in for the game's audio channel: one OpenAL source and its buffer.
package com.mojang.blaze3d.audio;

import static org.lwjgl.openal.AL10.*;

public class Channel {
    private final int source;

    public Channel(int source) { this.source = source; }

    public boolean stopped() { return alGetSourcei(source, AL_SOURCE_STATE) == AL_STOPPED; }

    public void pause(boolean paused) {
        if (paused) alSourcePause(source);
        else if (alGetSourcei(source, AL_SOURCE_STATE) == AL_PAUSED) alSourcePlay(source);
    }

    /**
     * Also deletes the attached buffer, unlike the game, which keeps static sound buffers cached
     * for reuse.
     */
    public void destroy() {
        var buffer = alGetSourcei(source, AL_BUFFER);
        alDeleteSources(source);
        alDeleteBuffers(buffer);
    }
}
