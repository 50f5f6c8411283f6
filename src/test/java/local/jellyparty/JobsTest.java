/*
 * Starts Main in a child JVM with the mixin agent, pipes commands to its standard input and checks
 * the tagged lines it prints. Each test gets a fresh temporary working directory, which holds its
 * own config.
 */
package local.jellyparty;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job through the stand-in client, started in a second JVM as the README starts it.
 */
class JobsTest {
	/**
	 * Render line ending for an entity with no pose: unit scale, no lift and no turn.
	 */
	private static final String REST = "width 1.000 height 1.000 lift 0.000 turn 0.0";
	@TempDir
	Path dir;

	private List<String> run(final String drivers, final String... commands) throws Exception {
		// Main's code source is passed to -javaagent, so the mixins are in place before the game
		// classes load.
		var agent = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// The temp directory is the working directory, so the relative config folder lands there.
		// Merging stderr into the output lets logged errors be checked.
		var builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
			"-javaagent:" + agent, "-cp", System.getProperty("java.class.path"), Main.class.getName())
			.directory(dir.toFile()).redirectErrorStream(true);
		// OpenAL Soft picks its output backend from this variable. "null" opens a silent device,
		// while "none" matches no backend, so the song cannot start.
		builder.environment().put("ALSOFT_DRIVERS", drivers);
		var process = builder.start();
		try (var in = process.getOutputStream()) {
			in.write(String.join("\n", commands).getBytes());
		}
		// Blocks until the child exits, so every wait command has run before any line is checked.
		return new String(process.getInputStream().readAllBytes()).lines().toList();
	}

	private static List<String> lines(final List<String> output, final String start) {
		return output.stream().filter(line -> line.startsWith(start)).toList();
	}

	@Test
	void clientStartWritesConfigAndRegistersTheKey() throws Exception {
		var output = run("null", "quit");
		assertEquals(List.of("[controls] Jelly Party / Toggle party: J"), lines(output, "[controls]"));
		assertTrue(output.stream().anyMatch(line -> line.contains("Jelly Party ready")));
		assertTrue(output.stream().noneMatch(line -> line.contains("SEVERE") || line.contains("Exception")), output::toString);
		assertTrue(Files.readString(dir.resolve("config/jellyparty.json")).contains("\"radius\": 24.0"));
	}

	@Test
	void jTogglesThePartyOnlyWithNoScreenOpen() throws Exception {
		// The J pressed under the open screen must not toggle the party. The next two presses
		// start it and then stop it.
		var output = run("null", "join", "screen open", "key J", "wait 0.2", "screen close", "key J", "wait 0.3", "key J", "wait 0.2");
		assertEquals(List.of("[overlay] Party started", "[overlay] Party stopped"), lines(output, "[overlay]"));
	}

	@Test
	void theSongEndingOrFailingEndsTheParty() throws Exception {
		assertEquals(List.of("[overlay] The party song could not play"), lines(run("none", "join", "key J", "wait 0.2"), "[overlay]"));
		assertEquals(List.of("[overlay] Party started", "[overlay] Party stopped"), lines(run("null", "join", "key J", "wait 57"), "[overlay]"));
	}

	@Test
	void nearLivingMinecraftMobsDanceFadeAtTheRadiusAndFreezeOnPause() throws Exception {
		// Entity indexes are 0 player, 1 pig, 2 slime outside the minecraft namespace, 3 item that
		// is not a mob, 4 cow beyond radius 24 and 5 killed sheep. Only the player and the pig
		// should dance, and index n of each list is the n-th frame.
		var output = run("null", "join", "spawn mob minecraft:pig 4 0 0", "spawn mob othermod:slime 2 0 0", "spawn entity minecraft:item 1 0 0",
			"spawn mob minecraft:cow 30 0 0", "spawn mob minecraft:sheep 3 0 0", "kill 5", "key J", "wait 1", "frame",
			"move 1 40 0 0", "wait 0.05", "frame", "wait 0.5", "pause on", "wait 0.2", "frame", "wait 0.3", "frame");
		var player = lines(output, "[render] minecraft:player");
		var pig = lines(output, "[render] minecraft:pig");
		assertFalse(player.get(0).endsWith(REST));
		assertFalse(pig.get(0).endsWith(REST));
		for (var type : List.of("othermod:slime", "minecraft:item", "minecraft:cow", "minecraft:sheep")) {
			assertTrue(lines(output, "[render] " + type).get(0).endsWith(REST), type);
		}
		assertFalse(pig.get(1).endsWith(REST));
		assertTrue(pig.get(2).endsWith(REST));
		// Frame three comes just before pause on and frame four after 0.2 s paused, so equal lines
		// mean the pose held still.
		assertEquals(player.get(2), player.get(3));
		assertFalse(player.get(3).endsWith(REST));
	}

	@Test
	void stoppedDancersFadeBackToRest() throws Exception {
		var pig = lines(run("null", "join", "spawn mob minecraft:pig 4 0 0", "key J", "wait 1", "key J", "wait 0.05", "frame", "wait 0.5", "frame"),
			"[render] minecraft:pig");
		assertFalse(pig.get(0).endsWith(REST));
		assertTrue(pig.get(1).endsWith(REST));
	}

	@Test
	void leavingTheLevelEndsTheParty() throws Exception {
		var output = run("null", "join", "key J", "wait 0.3", "leave", "wait 0.1", "join", "key J", "wait 0.3");
		assertEquals(List.of("[overlay] Party started", "[overlay] Party started"), lines(output, "[overlay]"));
	}
}
