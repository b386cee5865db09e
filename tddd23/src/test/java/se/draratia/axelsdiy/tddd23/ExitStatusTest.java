/*
 * Runs ExitRun in a fresh JVM with the same java binary and classpath, because the menu's Exit
 * ends its process through System.exit and would end the test JVM if it ran here. The child's
 * stdout and stderr go to one temporary log. The test checks that the child ended by itself within
 * the time limit, printed no exception and logged the resource disposal line, and that its exit
 * status was 255.
 */
package se.draratia.axelsdiy.tddd23;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Exit from the main menu ends the process with status 255 (Gdx.app.exit, then System.exit(-1)). */
class ExitStatusTest {

	@Test
	void escapeOnTheMainMenuExitsWithStatus255() throws Exception {
		File log = File.createTempFile("tddd23-exit", ".log");
		log.deleteOnExit();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process game = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), ExitRun.class.getName())
				.redirectErrorStream(true).redirectOutput(log).start();
		// Twice TIMEOUT_S is 180 s, which leaves time beyond ExitRun's own 90 s sleep.
		boolean ended = game.waitFor(GameDriver.TIMEOUT_S * 2, TimeUnit.SECONDS);
		if (!ended)
			game.destroyForcibly();
		String output = Files.readString(log.toPath());
		assertTrue(ended, "the game did not exit:\n" + output);
		assertFalse(output.contains("Exception"), output);
		assertTrue(output.contains("disposed sound file"), "Res was disposed on the way out:\n" + output);
		// On POSIX systems System.exit(-1) shows up as status 255, because only the low byte of
		// the exit code is reported.
		assertEquals(255, game.exitValue(), output);
	}
}
