/*
 * Plays the party song as a non-positional record sound and tracks its position by querying OpenAL
 * on the sound's channel. tick queues at most one query at a time, stores the result in cursor and
 * maps the source state to a Status. seconds extrapolates from the latest sample. Bumping
 * generation in stop makes callbacks still pending from an earlier song discard their result.
 */
package local.jellyparty;

import java.util.concurrent.atomic.AtomicBoolean;

import local.jellyparty.mixin.ChannelAccessor;
import local.jellyparty.mixin.SoundEngineAccessor;
import local.jellyparty.mixin.SoundManagerAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;

public final class SongPlayback {
	public enum Status { WAITING, PLAYING, PAUSED, FINISHED, FAILED }

	/**
	 * Playback offset in seconds, the nanoTime it was sampled at and the OpenAL source state.
	 */
	private record Cursor(double seconds, long sampledAt, int sourceState) {}

	/**
	 * Set while a query is pending so ticks do not pile up queries.
	 */
	private final AtomicBoolean queryQueued = new AtomicBoolean();
	/**
	 * Written on the channel's executor and read during ticks, hence volatile.
	 */
	private volatile Cursor cursor;
	private volatile long generation;
	private LocalSong sound;
	private long requestedAt;
	private boolean started;
	private Status status = Status.FINISHED;

	public boolean start(final Minecraft client, final float volume) {
		stop(client);
		sound = new LocalSong(volume);
		requestedAt = System.nanoTime();
		cursor = null;
		started = false;
		status = Status.WAITING;
		var result = client.getSoundManager().play(sound);
		if (result == SoundEngine.PlayResult.NOT_STARTED) {
			stop(client); status = Status.FAILED; return false;
		}
		return true;
	}

	public Status tick(final Minecraft client) {
		if (sound == null) return status;
		var handle = ((SoundEngineAccessor) ((SoundManagerAccessor) client.getSoundManager())
			.jellyparty$getSoundEngine()).jellyparty$getChannels().get(sound);
		if (handle != null && !handle.isStopped() && queryQueued.compareAndSet(false, true)) {
			// Snapshot of the current generation; a callback that runs after a stop discards its
			// result.
			var token = generation;
			handle.execute(channel -> {
				try {
					if (token != generation) return;
					var source = ((ChannelAccessor) channel).jellyparty$getSource();
					cursor = new Cursor(
						AL10.alGetSourcef(source, AL11.AL_SEC_OFFSET), System.nanoTime(),
						AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE));
				} finally {
					if (token == generation) queryQueued.set(false);
				}
			});
		}
		var current = cursor;
		if (current != null) {
			// PAUSED and STOPPED count only after PLAYING has been seen, so a source that has not
			// started yet is not treated as finished.
			if (current.sourceState == AL10.AL_PLAYING) { started = true; status = Status.PLAYING; }
			else if (current.sourceState == AL10.AL_PAUSED && started) status = Status.PAUSED;
			else if (current.sourceState == AL10.AL_STOPPED && started) status = Status.FINISHED;
		}
		// After a start, a missing or stopped channel or an inactive sound also ends playback;
		// without any PLAYING sample for 8 seconds, playback fails.
		if (started && (handle == null || handle.isStopped() || !client.getSoundManager().isActive(sound))) {
			status = Status.FINISHED;
		} else if (!started && System.nanoTime() - requestedAt > 8_000_000_000L) {
			status = Status.FAILED;
		}
		return status;
	}

	public double seconds(final boolean gamePaused) {
		var current = cursor;
		if (current == null) return 0.0;
		// Extrapolation is capped at 0.15 s and frozen while the game is paused or the source is
		// not playing; a 5.0 s sample taken 0.05 s ago gives 5.05.
		var sinceSample = current.sourceState == AL10.AL_PLAYING && !gamePaused
			? Math.min(0.15, (System.nanoTime() - current.sampledAt) / 1_000_000_000.0) : 0.0;
		return current.seconds + Math.max(0.0, sinceSample);
	}

	public void stop(final Minecraft client) {
		// Bumped before stopping so in-flight callbacks ignore their result.
		generation++;
		queryQueued.set(false);
		if (sound != null) client.getSoundManager().stop(sound);
		sound = null;
		status = Status.FINISHED;
	}

	private static final class LocalSong extends AbstractSoundInstance {
		private LocalSong(final float volume) {
			super(Identifier.fromNamespaceAndPath("jellyparty", "party"), SoundSource.RECORDS,
				SoundInstance.createUnseededRandom());
			this.volume = volume;
			this.pitch = 1.0f;
			// Relative with no attenuation, so loudness does not depend on the player's position.
			this.relative = true;
			this.attenuation = SoundInstance.Attenuation.NONE;
			this.looping = false;
		}
	}
}
