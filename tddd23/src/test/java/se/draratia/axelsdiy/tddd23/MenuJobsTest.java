/*
 * Walks through the menus of one launched game with seven ordered tests. Each test begins on the
 * screen, and often with the selection, that the one before left behind. selection() reads the
 * private selectionCounter of the current state by reflection on the render thread. The Settings
 * flags are read directly on the test thread after press(), which has already waited two frames.
 */
package se.draratia.axelsdiy.tddd23;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.draratia.axelsdiy.tddd23.GameDriver.field;
import static se.draratia.axelsdiy.tddd23.GameDriver.onRenderThread;
import static se.draratia.axelsdiy.tddd23.GameDriver.press;
import static se.draratia.axelsdiy.tddd23.GameDriver.state;
import static se.draratia.axelsdiy.tddd23.GameDriver.waitForState;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.CreditsState;
import se.draratia.axelsdiy.tddd23.states.MainMenuState;
import se.draratia.axelsdiy.tddd23.states.SettingsState;

/** The menu screens of the running game: start, hotkeys, menu selection, settings, volume, credits and back. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuJobsTest {

	@BeforeAll
	static void start() {
		GameDriver.launch();
	}

	private static int selection() {
		// Works for both the main menu and the settings screen, because field() also searches
		// superclasses.
		return onRenderThread(() -> (Integer) field(GameDriver.stateOrNull(), "selectionCounter"));
	}

	@Test
	@Order(1)
	void startsInA90PercentWindowOnTheMainMenu() {
		assertTrue(state() instanceof MainMenuState);
		assertEquals(Settings.WINDOWED_WIDTH, (int) onRenderThread(() -> Gdx.graphics.getWidth()));
		assertEquals(Settings.WINDOWED_HEIGHT, (int) onRenderThread(() -> Gdx.graphics.getHeight()));
		GameDriver.assertStillRunning();
	}

	@Test
	@Order(2)
	void hotkeysToggleMuteAndFullscreen() {
		// Each hotkey is pressed twice, so the settings end up as they were before the test.
		boolean mute = Settings.mute;
		press(Keys.F1);
		assertEquals(!mute, Settings.mute);
		press(Keys.F1);
		assertEquals(mute, Settings.mute);

		press(Keys.F11);
		assertTrue(Settings.fullscreen);
		// The width is polled rather than checked once, since the mode switch shows up some frames
		// after the flag changes.
		GameDriver.waitUntil("fullscreen", () -> Gdx.graphics.getWidth() == Settings.SCREEN_WIDTH);
		press(Keys.F11);
		assertFalse(Settings.fullscreen);
		GameDriver.waitUntil("windowed again", () -> Gdx.graphics.getWidth() == Settings.WINDOWED_WIDTH);
	}

	@Test
	@Order(3)
	void upAndDownMoveTheSelectionWithinTheFourButtons() {
		// UP at 0 stays at 0, and five presses of DOWN stop at 3, so the selection is clamped to
		// 0..3 and does not wrap.
		assertEquals(0, selection());
		press(Keys.UP);
		assertEquals(0, selection());
		for (int i = 0; i < 5; i++)
			press(Keys.DOWN);
		assertEquals(3, selection(), "Exit is the last");
		press(Keys.UP);
		// This leaves Credits selected for the next test.
		assertEquals(2, selection(), "Credits");
	}

	@Test
	@Order(4)
	void creditsOpensAndSpaceGoesBackToTheMenu() {
		press(Keys.SPACE);
		waitForState(CreditsState.class);
		press(Keys.SPACE);
		waitForState(MainMenuState.class);
		// The menu reached after the credits is a new one, so its selection is back at 0.
		assertEquals(0, selection(), "a new menu starts on Start");
	}

	@Test
	@Order(5)
	void settingsTogglesFullscreenVSyncMuteAndDebug() {
		// DOWN moves from Start (0) to Settings (1), and ENTER opens it just as SPACE would.
		press(Keys.DOWN);
		press(Keys.ENTER);
		waitForState(SettingsState.class);

		assertEquals(0, selection(), "Fullscreen");
		press(Keys.SPACE);
		assertTrue(Settings.fullscreen);
		GameDriver.waitUntil("fullscreen", () -> Gdx.graphics.getWidth() == Settings.SCREEN_WIDTH);
		press(Keys.ENTER);
		assertFalse(Settings.fullscreen);
		GameDriver.waitUntil("windowed again", () -> Gdx.graphics.getWidth() == Settings.WINDOWED_WIDTH);

		// V-Sync is entry 1.
		boolean vsync = Settings.vSyncEnabled;
		press(Keys.DOWN); // V-Sync
		press(Keys.SPACE);
		assertEquals(!vsync, Settings.vSyncEnabled);
		press(Keys.SPACE);
		assertEquals(vsync, Settings.vSyncEnabled);

		// From 1, three presses of DOWN reach entry 4, which is Mute.
		press(Keys.DOWN);
		press(Keys.DOWN);
		press(Keys.DOWN); // Mute all sound
		boolean mute = Settings.mute;
		press(Keys.SPACE);
		assertEquals(!mute, Settings.mute);
		// A second SPACE puts mute back as it was.
		press(Keys.SPACE);

		press(Keys.DOWN); // Debug mode
		// The second DOWN from Debug (5) does not move, so 5 is the last index and there are six
		// entries.
		press(Keys.DOWN);
		assertEquals(5, selection(), "six entries");
		boolean debug = Settings.debugMode;
		press(Keys.ENTER);
		assertEquals(!debug, Settings.debugMode);
		press(Keys.ENTER);
		assertEquals(debug, Settings.debugMode);
	}

	@Test
	@Order(6)
	void leftAndRightChangeTheVolumesIn10PercentSteps() {
		// Walks up from Debug (5) to FX Volume (2).
		while (selection() != 2)
			press(Keys.UP); // FX Volume
		// The test relies on the sound volume being at 100 % when it starts.
		assertEquals(1f, Settings.soundVolume);
		press(Keys.LEFT);
		press(Keys.LEFT);
		// Two presses of LEFT: 1.0 to 0.9 to 0.8.
		assertEquals(0.8f, Settings.soundVolume, 0.001f);
		press(Keys.RIGHT);
		press(Keys.RIGHT);
		press(Keys.RIGHT);
		// Three presses of RIGHT: 0.9, then 1.0, then still 1.0 because the volume is capped.
		assertEquals(1f, Settings.soundVolume, 0.001f, "at most 100 %");

		press(Keys.DOWN); // Music Volume
		press(Keys.LEFT);
		// Music Volume changes without touching the FX volume.
		assertEquals(0.9f, Settings.musicVolume, 0.001f);
		assertEquals(1f, Settings.soundVolume, 0.001f);
		press(Keys.RIGHT);
		assertEquals(1f, Settings.musicVolume, 0.001f);
	}

	@Test
	@Order(7)
	void escapeLeavesTheSettings() {
		// ESC leaves the settings screen and returns to the main menu.
		press(Keys.ESCAPE);
		waitForState(MainMenuState.class);
		assertNotEquals(SettingsState.class, state().getClass());
		GameDriver.assertStillRunning();
	}
}
