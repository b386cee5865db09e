/*
 * Checks each way a run can end by launching the game once and then running five ordered tests in
 * the same window. Each test starts a run from the main menu and forces one ending, either through
 * direct calls on the render thread or through key events. gameOver() waits for the Game Over
 * screen, reads the static end data and goes through the credits back to the main menu. The next
 * test's startRun() needs that main menu, so a test that stops midway leaves the later tests
 * starting from the wrong screen.
 */
package se.draratia.axelsdiy.tddd23;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.draratia.axelsdiy.tddd23.GameDriver.hold;
import static se.draratia.axelsdiy.tddd23.GameDriver.onRenderThread;
import static se.draratia.axelsdiy.tddd23.GameDriver.placeOnSurface;
import static se.draratia.axelsdiy.tddd23.GameDriver.player;
import static se.draratia.axelsdiy.tddd23.GameDriver.press;
import static se.draratia.axelsdiy.tddd23.GameDriver.release;
import static se.draratia.axelsdiy.tddd23.GameDriver.run;
import static se.draratia.axelsdiy.tddd23.GameDriver.waitForState;
import static se.draratia.axelsdiy.tddd23.GameDriver.waitUntil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import java.lang.reflect.Method;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import se.draratia.axelsdiy.tddd23.gamemechanics.EndGameData;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.states.CreditsState;
import se.draratia.axelsdiy.tddd23.states.GameOverState;
import se.draratia.axelsdiy.tddd23.states.MainMenuState;

/** How runs end: out of fuel, wrecked, overheated, self-destructed, and the treasure found; each ends on the Game Over screen and returns to the menu. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeathAndWinTest {

	/**
	 * Launched only once for the class, because the driver allows a single launch per JVM.
	 */
	@BeforeAll
	static void start() {
		GameDriver.launch();
	}

	/** Waits for the explosion and the fade to the Game Over screen, then goes back to the menu through the credits. */
	private static EndGameData gameOver() {
		waitForState(GameOverState.class);
		// Read while the Game Over screen is showing, before SPACE moves on to the credits.
		EndGameData data = Player.getEndGameData();
		press(Keys.SPACE);
		waitForState(CreditsState.class);
		press(Keys.SPACE);
		waitForState(MainMenuState.class);
		return data;
	}

	@Test
	@Order(1)
	void runningOutOfFuelOnTheGroundDestroysTheDigger() {
		GameDriver.startRun();
		// Burns all but 0.1 l, so the tank runs dry after a few moments while the digger stands
		// still.
		run(() -> player().getFuelTank().useFuel(player().getFuelTank().getFuelStatusLiters() - 0.1f));
		EndGameData data = gameOver();
		assertEquals("You ran out of fuel", data.getReason());
		assertFalse(data.getSuccessStatus());
	}

	@Test
	@Order(2)
	void tooMuchDamageDestroysTheDigger() {
		GameDriver.startRun();
		// Two hits of 20 are needed: after the first, movement is still enabled, which shows the
		// digger survived it. The five frames give the game time to act on the damage before that
		// check.
		run(() -> player().damage(20));
		GameDriver.frames(5);
		assertTrue(onRenderThread(() -> Player.isMovmentEnabled()), "66 % damage is survived");
		run(() -> player().damage(20));
		EndGameData data = gameOver();
		assertEquals("Your mining machine recieved to much damage", data.getReason());
		assertFalse(data.getSuccessStatus());
		// 120 is the starting money, and nothing was bought or sold during this run.
		assertEquals(120, data.getMoney());
	}

	@Test
	@Order(3)
	void theHeatDeepDownDestroysTheDigger() {
		GameDriver.startRun();
		// A direct reference is kept because play() casts the current state to PlayState, and that
		// cast would fail once the state has moved on.
		Player digger = onRenderThread(() -> player());
		run(() -> {
			try { // a cell dug out 200 rows down, as drilling there would leave it
				// removeTile is private, so it is reached by reflection; it clears two stacked
				// cells for the digger to sit in.
				Method removeTile = Player.class.getDeclaredMethod("removeTile", int.class, int.class);
				removeTile.setAccessible(true);
				removeTile.invoke(player(), 60, 40);
				removeTile.invoke(player(), 60, 41);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			// Placed inside the cleared cells with zero velocity, so it stays at that depth until
			// the heat ends the run.
			player().getPlayerBody().setTransform(60.5f, 40.4f, 0);
			player().getPlayerBody().setLinearVelocity(0, 0);
		});
		// the temperature only rises down there, also after the end: it is past 112 when the end is seen
		waitUntil("destroyed", () -> !Player.isMovmentEnabled());
		assertTrue(onRenderThread(() -> digger.getTemperature()) > 112, "alive up to 112 degrees");
		EndGameData data = gameOver();
		assertEquals("Your mining machine overheated and got destroyed", data.getReason());
		assertFalse(data.getSuccessStatus());
	}

	@Test
	@Order(4)
	void ctrlKReleasedInOneStepSelfDestructs() {
		GameDriver.startRun();
		run(() -> {
			// All four events run in one job, so no frame passes between them: K goes down and
			// comes back up while CTRL is still held.
			InputProcessor input = Gdx.input.getInputProcessor();
			input.keyDown(Keys.CONTROL_LEFT);
			input.keyDown(Keys.K);
			input.keyUp(Keys.K);
			input.keyUp(Keys.CONTROL_LEFT);
		});
		EndGameData data = gameOver();
		assertEquals("You pressed CTRL + K and destroyed your mining machine", data.getReason());
	}

	@Test
	@Order(5)
	void diggingUpTheTreasureWinsTheGame() {
		GameDriver.startRun();
		// Column 100 has the treasure tile below it at row 245, so holding DOWN digs straight into
		// it.
		placeOnSurface(100.5f);
		hold(Keys.DOWN);
		waitForState(GameOverState.class);
		// Released after the end so the key is not left held going into the Game Over and menu
		// screens.
		release(Keys.DOWN);
		EndGameData data = gameOver();
		assertTrue(data.getSuccessStatus(), data.getReason());
		assertEquals("You found the Grait Treasure!", data.getReason());
		// The game loop is still drawing frames after a win.
		GameDriver.assertStillRunning();
	}
}
