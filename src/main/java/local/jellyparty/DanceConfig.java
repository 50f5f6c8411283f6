/*
 * Loads the dance settings from jellyparty.json in the Fabric config directory and bounds every
 * numeric field before returning. A missing file, or one without a configVersion field, is written
 * back from the loaded values. Read, parse or write failures are logged instead of thrown, keeping
 * the defaults or whatever was parsed before the failure.
 */
package local.jellyparty;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class DanceConfig {
	public int configVersion = 1;
	public double radius = 24.0;
	public double spinStartSeconds = 10.24;
	public double bpm = 130.0;
	public double beatOffsetSeconds = 0.0;
	public double spinDegreesPerSecond = 240.0;
	public double hopHeight = 0.18;
	public double transitionSeconds = 0.2;
	public float volume = 0.8f;

	public static DanceConfig load() {
		return load(FabricLoader.getInstance().getConfigDir().resolve("jellyparty.json"));
	}

	static DanceConfig load(final Path path) {
		var gson = new GsonBuilder().setPrettyPrinting().create();
		var config = new DanceConfig();
		try {
			// Only a missing file starts out needing a write; an existing file is rewritten below
			// only when it lacks configVersion.
			var shouldWrite = !Files.exists(path);
			if (Files.exists(path)) {
				// Gson yields a null tree for an empty file, which leaves the defaults in place
				// without rewriting.
				var tree = gson.fromJson(Files.readString(path, StandardCharsets.UTF_8), JsonObject.class);
				if (tree != null) {
					// Gson builds the object through the no-arg constructor, so fields absent from
					// the JSON keep their initializer values, and a rewritten unversioned file
					// gains configVersion 1.
					config = gson.fromJson(tree, DanceConfig.class);
					if (!tree.has("configVersion")) {
						// unversioned files: a spin speed of 180 is replaced by the current default
						if (config.spinDegreesPerSecond == 180.0) {
							config.spinDegreesPerSecond = 240.0;
						}
						shouldWrite = true;
					}
				}
			}
			if (shouldWrite) {
				Files.createDirectories(path.getParent());
				Files.writeString(path, gson.toJson(config) + "\n", StandardCharsets.UTF_8);
			}
		} catch (IOException | RuntimeException exception) {
			// RuntimeException is caught to cover malformed JSON as well as I/O errors.
			JellyPartyClient.LOGGER.warn("Could not read jellyparty.json; using defaults", exception);
		}
		// Out-of-range values are pulled to the nearest bound, so a radius of 200 becomes 96.
		config.radius = valid(config.radius, 24.0, 3.0, 96.0);
		config.spinStartSeconds = valid(
			config.spinStartSeconds, 10.24, 0.0, 54.33);
		config.bpm = valid(config.bpm, 130.0, 30.0, 300.0);
		config.beatOffsetSeconds = valid(
			config.beatOffsetSeconds, 0.0, 0.0, 10.0);
		config.spinDegreesPerSecond = valid(
			config.spinDegreesPerSecond, 240.0, 0.0, 720.0);
		config.hopHeight = valid(config.hopHeight, 0.18, 0.0, 0.75);
		config.transitionSeconds = valid(config.transitionSeconds, 0.2, 0.05, 2.0);
		config.volume = (float) valid(config.volume, 0.8, 0.05, 1.0);
		return config;
	}

	/**
	 * Non-finite values take the fallback because clamping NaN would still give NaN; an infinite
	 * radius becomes 24, not 96.
	 */
	private static double valid(final double value, final double fallback, final double min, final double max) {
		return Double.isFinite(value) ? DanceMath.clamp(value, min, max) : fallback;
	}
}
