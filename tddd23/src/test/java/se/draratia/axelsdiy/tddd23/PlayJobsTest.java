/*
 * Plays through one run with sixteen ordered tests, all sharing the game that was launched and
 * started in @BeforeAll. Later tests depend on what earlier ones left: the diamond mined in test 5
 * is sold in test 8 and counted at the end in test 16, and the hull damage from test 7 is repaired
 * in test 10. The small helpers read player and map state on the render thread. enter() and
 * leave() open and close a building's screen and check that movement is locked while it is open.
 */
package se.draratia.axelsdiy.tddd23;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.draratia.axelsdiy.tddd23.GameDriver.capture;
import static se.draratia.axelsdiy.tddd23.GameDriver.count;
import static se.draratia.axelsdiy.tddd23.GameDriver.field;
import static se.draratia.axelsdiy.tddd23.GameDriver.hold;
import static se.draratia.axelsdiy.tddd23.GameDriver.onRenderThread;
import static se.draratia.axelsdiy.tddd23.GameDriver.placeOnSurface;
import static se.draratia.axelsdiy.tddd23.GameDriver.play;
import static se.draratia.axelsdiy.tddd23.GameDriver.player;
import static se.draratia.axelsdiy.tddd23.GameDriver.press;
import static se.draratia.axelsdiy.tddd23.GameDriver.release;
import static se.draratia.axelsdiy.tddd23.GameDriver.run;
import static se.draratia.axelsdiy.tddd23.GameDriver.tileMap;
import static se.draratia.axelsdiy.tddd23.GameDriver.waitForState;
import static se.draratia.axelsdiy.tddd23.GameDriver.waitUntil;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import se.draratia.axelsdiy.tddd23.gamemechanics.EndGameData;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.Building;
import se.draratia.axelsdiy.tddd23.physics.PhysicsParticlePool;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.CreditsState;
import se.draratia.axelsdiy.tddd23.states.GameOverState;
import se.draratia.axelsdiy.tddd23.states.MainMenuState;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TiledMapUtilities;

/** One run of the game, job after job: flying, guide arrows, whistle, drilling, the four shops, HUD, debug overlay, exit warning, quitting. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayJobsTest {

	@BeforeAll
	static void start() {
		GameDriver.launch();
		GameDriver.startRun();
	}

	private static float x() {
		return onRenderThread(() -> player().getUnitXpos());
	}

	private static float fuel() {
		return onRenderThread(() -> player().getFuelTank().getFuelStatusLiters());
	}

	private static float money() {
		return onRenderThread(() -> player().getWallet().getMoney());
	}

	/**
	 * Asks the map whether the tile at (x, y) is solid.
	 */
	private static boolean solid(int x, int y) {
		return onRenderThread(() -> TiledMapUtilities.checkIfSolid(x, y, tileMap()));
	}

	/** Walks up to a building and opens it with SPACE. */
	private static Building enter(String building, int x) {
		// The digger is set in the middle of the building's column, and the test waits for that
		// building's proximity sensor before pressing SPACE.
		placeOnSurface(x + 0.5f);
		Building b = onRenderThread(() -> field(play(), building));
		waitUntil(building + " sensor", () -> b.isPlayerNearby());
		press(Keys.SPACE);
		assertTrue(onRenderThread(() -> b.getGUI().isActive()), building + " opens");
		assertFalse(onRenderThread(() -> Player.isMovmentEnabled()));
		return b;
	}

	/**
	 * ESC closes the building, and press() waits two frames before the checks.
	 */
	private static void leave(Building b) {
		press(Keys.ESCAPE);
		assertFalse(onRenderThread(() -> b.getGUI().isActive()));
		assertTrue(onRenderThread(() -> Player.isMovmentEnabled()));
	}

	@Test
	@Order(1)
	void aNewRunHasTheMapBuildingsAndPlayerInPlace() {
		// The run starts at x 60 and y about 247.3, above the solid row 246.
		assertEquals(60f, x(), 0.5f);
		assertEquals(247.3f, onRenderThread(() -> player().getUnitYpos()), 0.2f);
		assertEquals(120f, money());
		assertEquals(60, ((List<?>) onRenderThread(() -> field(play(), "clouds"))).size());
		// the map is randomised: ores in the ground, the treasure two rows below the surface
		int ores = onRenderThread(() -> {
			TiledMapTileLayer layer = (TiledMapTileLayer) tileMap().getLayers().get("forground");
			assertEquals(125, layer.getWidth());
			assertEquals(250, layer.getHeight());
			int n = 0;
			// getId is one higher than the values in 24..46 that are counted here; the scan covers
			// rows 2 to 237 across all 125 columns.
			for (int y = 2; y < 238; y++)
				for (int x = 0; x < 125; x++) {
					int id = TiledMapUtilities.getId(x, y, tileMap()) - 1;
					if (id >= 24 && id <= 46)
						n++;
				}
			return n;
		});
		assertTrue(ores > 100, "ores spawned: " + ores);
		// Column 100, row 245 holds the id that diggingUpTheTreasureWinsTheGame digs into.
		assertEquals(45 + 1, (int) onRenderThread(() -> TiledMapUtilities.getId(100, 245, tileMap())));
		assertTrue(solid(60, 246));
		assertFalse(solid(60, 247));
	}

	@Test
	@Order(2)
	void arrowKeysFlyTheDiggerAndBurnFuel() {
		// The baseline position and fuel are read before the key is held down.
		float x = x(), fuel = fuel();
		hold(Keys.RIGHT);
		waitUntil("flew right", () -> player().getUnitXpos() > x + 1.5f);
		release(Keys.RIGHT);
		assertTrue(fuel() < fuel, "the engine burns fuel");

		float y = onRenderThread(() -> player().getUnitYpos());
		fuel = fuel();
		hold(Keys.UP);
		waitUntil("rose", () -> player().getUnitYpos() > y + 1.5f);
		release(Keys.UP);
		assertTrue(fuel() < fuel, "the thrusters burn fuel");
		// The test waits for the digger to land, so the next one starts on the ground.
		waitUntil("landed", () -> player().printSensorData().startsWith("Down: true"));
	}

	@Test
	@Order(3)
	void aGuideArrowStaysUntilItsKeyWasHeld90Steps() {
		// The DOWN arrow's counter is still at 90, and holding LEFT counts only the LEFT counter
		// down to 0; the DOWN counter is untouched.
		assertEquals(90, (int) onRenderThread(() -> (Integer) field(player(), "showDownArrow")), "DOWN not held yet");
		hold(Keys.LEFT);
		waitUntil("left arrow gone", () -> (Integer) field(player(), "showLeftArrow") == 0);
		release(Keys.LEFT);
		assertEquals(90, (int) onRenderThread(() -> (Integer) field(player(), "showDownArrow")));
	}

	@Test
	@Order(4)
	void hPlaysTheWhistle() {
		String path = "res/soundEffects/Whistle.wav";
		List<Float> played = new ArrayList<>();
		// The whistle in Res's static map is swapped for a proxy that records the volume of each
		// play call and passes the call on to the real sound. The finally block puts the real
		// sound back.
		Map<String, Sound> sounds = GameDriver.staticField(Res.class, "sounds");
		Sound whistle = onRenderThread(() -> sounds.get(path));
		run(() -> sounds.put(path, (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
				(proxy, method, args) -> {
					if (method.getName().equals("play"))
						played.add((Float) args[0]);
					return method.invoke(whistle, args);
				})));
		try {
			press(Keys.H);
			// Exactly one play call at 0.2 times the FX volume, so a volume of 1 gives [0.2].
			assertEquals(List.of(0.2f * Settings.soundVolume), played);
		} finally {
			run(() -> sounds.put(path, whistle));
		}
	}

	@Test
	@Order(5)
	void drillingDownAndSidewaysRemovesTilesAndFillsTheCargo() {
		placeOnSurface(62.5f);
		// Tile 35 is placed directly under column 62.
		run(() -> TiledMapUtilities.spawnTile(62, 246, 35, tileMap())); // a diamond right below
		float fuel = fuel();
		hold(Keys.DOWN);
		waitUntil("dug down", () -> !TiledMapUtilities.checkIfSolid(62, 246, tileMap()));
		release(Keys.DOWN);
		assertEquals(1, (int) onRenderThread(() -> player().getCargoBay().getTotalNumberOfOres()));
		// One ore worth 150; that 150 comes back at the market and in the final totals.
		assertEquals(150f, (float) onRenderThread(() -> player().getCargoBay().getTotalValue()));
		assertTrue(fuel() <= fuel - 1f, "a mined tile costs 1 l");
		// The dug cell now reads id 2, which getId reports as 1 + 1.
		assertEquals(1 + 1, (int) onRenderThread(() -> TiledMapUtilities.getId(62, 246, tileMap())), "tunnel tile open to the north");

		// The sideways dig starts from inside the hole, so RIGHT drills into (63, 246).
		waitUntil("in the hole", () -> player().getUnitYpos() < 247f && player().printSensorData().startsWith("Down: true"));
		hold(Keys.RIGHT);
		waitUntil("dug right", () -> !TiledMapUtilities.checkIfSolid(63, 246, tileMap()));
		release(Keys.RIGHT);
		assertEquals(1, (int) onRenderThread(() -> player().getCargoBay().getTotalNumberOfOres()), "plain ground is no ore");
	}

	@Test
	@Order(6)
	void theBasicDrillCanNotBreakStone() {
		// The stone goes below (63, 246), the cell dug out in the previous test.
		run(() -> TiledMapUtilities.spawnTile(63, 245, 62, tileMap()));
		placeOnSurface(63.5f);
		waitUntil("down in the dug cell", () -> player().getUnitYpos() < 247f && player().printSensorData().startsWith("Down: true"));
		long step = onRenderThread(() -> (Long) field(play(), "frameConter"));
		hold(Keys.DOWN);
		// The steps are counted with frameConter. After 90 steps, well past the 26 the comment
		// gives per tile, a drill able to break the stone would already have done so.
		waitUntil("90 steps of drilling", () -> (Long) field(play(), "frameConter") > step + 90); // the basic drill needs 26 per tile
		release(Keys.DOWN);
		assertTrue(solid(63, 245), "stone (62) resists drill level 0");
	}

	@Test
	@Order(7)
	void aHardLandingDamagesTheHull() {
		placeOnSurface(70.5f);
		run(() -> {
			// The digger is dropped from y 252 at 14 units per second downward, onto the ground at
			// column 70.
			player().getPlayerBody().setTransform(70.5f, 252f, 0);
			player().getPlayerBody().setLinearVelocity(new Vector2(0, -14));
		});
		waitUntil("damaged", () -> player().getHull().getDamage() > 0);
		waitUntil("landed", () -> player().printSensorData().startsWith("Down: true"));

		// the dust of a landing: a particle that dies leaves the physics world
		PhysicsParticlePool dust = onRenderThread(() -> field(play(), "physicsParticles"));
		World world = onRenderThread(() -> field(play(), "world"));
		// The landing's own dust has to be gone first, so the body count baseline leaves it out.
		waitUntil("the landing's dust died", () -> dust.size() == 0);
		int bodies = onRenderThread(() -> world.getBodyCount());
		run(() -> dust.addNewParticle(75f, 248f, new Vector2(1, 3), world));
		// The array lets the lambda store the body count it reads in the same render-thread check
		// that sees the pool empty.
		int[] left = new int[1];
		waitUntil("the particle died", () -> {
			left[0] = world.getBodyCount();
			return dust.size() == 0;
		});
		// The body count back at the baseline shows that the dead particle's body left the world.
		assertEquals(bodies, left[0]);
	}

	@Test
	@Order(8)
	void theMarketBuysTheCargo() {
		float money = money();
		// The market is at column 53; one SPACE sells the 150 cargo and empties the bay.
		Building market = enter("market", 53);
		press(Keys.SPACE);
		assertEquals(money + 150f, money(), 0.01f);
		assertEquals(0f, (float) onRenderThread(() -> player().getCargoBay().getUsedCapacity()));
		leave(market);
	}

	@Test
	@Order(9)
	void theFuelStationSells20LitresFor47Dollars() {
		float money = money(), fuel = fuel();
		// The station is at column 21; one SPACE adds 20 l for 47 $.
		Building station = enter("fuelStation", 21);
		press(Keys.SPACE);
		assertEquals(fuel + 20f, fuel(), 0.01f);
		assertEquals(money - 47f, money(), 0.01f);
		leave(station);
	}

	@Test
	@Order(10)
	void theRepairShopMendsTheHullFor65PerUnit() {
		// This damage comes from the hard landing in test 7.
		float damage = onRenderThread(() -> player().getHull().getDamage());
		assertTrue(damage > 0);
		float money = money();
		Building shop = enter("repairShop", 88);
		press(Keys.SPACE);
		assertEquals(0f, (float) onRenderThread(() -> player().getHull().getDamage()));
		// The repair costs 6.5 per damage point, so 10 points cost 65.
		assertEquals(money - damage * 6.5f, money(), 0.01f);
		leave(shop);
	}

	@Test
	@Order(11)
	void theUpgradeShopSellsTheNextDrillUpToLevel4() {
		float money = money();
		Building shop = enter("upgradeShop", 119);
		// With the money on hand, the engine is too dear, so its level stays 0.
		press(Keys.DOWN); // engine, 600 $: too dear
		press(Keys.SPACE);
		assertEquals(0, (int) onRenderThread(() -> player().getEngine().getLevel()));
		press(Keys.UP); // drill
		press(Keys.SPACE);
		assertEquals(1, (int) onRenderThread(() -> player().getDrill().getLevel()));
		assertEquals(money - 100f, money(), 0.01f);
		// After 1000 $ is added, three presses buy drill levels 2 to 4 for 120 + 140 + 170 = 430,
		// and the fourth press sells nothing.
		run(() -> player().getWallet().push(1000));
		for (int i = 0; i < 4; i++)
			press(Keys.SPACE); // 120, 140 and 170 $, then "Max Level"
		assertEquals(4, (int) onRenderThread(() -> player().getDrill().getLevel()));
		assertEquals(money - 100f + 1000f - 430f, money(), 0.01f, "level 4 is not sold past");
		leave(shop);
	}

	@Test
	@Order(12)
	void f2TogglesTheHud() {
		assertTrue(Settings.renderHUD);
		// The colour that is most common in the top 80 px strip while the HUD shows is taken as
		// the HUD's colour.
		BufferedImage on = capture(0, 0, Settings.width, 80);
		int hudColour = mostCommon(on);
		int withHud = count(on, hudColour);
		press(Keys.F2);
		assertFalse(Settings.renderHUD);
		int withoutHud = count(capture(0, 0, Settings.width, 80), hudColour);
		press(Keys.F2);
		// Adding 1 keeps the comparison meaningful when no pixels of that colour remain without
		// the HUD.
		assertTrue(withHud > 10 * (withoutHud + 1), "HUD bar " + withHud + " px of its colour, without " + withoutHud);
		assertTrue(count(capture(0, 0, Settings.width, 80), hudColour) > withHud / 2, "back on");
	}

	@Test
	@Order(13)
	void f3ShowsTheDebugOverlay() {
		boolean debug = Settings.debugMode;
		// White pixels are counted in a 600 by 130 area before and after toggling; the overlay
		// must add more than 300.
		int before = count(capture(20, 90, 600, 130), 0xFFFFFF);
		press(Keys.F3);
		assertEquals(!debug, Settings.debugMode);
		int after = count(capture(20, 90, 600, 130), 0xFFFFFF);
		press(Keys.F3);
		assertTrue(after > before + 300, "white debug text: " + before + " -> " + after);
	}

	@Test
	@Order(14)
	void debugTHeatsTheDigger() {
		// Set directly here, since T heats the digger only in debug mode; it is reset after the
		// check.
		Settings.debugMode = true;
		float temperature = onRenderThread(() -> player().getTemperature());
		hold(Keys.T);
		waitUntil("heated", () -> player().getTemperature() > temperature + 3);
		release(Keys.T);
		Settings.debugMode = false;
	}

	@Test
	@Order(15)
	void escapeShowsTheExitWarningAndPausesTheWorld() {
		// The first ESC shows the warning and locks movement. The velocity set next must not move
		// the digger over 10 frames, which shows the physics are paused.
		press(Keys.ESCAPE);
		assertTrue(onRenderThread(() -> (Boolean) field(play(), "exitWarningAcive")));
		assertFalse(onRenderThread(() -> Player.isMovmentEnabled()));
		run(() -> player().getPlayerBody().setLinearVelocity(3, 6));
		float y = onRenderThread(() -> player().getUnitYpos());
		GameDriver.frames(10);
		assertEquals(y, (float) onRenderThread(() -> player().getUnitYpos()), "physics paused");

		// SPACE dismisses the warning and gives movement back.
		press(Keys.SPACE);
		assertFalse(onRenderThread(() -> (Boolean) field(play(), "exitWarningAcive")));
		assertTrue(onRenderThread(() -> Player.isMovmentEnabled()));
		waitUntil("landed", () -> player().printSensorData().startsWith("Down: true"));
	}

	@Test
	@Order(16)
	void quittingShowsTheGameOverWithTheRunsMoneyAndOres() {
		float money = money();
		// The first ESC shows the warning, and the second confirms quitting.
		press(Keys.ESCAPE);
		press(Keys.ESCAPE);
		waitForState(GameOverState.class);
		EndGameData data = Player.getEndGameData();
		assertEquals("The player choose to end the game", data.getReason());
		assertFalse(data.getSuccessStatus());
		assertEquals((int) money, data.getMoney());
		// The totals still list the one diamond even though the market emptied the cargo, so they
		// count ores mined over the whole run.
		assertEquals(1, data.getTotalNumberOfOres());
		assertEquals(150, data.getTotalValueOfAllOres());

		press(Keys.SPACE);
		waitForState(CreditsState.class);
		// ESC leaves the credits too, just as SPACE does in DeathAndWinTest.
		press(Keys.ESCAPE);
		waitForState(MainMenuState.class);
		GameDriver.assertStillRunning();
	}

	/**
	 * Counts each RGB value with the alpha masked off and returns the value with the highest
	 * count. The image must not be empty, or get() throws.
	 */
	private static int mostCommon(BufferedImage image) {
		Map<Integer, Integer> counts = new HashMap<>();
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				counts.merge(image.getRGB(x, y) & 0xFFFFFF, 1, Integer::sum);
		return counts.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
	}
}
