/*
 * Runs one client-side dance session. toggle starts the song and ties the session to the current
 * level, and tick polls playback each client tick, ending the session when the song finishes or
 * fails. extractPose gives nearby vanilla mobs and players a song-driven pose, faded in over the
 * song's first transitionSeconds and, after a finish, faded out from the last pose over the same
 * time. Per-entity RangeTransition entries blend entities smoothly across the radius, and reset
 * clears all state when the level changes or the client stops.
 */
package local.jellyparty;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public final class DanceController {
	private final SongPlayback playback = new SongPlayback();
	private DanceConfig config = new DanceConfig();
	/**
	 * tick resets the session as soon as client.level is no longer this level.
	 */
	private ClientLevel sessionLevel;
	private boolean requested;
	/**
	 * Poses follow the song only while this is true, so a source that is still WAITING leaves
	 * entities unposed.
	 */
	private boolean audible;
	private DancePose lastPose = DancePose.IDENTITY;
	private DancePose endPose = DancePose.IDENTITY;
	/**
	 * nanoTime when the session finished; 0 means no fade-out is running.
	 */
	private long endingAt;
	/**
	 * Keyed by entity UUID; an entry is dropped once its outside fade reaches identity, or when
	 * the fade-out window or session ends.
	 */
	private final Map<UUID, RangeTransition> ranges = new HashMap<>();

	public void toggle(final Minecraft client) {
		if (requested) {
			finish(client, false);
		} else if (client.level != null && client.player != null) {
			// Reloaded on every start, so edits to the file apply from the next session.
			config = DanceConfig.load();
			endingAt = 0L;
			ranges.clear();
			lastPose = DancePose.IDENTITY;
			sessionLevel = client.level;
			// If the sound cannot start, requested stays false and the next press tries again.
			requested = playback.start(client, config.volume);
			audible = false;
			if (requested) message(client, "jellyparty.started");
			else message(client, "jellyparty.sound_failed");
		}
	}

	public void tick(final Minecraft client) {
		if (client.level == null || client.player == null || client.level != sessionLevel) {
			reset(client);
			return;
		}
		if (!requested) {
			// Once the fade-out window has passed (0.25 s after a finish with transitionSeconds
			// 0.2, say), transitions are cleared and every entity returns to identity.
			if (endingAt != 0L && ((System.nanoTime() - endingAt) / 1_000_000_000.0) >= config.transitionSeconds) {
				endingAt = 0L;
				ranges.clear();
			}
			return;
		}
		var status = playback.tick(client);
		audible = status == SongPlayback.Status.PLAYING || status == SongPlayback.Status.PAUSED;
		// Updated only while audible, so finish fades out from the last pose actually shown.
		if (audible) lastPose = activePose(client);
		if (status == SongPlayback.Status.FINISHED || status == SongPlayback.Status.FAILED) {
			finish(client, status == SongPlayback.Status.FAILED);
		}
	}

	public DancePose extractPose(final Minecraft client, final Entity entity) {
		// Only living, not-removed Mobs and Players whose type is registered in the minecraft
		// namespace, in the session level, can be posed.
		if (client.player == null || client.level != sessionLevel || !(entity instanceof Mob || entity instanceof Player)
		 || entity.isRemoved() || !entity.isAlive()
		 || !"minecraft".equals(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getNamespace())) {
			return DancePose.IDENTITY;
		}
		var distance = Math.sqrt(entity.distanceToSqr(client.player));
		var now = System.nanoTime() / 1_000_000_000.0;
		var id = entity.getUUID();
		var transition = ranges.get(id);
		// Entities at or beyond the radius with no transition stay unposed; others fade from their
		// last pose and are forgotten once that fade reaches identity.
		if (distance >= config.radius) {
			if (transition == null) return DancePose.IDENTITY;
			var outside = transition.outside(now, config.transitionSeconds);
			if (outside.equals(DancePose.IDENTITY)) ranges.remove(id);
			return outside;
		}
		DancePose target;
		if (requested && audible) {
			target = activePose(client);
		} else if (endingAt != 0L) {
			var endingSeconds = (System.nanoTime() - endingAt) / 1_000_000_000.0;
			// Fade runs from 1 down to 0; halfway through transitionSeconds, smooth(0.5) is 0.5,
			// giving half of the end pose.
			var fade = 1.0 - DanceMath.smooth(endingSeconds / config.transitionSeconds);
			target = endPose.fade(fade);
		} else {
			return DancePose.IDENTITY;
		}
		// A new transition starts on first entry or on re-entry after leaving, starting from the
		// partly faded pose so the entity does not jump.
		if (transition == null || transition.isExiting()) {
			var initial = transition == null ? DancePose.IDENTITY : transition.lastPose();
			transition = new RangeTransition(initial, target, now);
			ranges.put(id, transition);
		}
		return transition.inside(target, now, config.transitionSeconds);
	}

	private DancePose activePose(final Minecraft client) {
		var songSeconds = playback.seconds(client.isPaused());
		var beat = DanceMath.pose(songSeconds, config);
		// Scales the pose up from identity over the song's first transitionSeconds; at 0.1 s with
		// 0.2 s the weight is 0.5.
		return beat.fade(DanceMath.smooth(songSeconds / config.transitionSeconds));
	}

	private void finish(final Minecraft client, final boolean soundFailed) {
		// Captured before playback stops so the fade-out starts from the last shown beat pose.
		endPose = lastPose;
		endingAt = System.nanoTime();
		playback.stop(client);
		requested = false;
		audible = false;
		message(client, soundFailed ? "jellyparty.sound_failed" : "jellyparty.stopped");
	}

	public void reset(final Minecraft client) {
		// Unlike finish, sends no message and leaves no fade-out running.
		if (requested) playback.stop(client);
		requested = false;
		audible = false;
		endingAt = 0L;
		sessionLevel = null;
		lastPose = DancePose.IDENTITY;
		endPose = DancePose.IDENTITY;
		ranges.clear();
	}

	public boolean isRequested() { return requested; }
	public boolean isAudible() { return audible; }
	public double songSeconds(final Minecraft client) { return playback.seconds(client.isPaused()); }

	/**
	 * Shown as overlay text using the translation key.
	 */
	private static void message(final Minecraft client, final String key) {
		if (client.player != null) client.player.sendOverlayMessage(Component.translatable(key));
	}
}
