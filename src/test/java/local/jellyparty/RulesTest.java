/*
 * Checks the config's defaults, clamping and one-time migration, then the beat pose, fading and
 * range transitions, all without starting a client.
 */
package local.jellyparty;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {
	@Test
	void configIsWrittenClampedMigratedOnceOrDefaulted(@TempDir final Path dir) throws Exception {
		var file = dir.resolve("config/jellyparty.json");
		// A missing file loads the defaults and writes them out.
		assertEquals(24.0, DanceConfig.load(file).radius);
		assertTrue(Files.readString(file).contains("\"spinStartSeconds\": 10.24"));
		// With configVersion 1 present, radius 200 clamps to 96, a NaN bpm falls back to 130 and
		// spin 180 is kept.
		Files.writeString(file, "{\"configVersion\": 1, \"radius\": 200, \"bpm\": NaN, \"spinDegreesPerSecond\": 180}");
		var clamped = DanceConfig.load(file);
		assertEquals(96.0, clamped.radius);
		assertEquals(130.0, clamped.bpm);
		assertEquals(180.0, clamped.spinDegreesPerSecond);
		// Without configVersion, the old spin value of 180 becomes 240 and version 1 is written
		// back.
		Files.writeString(file, "{\"spinDegreesPerSecond\": 180}");
		assertEquals(240.0, DanceConfig.load(file).spinDegreesPerSecond);
		assertTrue(Files.readString(file).contains("\"configVersion\": 1"));
		Files.writeString(file, "{not json");
		assertEquals(24.0, DanceConfig.load(file).radius);
	}

	@Test
	void poseFollowsTheBeatKeepsVolumeAndRampsTheSpin() {
		var config = new DanceConfig();
		config.spinStartSeconds = 0.0;
		// bpm 130 at 1.0 s is phase 0.1667, just past the 1.24 height keyframe at 0.16
		assertEquals(1.2396, DanceMath.pose(1.0, config).heightScale(), 0.001);
		// Width squared times height stays 1 at every sampled time, so the pose keeps its volume.
		for (var seconds = 0.0; seconds < 2.0; seconds += 0.037) {
			var pose = DanceMath.pose(seconds, config);
			assertEquals(1.0, pose.widthScale() * pose.widthScale() * pose.heightScale(), 1e-5);
		}
		assertEquals(36.0, DanceMath.pose(0.3, config).rotationDegrees(), 0.01);
		// There is no jump in rotation across 0.3 s.
		assertEquals(DanceMath.pose(0.2999, config).rotationDegrees(), DanceMath.pose(0.3001, config).rotationDegrees(), 0.1);
	}

	@Test
	void fadeToZeroIsIdentityAndTurnsTheShortWay() {
		assertSame(DancePose.IDENTITY, new DancePose(1.2f, 0.7f, 0.1f, 350.0f).fade(0.0));
		// 350 is -10 the short way, so fading it by half gives -5.
		assertEquals(-5.0f, new DancePose(1.0f, 1.0f, 0.0f, 350.0f).fade(0.5).rotationDegrees(), 1e-4f);
	}

	@Test
	void rangeTransitionTakesTheNearestTurnAndExitsAndReentersWithoutJumps() {
		var beat = new DancePose(1.2f, 0.7f, 0.1f, 10.0f);
		var transition = new RangeTransition(new DancePose(1.0f, 1.0f, 0.0f, 350.0f), beat, 0.0);
		// Going from 350 to 10 the short way passes 360, which is reached halfway through the 0.2
		// s blend.
		assertEquals(360.0f, transition.inside(beat, 0.1, 0.2).rotationDegrees(), 1e-3f);
		transition.inside(beat, 1.0, 0.2);
		assertEquals(beat, transition.outside(1.0, 0.2));
		// Leaving fades out from the beat pose; halfway through, width 1.2 has come back to 1.1.
		assertEquals(1.1f, transition.outside(1.1, 0.2).widthScale(), 1e-4f);
		// Re-entering from the last faded pose resumes at 1.1, with no jump.
		var reentry = new RangeTransition(transition.lastPose(), beat, 1.1);
		assertEquals(1.1f, reentry.inside(beat, 1.1, 0.2).widthScale(), 1e-4f);
	}
}
