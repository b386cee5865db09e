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

import com.badlogic.gdx.Input.Keys;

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
import se.draratia.axelsdiy.tddd23.states.PlayState;

/** How runs end: out of fuel, wrecked, and the treasure found; each ends on the Game Over screen and returns to the menu. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeathAndWinTest {

	@BeforeAll
	static void start() {
		GameDriver.launch();
	}

	/** Waits for the explosion and the fade to the Game Over screen, then goes back to the menu through the credits. */
	private static EndGameData gameOver() {
		waitForState(GameOverState.class);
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
		run(() -> player().getFuelTank().useFuel(player().getFuelTank().getFuelStatusLiters() - 0.1f));
		waitUntil("dead", () -> !Player.isMovmentEnabled());
		assertTrue(GameDriver.state() instanceof PlayState, "the explosion plays first");
		EndGameData data = gameOver();
		assertEquals("You ran out of fuel", data.getReason());
		assertFalse(data.getSuccessStatus());
	}

	@Test
	@Order(2)
	void tooMuchDamageDestroysTheDigger() {
		GameDriver.startRun();
		run(() -> player().damage(20));
		GameDriver.frames(5);
		assertTrue(Player.isMovmentEnabled(), "66 % damage is survived");
		run(() -> player().damage(20));
		EndGameData data = gameOver();
		assertEquals("Your mining machine recieved to much damage", data.getReason());
		assertFalse(data.getSuccessStatus());
		assertEquals(120, data.getMoney());
	}

	@Test
	@Order(3)
	void diggingUpTheTreasureWinsTheGame() {
		GameDriver.startRun();
		placeOnSurface(100.5f);
		hold(Keys.DOWN);
		waitForState(GameOverState.class);
		release(Keys.DOWN);
		EndGameData data = gameOver();
		assertTrue(data.getSuccessStatus(), data.getReason());
		assertEquals("You found the Grait Treasure!", data.getReason());
		GameDriver.assertStillRunning();
	}
}
