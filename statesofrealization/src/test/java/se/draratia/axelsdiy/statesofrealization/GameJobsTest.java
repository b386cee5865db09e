/*
 * Drives the real game end to end from JUnit and checks its behaviour through the game's own
 * objects. startTheGame starts GameLoop and waits for its loading message. It then pulls the
 * game's private fields out by reflection and puts an EntitiesToDraw copy in place of the entity
 * list, so that queued reads run on the game thread. Tests run in @Order sequence on one shared
 * game, so each depends on what the earlier ones leave behind: menu page, toggles, sun colour and
 * player position. Input helpers call the GLFW callback objects directly, then wait in ticks;
 * stopTheGame closes the window and joins the thread.
 */
package se.draratia.axelsdiy.statesofrealization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.entities.Barrel;
import se.draratia.axelsdiy.statesofrealization.entities.BridgeElement;
import se.draratia.axelsdiy.statesofrealization.entities.Campfire;
import se.draratia.axelsdiy.statesofrealization.entities.CollidableEntity;
import se.draratia.axelsdiy.statesofrealization.entities.Crate;
import se.draratia.axelsdiy.statesofrealization.entities.DynamicEntity;
import se.draratia.axelsdiy.statesofrealization.entities.Entity;
import se.draratia.axelsdiy.statesofrealization.entities.Fir;
import se.draratia.axelsdiy.statesofrealization.entities.Flower;
import se.draratia.axelsdiy.statesofrealization.entities.Grass;
import se.draratia.axelsdiy.statesofrealization.entities.Lamppost;
import se.draratia.axelsdiy.statesofrealization.entities.Monolith;
import se.draratia.axelsdiy.statesofrealization.entities.Oak;
import se.draratia.axelsdiy.statesofrealization.entities.Player;
import se.draratia.axelsdiy.statesofrealization.gui.Button;
import se.draratia.axelsdiy.statesofrealization.gui.Menu;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;
import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;
import se.draratia.axelsdiy.statesofrealization.rendering.WaterRenderer;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.terrain.World;
import se.draratia.axelsdiy.statesofrealization.visualeffects.Particle;
import se.draratia.axelsdiy.statesofrealization.visualeffects.ParticleSystem;

/**
 * The jobs of the program, one test each, in the order a player meets them. The real program runs
 * (new GameLoop(), full-screen window on the X display, its own MainGameThread); input goes in through
 * the program's own GLFW callback objects (MasterRenderer.keyCallback, coursorPosCallback,
 * mouseButtonCallback), the result is read from the game's objects. Progress is measured in game ticks
 * (the sky's animation timer), never in wall time. The player is only moved by the test while the menu
 * is open (then the game does not update it). What the game changes within a frame (the camera is mirrored
 * under the water for the reflection, the player sinks a little before he is put back on the ground) is read
 * on the game thread, at the start of the frame (onGameThread).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameJobsTest {

	/**
	 * Milliseconds: the default bound for every waitFor and for joining the game thread, i.e. two
	 * minutes.
	 */
	private static final long TIMEOUT = 120_000;
	/**
	 * Radians of pan per pixel of mouse movement that the tests assume the game uses; for example
	 * 100 pixels should turn the camera by 0.7 radians.
	 */
	private static final float MOUSE_SENSITIVITY = 0.007f;

	/**
	 * Kept so stopTheGame can restore standard output after the tee installed in startTheGame.
	 */
	private PrintStream originalOut;
	/**
	 * Receives a copy of everything printed, from any thread; every access synchronizes on this
	 * object because the game thread writes while the test thread reads.
	 */
	private ByteArrayOutputStream console = new ByteArrayOutputStream();
	/**
	 * Found by its name after GameLoop starts it; used for liveness checks in waitFor and to
	 * recognise game-thread iteration in EntitiesToDraw.
	 */
	private Thread gameThread;
	private GameLoop game;
	/**
	 * Copy of GameLoop's static window handle; passed as the window to every simulated callback
	 * and GLFW query.
	 */
	private long context;
	private Menu menu;
	private Player player;
	private Sun sun;
	private Sky sky;
	private World world;
	private MasterRenderer masterRenderer;
	/**
	 * These hold the same objects the game uses, so their contents change under the test while the
	 * game is updating, i.e. whenever the menu is closed.
	 */
	private ArrayList<Light> lights;
	private ArrayList<Entity> entities;
	private ArrayList<CollidableEntity> collidables;
	private ArrayList<ParticleSystem> particleSystems;
	private WaterRenderer waterRenderer;
	/**
	 * Concurrent queue so the test thread can add reads while the game thread drains them during a
	 * frame.
	 */
	private final ConcurrentLinkedQueue<Runnable> gameThreadTasks = new ConcurrentLinkedQueue<Runnable>();

	/**
	 * The entities the game goes through once a frame in the game (not in the menu) to pick what to draw:
	 * the updates are done and the camera is not mirrored yet. There the game thread runs the queued tasks.
	 */
	private class EntitiesToDraw extends ArrayList<Entity> {
		private static final long serialVersionUID = 1L;

		/**
		 * Copies the game's entities in their original order, so drawing and collision order are
		 * unchanged.
		 */
		EntitiesToDraw(List<Entity> entities) {
			super(entities);
		}

		@Override
		public Iterator<Entity> iterator() {
			// Only iteration on the game thread drains the queue; test-thread loops over this list
			// run no tasks. The loop drains until the queue is empty, so tasks queued together all
			// run within the same frame.
			if (Thread.currentThread() == gameThread) {
				for (Runnable task = gameThreadTasks.poll(); task != null; task = gameThreadTasks.poll()) {
					task.run();
				}
			}
			// Returns the ordinary iterator, so the game still sees every entity after the tasks
			// ran.
			return super.iterator();
		}
	}

	@BeforeAll
	void startTheGame() throws Exception {
		// Without an X display the assumption aborts, so every test is skipped rather than failed.
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");
		originalOut = System.out;
		// Tee: each byte goes both to the real output and to console. The second constructor
		// argument turns on autoflush so println output reaches console at once.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				originalOut.write(b);
				synchronized (console) {
					console.write(b);
				}
			}

			@Override
			public void write(byte[] b, int off, int len) {
				originalOut.write(b, off, len);
				synchronized (console) {
					console.write(b, off, len);
				}
			}
		}, true));

		// The constructor returns as soon as MainGameThread is started, so the thread has to be
		// looked up by name among all live threads.
		game = new GameLoop();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("MainGameThread")) {
				gameThread = thread;
			}
		}
		assertNotNull(gameThread, "Start did not start the game thread");
		// initGame prints this line just before the render loop begins; loading places thousands
		// of entities and shows progress screens, hence five minutes here instead of TIMEOUT.
		waitFor("the loading to end", () -> consoleHas("Everything loaded, starting rendering loop..."), 300_000);

		// context is a private static field, so it is read with a null instance; if no such field
		// exists context stays 0.
		for (Field field : GameLoop.class.getDeclaredFields()) {
			if (field.getName().equals("context")) {
				field.setAccessible(true);
				context = field.getLong(null);
			}
		}
		menu = get("menu");
		player = get("player");
		sun = get("sun");
		sky = get("sky");
		world = get("world");
		masterRenderer = get("masterRenderer");
		lights = get("lights");
		// The replacement has to be written back into GameLoop, because run reads the entities
		// field anew every frame and hands it to the renderer.
		entities = new EntitiesToDraw(get("entities"));
		Field entitiesField = GameLoop.class.getDeclaredField("entities");
		entitiesField.setAccessible(true);
		entitiesField.set(game, entities);
		collidables = get("collidableEntities");
		particleSystems = get("particleSystems");
		waterRenderer = get("waterRenderer");
		frames(); // the window events queued while loading (pointer enter, focus) are handled
	}

	/**
	 * The thread may already be dead, since the last test ends the program; otherwise closing the
	 * window ends run's loop and its clean-up runs before the join returns.
	 */
	@AfterAll
	void stopTheGame() throws Exception {
		if (gameThread != null && gameThread.isAlive()) {
			GLFW.glfwSetWindowShouldClose(context, true);
			gameThread.join(TIMEOUT);
		}
		if (originalOut != null) {
			System.setOut(originalOut);
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T get(String name) throws Exception {
		Field field = GameLoop.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(game);
	}

	@SuppressWarnings("unchecked")
	private static <T> T read(Object object, String name) {
		try {
			Class<?> type = object.getClass();
			while (true) {
				try {
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					return (T) field.get(object);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null) {
						throw e;
					}
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Takes a snapshot of everything printed so far and searches it for the text.
	 */
	private boolean consoleHas(String text) {
		synchronized (console) {
			return console.toString().contains(text);
		}
	}

	/**
	 * Counts occurrences by restarting each search one character after the last hit, so
	 * overlapping hits count: "aa" is found twice in "aaa".
	 */
	private int consoleCount(String text) {
		String all;
		synchronized (console) {
			all = console.toString();
		}
		int count = 0;
		for (int i = all.indexOf(text); i >= 0; i = all.indexOf(text, i + 1)) {
			count++;
		}
		return count;
	}

	/**
	 * Polls every 10 ms. Wall time is used only as an upper bound. A dead game thread fails at
	 * once, so a crash shows as such and not as a timeout.
	 */
	private void waitFor(String what, BooleanSupplier condition, long timeout) {
		long end = System.currentTimeMillis() + timeout;
		while (!condition.getAsBoolean()) {
			if (!gameThread.isAlive()) {
				fail("the game ended while waiting for " + what);
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private void waitFor(String what, BooleanSupplier condition) {
		waitFor(what, condition, TIMEOUT);
	}

	/** Waits for the game to run the given number of updates (144 per second of game time). */
	private void ticks(int count) {
		// Waits until the sky's animation timer has moved on by count updates, assuming it grows
		// by DELTA_UPDATE_TIME per update. The half-update margin absorbs float rounding: for
		// count 2 the wait ends at 1.5 deltas past start, first reached after the second update.
		float start = sky.getAnimationTimer();
		waitFor(count + " ticks", () -> sky.getAnimationTimer() >= start + (count - 0.5f) * Settings.DELTA_UPDATE_TIME);
	}

	/** Waits until at least two more frames were drawn. */
	private void frames() {
		for (int i = 0; i < 2; i++) {
			// timeToRender is stored once per frame, after drawing; a new value means a frame
			// finished. Waiting for two changes guarantees at least one whole frame was drawn
			// after the call.
			long last = read(game, "timeToRender");
			waitFor("a frame", () -> (long) read(game, "timeToRender") != last);
		}
	}

	/** Reads on the game thread at the start of the next frame in the game (see EntitiesToDraw). */
	private <T> T onGameThread(Callable<T> read) {
		// The task only runs when the game draws the world, i.e. with the menu closed; called
		// while the menu is open, this waits until TIMEOUT. An exception thrown by the read
		// surfaces as an ExecutionException and is rethrown as an AssertionError.
		FutureTask<T> task = new FutureTask<T>(read);
		gameThreadTasks.add(task);
		waitFor("a frame of the game", task::isDone);
		try {
			return task.get();
		} catch (InterruptedException | ExecutionException e) {
			throw new AssertionError(e);
		}
	}

	private void press(int key) {
		// Calls the key callback the way GLFW would, with scancode and modifier bits 0.
		MasterRenderer.keyCallback.invoke(context, key, 0, GLFW.GLFW_PRESS, 0);
	}

	private void release(int key) {
		MasterRenderer.keyCallback.invoke(context, key, 0, GLFW.GLFW_RELEASE, 0);
	}

	private void key(int key) {
		// Press and release come at once, before any update runs; the following two ticks give the
		// game an update that can act on the press.
		press(key);
		release(key);
		ticks(2);
	}

	/** Moves the pointer to a point in screen coordinates (-1..1, y up), as GLFW reports it in pixels. */
	private void pointAt(float x, float y) {
		// Maps -1..1 to pixels with y flipped: x -1 gives 0 and 1 gives the width, y 1 gives the
		// top row. On a 1920x1080 screen (0.05, 0.3) becomes (1008, 378).
		MasterRenderer.coursorPosCallback.invoke(context, (x + 1) / 2 * MasterRenderer.getScreenWidth(),
				(1 - y) / 2 * MasterRenderer.getScreenHeight());
		ticks(2);
	}

	/** Moves the (captured) mouse by some pixels from the centre, where the game keeps it. */
	private void moveMouse(double dx, double dy) {
		// Does not wait; callers wait for the camera to change instead. The position is relative
		// to the screen centre, so the same call repeated moves the view again by the same amount.
		MasterRenderer.coursorPosCallback.invoke(context, MasterRenderer.getScreenWidth() / 2 + dx,
				MasterRenderer.getScreenHeight() / 2 + dy);
	}

	private void click(float x, float y) {
		pointAt(x, y);
		// The press is held for four ticks so the menu's update sees the button down before the
		// release comes.
		MasterRenderer.mouseButtonCallback.invoke(context, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
		ticks(4);
		MasterRenderer.mouseButtonCallback.invoke(context, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
		ticks(2);
	}

	/** Presses the left button at a point and holds it for many ticks; the condition must hold on every one. */
	private void clickAndHold(float x, float y, String what, BooleanSupplier condition) {
		pointAt(x, y);
		// The button stays down for 30 consecutive ticks and the condition is checked on each one,
		// which catches an action that repeats while the button is held.
		MasterRenderer.mouseButtonCallback.invoke(context, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
		ticks(2);
		for (int i = 0; i < 30; i++) {
			assertTrue(condition.getAsBoolean(), what + ", tick " + i + " of the held press");
			ticks(1);
		}
		MasterRenderer.mouseButtonCallback.invoke(context, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
		ticks(2);
	}

	private void openMenu() {
		// M toggles the menu (see escapeAndMSwitchBetweenGameAndMenu); the check makes this a
		// no-op when the menu is already open.
		if (!menu.isActive()) {
			key(GLFW.GLFW_KEY_M);
			waitFor("the menu", menu::isActive);
		}
		ticks(2);
	}

	private void closeMenu() {
		if (menu.isActive()) {
			key(GLFW.GLFW_KEY_M);
			waitFor("the game", () -> !menu.isActive());
		}
		ticks(2);
	}

	/** Puts the player on the ground at (x, z) while the menu is open, then goes back into the game. */
	private void teleport(float x, float y, float z) {
		// Positions are only written while the menu is open, because the game does not update the
		// player then. The vertical speed is cleared so an ongoing fall does not go on; horizontal
		// momentum is not reset, hence the wait beforehand.
		ticks(150); // let the momentum die out
		openMenu();
		player.setxPos(x);
		player.setyPos(y);
		player.setzPos(z);
		player.setySpeed(0);
		closeMenu();
	}

	private float angleBetween(float a, float b) {
		// Java's % keeps the sign of a - b, so both wrap steps are needed to bring d into -π..π
		// before the absolute value is taken. Example: a 6.2, b 0.1 gives d 6.1, wrapped to about
		// -0.183, result 0.183.
		double d = (a - b) % (2 * Math.PI);
		if (d > Math.PI) {
			d -= 2 * Math.PI;
		}
		if (d < -Math.PI) {
			d += 2 * Math.PI;
		}
		return (float) Math.abs(d);
	}

	/** Turns the player (with the mouse) until the camera pans at the given angle. */
	private void turnTo(float pan) {
		Camera camera = player.getPlayerCam();
		// One mouse move sized by the pan difference; turning from pan 0 to 0.5 moves the mouse by
		// about 71.4 pixels. This only turns the view while the cursor is captured, i.e. with the
		// menu closed.
		double dx = (pan - camera.getPan()) / MOUSE_SENSITIVITY;
		moveMouse(dx, 0);
		waitFor("turning to " + pan, () -> angleBetween(camera.getPan(), pan) < 0.01f);
	}

	private Button button(String name) {
		// Reads the menu's private Button field with the given field name.
		return read(menu, name);
	}

	private static void assertColor(float r, float g, float b, Vector3f color) {
		// Tolerance 1e-5 per channel, because targetColor holds the exact values set from the menu
		// or the F keys.
		assertEquals(r, color.x1, 1e-5f);
		assertEquals(g, color.x2, 1e-5f);
		assertEquals(b, color.x3, 1e-5f);
	}

	private boolean freeAround(float x, float z, float radius, Entity except) {
		for (CollidableEntity entity : collidables) {
			// Two conditions. First: no collidable other than the excepted one and the player
			// within this Manhattan distance of (x, z).
			if (entity != except && entity != player && Math.abs(entity.getxPos() - x) + Math.abs(entity.getzPos() - z) < radius) {
				return false;
			}
		}
		// Second: every whole-unit sample in the square of side 2 × radius lies within 0.05 of the
		// centre height and at least 0.5 up, well above the water plane at height 0; radius 4
		// means 9 × 9 = 81 samples.
		float height = world.getHeight(x, z);
		for (float dx = -radius; dx <= radius; dx += 1) {
			for (float dz = -radius; dz <= radius; dz += 1) {
				float h = world.getHeight(x + dx, z + dz);
				if (Math.abs(h - height) > 0.05f || h < 0.5f) {
					return false;
				}
			}
		}
		return true;
	}

	/** A flat piece of land with nothing on it within the radius. */
	private float[] findFreeLand(float radius) {
		// Scans the eastern part of the map on a 7-unit grid and returns the first hit. Entity
		// placement is random per run, so the spot found differs between runs.
		for (float x = 520; x < 960; x += 7) {
			for (float z = 40; z < 960; z += 7) {
				if (freeAround(x, z, radius, null)) {
					return new float[] { x, z };
				}
			}
		}
		fail("no free flat land");
		return null;
	}

	// ---------------------------------------------------------------- start-up and menu

	@Test
	@Order(1)
	void startPrintsItsVersionAndOpensTheMainPage() {
		assertTrue(consoleHas(" Realization Engine, version: SoRv14"));
		// The game prints these at start-up; 31 chunks a side times 32 units a chunk gives the
		// 992-unit map.
		assertTrue(consoleHas("Using LWJGL 3.3.6"));
		assertTrue(consoleHas("bit Java version " + System.getProperty("java.version")));
		assertTrue(consoleHas("Using GPU: "));
		assertTrue(consoleHas("map size in Chunks: 31x31"));
		assertTrue(consoleHas("map size in Units: 992x992"));
		assertTrue(menu.isActive());
		assertEquals(0, menu.currentPage());
		// The game starts in the menu, so the cursor must be visible and not captured.
		assertFalse(MyCursorPosCallback.isCursorHidden());
		assertEquals(GLFW.GLFW_CURSOR_NORMAL, GLFW.glfwGetInputMode(context, GLFW.GLFW_CURSOR));
	}

	@Test
	@Order(2)
	void theButtonUnderThePointerIsHighlighted() {
		// These points lie on the start and settings buttons, the same points later clicks use to
		// press them.
		pointAt(0.05f, 0.3f);
		assertTrue(button("startButton").isHovredOver(), "pointer at " + MyCursorPosCallback.getMousex() + ", " + MyCursorPosCallback.getMousey());
		assertFalse(button("settingsButton").isHovredOver());
		pointAt(-0.1f, 0.01f);
		assertFalse(button("startButton").isHovredOver());
		assertTrue(button("settingsButton").isHovredOver());
		assertEquals(0, menu.currentPage(), "hovering alone does nothing");
	}

	@Test
	@Order(3)
	void instructionsPageAndBackWithEscape() {
		// The button at y 0.15 opens page 1. Escape then goes back one page and prints the back
		// message exactly once.
		click(0, 0.15f);
		assertEquals(1, menu.currentPage());
		String[] instructions = read(menu, "instructions");
		assertTrue(instructions.length > 0);
		int backs = consoleCount("Back to main menu button press");
		key(GLFW.GLFW_KEY_ESCAPE);
		assertEquals(0, menu.currentPage());
		assertTrue(menu.isActive(), "escape on a sub-page only goes back");
		assertEquals(backs + 1, consoleCount("Back to main menu button press"));
	}

	@Test
	@Order(4)
	void settingsPageSetsTheTogglesAndTheLight() {
		// The button at y 0 opens page 2, the settings page.
		click(0, 0);
		assertEquals(2, menu.currentPage());
		assertTrue(Settings.limitFPS, "V-sync starts on");
		assertFalse(Settings.debugMode);

		// The left column at x -0.5 holds the toggles, from top to bottom: V-sync 0.3, debug 0.2,
		// screenshot 0.1 and wireframe 0. Each is clicked twice to restore it, except debug, which
		// stays on for theDebugOverlayIsDrawnOverTheMenu.
		clickAndHold(-0.5f, 0.2f, "one press toggles once", () -> Settings.debugMode);
		click(-0.5f, 0.3f);
		assertFalse(Settings.limitFPS);
		click(-0.5f, 0.3f);
		assertTrue(Settings.limitFPS);
		click(-0.5f, 0.1f);
		assertTrue(Settings.screenshootMode);
		click(-0.5f, 0.1f);
		assertFalse(Settings.screenshootMode);
		click(-0.5f, 0f);
		assertTrue(Settings.wireFrame);
		click(-0.5f, 0f);
		assertFalse(Settings.wireFrame);

		// The right column at x 0.4 sets the same four sun colours that F8, F5, F7 and F6 set in
		// the game.
		click(0.4f, 0f);
		assertColor(0.05f, 0.05f, 0.09f, sun.getLight().targetColor);
		click(0.4f, -0.15f);
		assertColor(0.35f, 0.2f, 0.15f, sun.getLight().targetColor);
		click(0.4f, 0.15f);
		assertColor(0.32f, 0.32f, 0.41f, sun.getLight().targetColor);
		click(0.4f, 0.3f);
		assertColor(0.65f, 0.65f, 0.68f, sun.getLight().targetColor);

		// The back button at (0.6, -0.8) returns to the main page.
		click(0.6f, -0.8f);
		assertEquals(0, menu.currentPage());
	}

	@Test
	@Order(5)
	void creditsPageAndBackWithTheBackButton() {
		click(0, -0.15f);
		assertEquals(3, menu.currentPage());
		String[] credits = read(menu, "credits");
		assertTrue(credits.length > 0);
		int backs = consoleCount("Back to main menu button press");
		// While the back button is held, the back message may be printed at most once, not once
		// per tick.
		clickAndHold(0.6f, -0.8f, "one press, one action", () -> consoleCount("Back to main menu button press") <= backs + 1);
		assertEquals(0, menu.currentPage());
		assertEquals(backs + 1, consoleCount("Back to main menu button press"));
	}

	@Test
	@Order(6)
	void theDebugOverlayIsDrawnOverTheMenu() throws Exception {
		// Relies on the debug toggle left on by settingsPageSetsTheTogglesAndTheLight.
		assertTrue(Settings.debugMode);
		Robot robot = new Robot();
		// The top-left quarter by eighth of the screen, where renderDebugInfo writes from x -0.99
		// and y 0.96 downwards.
		Rectangle corner = new Rectangle(0, 0, MasterRenderer.getScreenWidth() / 4, MasterRenderer.getScreenHeight() / 8);
		frames();
		BufferedImage with = robot.createScreenCapture(corner);
		key(GLFW.GLFW_KEY_F3);
		assertFalse(Settings.debugMode);
		frames();
		BufferedImage without = robot.createScreenCapture(corner);
		key(GLFW.GLFW_KEY_F3);
		assertTrue(Settings.debugMode);
		frames();
		BufferedImage again = robot.createScreenCapture(corner);
		// More than 200 changed pixels between overlay on and off means text was drawn. A later
		// capture with the overlay back on must differ from the first by less than half that; it
		// can differ a little because the figures in the text change.
		int text = differentPixels(with, without);
		assertTrue(text > 200, "no overlay text in the corner: " + text);
		assertTrue(differentPixels(with, again) < text / 2, "the overlay comes back");
		assertTrue((int) read(game, "updatesPerSek") > 0, "updates per second");
	}

	private static int differentPixels(BufferedImage a, BufferedImage b) {
		// Counts pixels whose summed red, green and blue differences exceed 60; white against
		// black gives 765. Both images must be the same size.
		int count = 0;
		for (int x = 0; x < a.getWidth(); x++) {
			for (int y = 0; y < a.getHeight(); y++) {
				int p = a.getRGB(x, y), q = b.getRGB(x, y);
				int difference = Math.abs(((p >> 16) & 0xFF) - ((q >> 16) & 0xFF)) + Math.abs(((p >> 8) & 0xFF) - ((q >> 8) & 0xFF))
						+ Math.abs((p & 0xFF) - (q & 0xFF));
				if (difference > 60) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	@Order(7)
	void startGoesIntoTheGameAndCapturesTheCursor() {
		// The start button closes the menu. The cursor is captured by the first game update after
		// that, hence the wait.
		click(0, 0.3f);
		assertFalse(menu.isActive());
		ticks(3);
		assertTrue(MyCursorPosCallback.isCursorHidden());
		assertEquals(GLFW.GLFW_CURSOR_DISABLED, GLFW.glfwGetInputMode(context, GLFW.GLFW_CURSOR));
	}

	@Test
	@Order(8)
	void escapeAndMSwitchBetweenGameAndMenu() {
		// In the game Escape opens the menu on the main page, and M then toggles between game and
		// menu in both directions.
		key(GLFW.GLFW_KEY_ESCAPE);
		assertTrue(menu.isActive());
		assertEquals(0, menu.currentPage());
		ticks(2);
		assertFalse(MyCursorPosCallback.isCursorHidden(), "cursor released in the menu");
		key(GLFW.GLFW_KEY_M);
		assertFalse(menu.isActive());
		ticks(2);
		assertTrue(MyCursorPosCallback.isCursorHidden());
		key(GLFW.GLFW_KEY_M);
		assertTrue(menu.isActive());
		key(GLFW.GLFW_KEY_M);
		assertFalse(menu.isActive());
	}

	// ---------------------------------------------------------------- the world

	@Test
	@Order(9)
	void theWorldIsFilledByBlendColourAndHeight() {
		int grass = 0, flowers = 0, oaks = 0, firs = 0, campfires = 0, boxes = 0, lampposts = 0;
		List<Entity> bridge = new ArrayList<Entity>();
		List<Entity> bridgeLamps = new ArrayList<Entity>();
		List<Entity> monoliths = new ArrayList<Entity>();
		// Bridge parts, the monolith and the bridge lampposts at z 491.2 are placed at fixed
		// spots, not by blend colour, so they skip the texture checks.
		for (Entity entity : entities) {
			if (entity instanceof BridgeElement) {
				bridge.add(entity);
				continue;
			}
			if (entity instanceof Monolith) {
				monoliths.add(entity);
				continue;
			}
			if (entity instanceof Lamppost && entity.getzPos() == 491.2f) {
				bridgeLamps.add(entity);
				continue;
			}
			int type = world.getTextureType(entity.getxPos(), entity.getzPos());
			// Crates and barrels can move after placement, so their current spot says nothing
			// about where they were placed.
			if (!(entity instanceof DynamicEntity)) {
				assertTrue(world.getHeight(entity.getxPos(), entity.getzPos()) > -0.6f, "under water: " + entity);
			}
			if (entity instanceof Grass) {
				grass++;
				assertEquals(World.BACKGROUND, type, entity.toString());
			} else if (entity instanceof Flower) {
				flowers++;
				assertEquals(World.RED, type, entity.toString());
			} else if (entity instanceof Lamppost) {
				lampposts++;
				assertEquals(World.BLUE, type, entity.toString());
			} else if (entity instanceof Oak) {
				oaks++;
				assertTrue(entity.getxPos() > world.getMapXsizeUnits() / 2);
			} else if (entity instanceof Fir) {
				firs++;
				assertTrue(entity.getxPos() <= world.getMapXsizeUnits() / 2);
			} else if (entity instanceof Campfire) {
				campfires++;
				assertEquals(World.BACKGROUND, type, entity.toString());
			} else if (entity instanceof Crate || entity instanceof Barrel) {
				boxes++;
			}
		}
		assertTrue(grass > 1000 && flowers > 0 && oaks > 0 && firs > 0 && campfires > 0 && boxes > 0 && lampposts > 0,
				grass + " " + flowers + " " + oaks + " " + firs + " " + campfires + " " + boxes + " " + lampposts);
		assertEquals(1, monoliths.size());
		assertEquals(330, monoliths.get(0).getxPos());
		assertEquals(335, monoliths.get(0).getzPos());
		// Bridge elements at x 480, 475 … 430 give 11 entries; a lamppost at each x divisible by
		// 10 gives 6.
		assertEquals(11, bridge.size());
		for (Entity element : bridge) {
			assertEquals(490, element.getzPos());
			assertEquals(3.7f, element.getyPos());
			assertTrue(element.getxPos() >= 430 && element.getxPos() <= 480);
		}
		assertEquals(6, bridgeLamps.size());
		// initGame adds every collidable to the entity list at the end of loading.
		assertTrue(entities.containsAll(collidables));

		ticks(10);
		int chunks = world.getChunksToRender(player.getPlayerCam()).size();
		// At least one chunk, but fewer than all 31 × 31, shows culling around the view.
		assertTrue(chunks > 0 && chunks < 31 * 31, "chunks culled around the view: " + chunks);
		assertTrue(masterRenderer.getNumberOfEntitiesRendering() > 0);
	}

	@Test
	@Order(10)
	void theSkyFollowsTheCameraAndTheWaterMoves() throws Exception {
		float waterTime = read(waterRenderer, "time");
		ticks(20);
		// The water renderer's time grows on each game update, which moves the water maps.
		assertTrue((float) read(waterRenderer, "time") > waterTime, "water maps move");
		Camera camera = player.getPlayerCam();
		// Read at the start of a frame, before the camera is mirrored for the reflection.
		// Multiplying the origin by the sky's model matrix yields its translation, which must
		// equal the camera position.
		Vector4f[] cameraAndSky = onGameThread(() -> new Vector4f[] { new Vector4f(camera.getxPos(), camera.getyPos(), camera.getzPos(), 1),
				sky.getModelMatrix().multipy(new Vector4f(0, 0, 0, 1)) });
		Vector4f skyCentre = cameraAndSky[1];
		assertEquals(cameraAndSky[0].x1, skyCentre.x1, 1e-3f);
		assertEquals(cameraAndSky[0].x2, skyCentre.x2, 1e-3f);
		assertEquals(cameraAndSky[0].x3, skyCentre.x3, 1e-3f);
		openMenu();
		Camera menuCamera = get("menuCamera");
		skyCentre = sky.getModelMatrix().multipy(new Vector4f(0, 0, 0, 1));
		// The menu camera sits 20 units up, so there the sky centre must have y 20 and the menu
		// camera's x.
		assertEquals(20, skyCentre.x2, 1e-3f, "in the menu the sky is around the menu camera");
		assertEquals(menuCamera.getxPos(), skyCentre.x1, 1e-3f);
		closeMenu();
	}

	@Test
	@Order(11)
	void lightsAreTheSunThenTheNearestAndCampfiresFlickerAndBurn() {
		float[] land = findFreeLand(4);
		Campfire campfire = null;
		// Picks the campfire nearest to the player by Manhattan distance.
		for (CollidableEntity entity : collidables) {
			if (entity instanceof Campfire && (campfire == null
					|| entity.manhattanDistanceTo(player) < campfire.manhattanDistanceTo(player))) {
				campfire = (Campfire) entity;
			}
		}
		assertNotNull(campfire);
		// Puts the player beside the campfire and a little above it, so he drops to the ground and
		// the fire is well within range.
		teleport(campfire.getxPos() + 3, campfire.getyPos() + 2, campfire.getzPos());
		ticks(20);
		Vector3f color = campfire.getLight().getColor();
		Vector3f before = onGameThread(() -> new Vector3f(color.x1, color.x2, color.x3));
		ticks(40);
		openMenu(); // lights and particles are only read while the game does not update them
		assertSame(sun.getLight(), lights.get(0));
		// Index 0 is the sun and is skipped. The rest must be in non-decreasing distance order,
		// with one unit of slack.
		for (int i = 1; i < lights.size() - 1; i++) {
			assertTrue(lights.get(i).getDistanceToCamera() <= lights.get(i + 1).getDistanceToCamera() + 1, "lights sorted by distance at " + i);
		}
		assertTrue(lights.indexOf(campfire.getLight()) < Settings.MAX_LIGHTS, "the near campfire is one of the 16 lights");
		Vector3f now = campfire.getLight().getColor();
		assertTrue(Math.abs(now.x1 - before.x1) + Math.abs(now.x2 - before.x2) + Math.abs(now.x3 - before.x3) > 0, "campfire flickers");
		ParticleSystem fire = campfire.getFire();
		assertTrue(particleSystems.contains(fire));
		float highest = -100;
		// Each particle's height comes from its model matrix applied to the origin; every living
		// particle must be younger than its maximum lifetime.
		for (Particle particle : fire.getParticles()) {
			highest = Math.max(highest, particle.getModelMatrix().multipy(new Vector4f(0, 0, 0, 1)).x2);
			assertTrue(particle.getCurrentTime() < particle.getMaxLifeTime());
		}
		assertTrue(highest > campfire.getyPos() + 0.3f, "flames rise: " + highest + " over " + campfire.getyPos());
		closeMenu();
		// a campfire's light: the sixth update picks a new target (blue 0.2 and up), the colour only eases towards it
		FlickeringLight light = new FlickeringLight(new Vector3f(0, 0, 0), new Vector3f(0.9f, 0.5f, 0.0f));
		for (int i = 0; i < 6; i++) {
			light.update();
		}
		assertTrue(light.getColor().x3 < 0.01f, "the colour jumped to its target: " + light.getColor().x3);
		// Moves the player back to open land, so the next test does not start beside the fire.
		teleport(land[0], world.getHeight(land[0], land[1]) + 0.1f, land[1]);
	}

	// ---------------------------------------------------------------- moving around

	@Test
	@Order(12)
	void wasdWalksShiftSprintsAndFrictionStops() {
		// Needs 25 units of flat, empty land so that walking, sprinting and strafing hit nothing.
		float[] land = findFreeLand(25);
		teleport(land[0], world.getHeight(land[0], land[1]) + 0.05f, land[1]);
		turnTo(0.5f);
		float pan = player.getPlayerCam().getPan();
		float x = player.getxPos(), z = player.getzPos();

		press(GLFW.GLFW_KEY_W);
		ticks(150);
		float walking = player.getHorizontalSpeed();
		press(GLFW.GLFW_KEY_LEFT_SHIFT);
		ticks(100);
		float sprinting = player.getHorizontalSpeed();
		release(GLFW.GLFW_KEY_LEFT_SHIFT);
		release(GLFW.GLFW_KEY_W);
		float dx = player.getxPos() - x, dz = player.getzPos() - z;
		float length = (float) Math.sqrt(dx * dx + dz * dz);
		assertTrue(length > 4, "walked " + length);
		// Forward for pan p is (sin p, -cos p) in x and z, and right is (cos p, sin p); at p 0.5
		// forward is about (0.479, -0.878). The ratio is 1 when the walk was exactly forward.
		assertEquals(1, (dx * Math.sin(pan) - dz * Math.cos(pan)) / length, 0.02, "W walks where the camera looks");
		// Sprinting must be about 1.7 times walking speed, give or take 0.15.
		assertEquals(1.7f, sprinting / walking, 0.15f, "sprint " + sprinting + " walk " + walking);

		ticks(100);
		assertTrue(player.getHorizontalSpeed() < 0.0005f, "friction stops the player");

		x = player.getxPos();
		z = player.getzPos();
		press(GLFW.GLFW_KEY_D);
		ticks(100);
		release(GLFW.GLFW_KEY_D);
		ticks(100);
		dx = player.getxPos() - x;
		dz = player.getzPos() - z;
		length = (float) Math.sqrt(dx * dx + dz * dz);
		assertTrue(length > 2, "strafed " + length);
		assertEquals(1, (dx * Math.cos(pan) + dz * Math.sin(pan)) / length, 0.02, "D walks to the right");

		x = player.getxPos();
		z = player.getzPos();
		press(GLFW.GLFW_KEY_S);
		press(GLFW.GLFW_KEY_A);
		ticks(100);
		release(GLFW.GLFW_KEY_A);
		release(GLFW.GLFW_KEY_S);
		ticks(100);
		dx = player.getxPos() - x;
		dz = player.getzPos() - z;
		// Holding S and A together must move the player backwards and to the left at once, at
		// least one unit along each axis.
		assertTrue(dx * Math.sin(pan) - dz * Math.cos(pan) < -1, "S walks back");
		assertTrue(dx * Math.cos(pan) + dz * Math.sin(pan) < -1, "A walks to the left");
	}

	@Test
	@Order(13)
	void spaceJumpsFromTheGroundOnly() {
		float ground = world.getHeight(player.getxPos(), player.getzPos());
		// The player must be standing on the ground, within 0.03, before the jump.
		assertEquals(ground, player.getyPos(), 0.03f);
		press(GLFW.GLFW_KEY_SPACE);
		float start = sky.getAnimationTimer();
		float highest = ground;
		// holding space for 250 ticks: two or three jumps, never a jump in the air
		while (sky.getAnimationTimer() < start + 250 * Settings.DELTA_UPDATE_TIME) {
			// Samples the height as fast as possible while space is held, to catch the peak of
			// each jump.
			highest = Math.max(highest, player.getyPos());
			assertTrue(gameThread.isAlive());
			Thread.onSpinWait();
		}
		release(GLFW.GLFW_KEY_SPACE);
		ticks(150);
		// The peak must be between 1 and 1.6 units above the ground, and the player must land
		// again afterwards.
		assertTrue(highest - ground > 1.0f && highest - ground < 1.6f, "jump height " + (highest - ground));
		assertEquals(ground, player.getyPos(), 0.03f, "back on the ground");
	}

	@Test
	@Order(14)
	void theMouseTurnsAndTiltsTheView() {
		Camera camera = player.getPlayerCam();
		float pan = camera.getPan();
		moveMouse(100, 0);
		// The expected pan after 100 pixels, reduced modulo 2π the way angleBetween compares
		// angles.
		float target = (float) ((pan + 100 * MOUSE_SENSITIVITY) % (2 * Math.PI));
		waitFor("the camera to turn", () -> angleBetween(camera.getPan(), target) < 0.01f);
		// the view vector, not getTilt(): the water reflection pass renders with the tilt inverted
		moveMouse(0, -1000);
		// A move of -1000 pixels is far more than a quarter turn, so the view must stop at
		// straight up, not go past it.
		waitFor("looking straight up", () -> camera.getViewVector().x2 > 0.9999f);
		ticks(20);
		assertTrue(camera.getViewVector().x2 <= 1, "tilt stops at straight up");
		moveMouse(0, 2000);
		waitFor("looking straight down", () -> camera.getViewVector().x2 < -0.9999f);
		// From straight down, about 224 pixels back up (π/2 divided by 0.007) brings the view
		// level again.
		moveMouse(0, -Math.PI / 2 / MOUSE_SENSITIVITY);
		waitFor("looking ahead", () -> Math.abs(camera.getViewVector().x2) < 0.01f);
		assertEquals(0, angleBetween(camera.getPan(), target), 0.01f, "tilting does not turn");
	}

	@Test
	@Order(15)
	void functionKeysChangeTheLightTheSunAndTheToggles() {
		key(GLFW.GLFW_KEY_F8);
		assertColor(0.05f, 0.05f, 0.09f, sun.getLight().targetColor);
		Vector3f start = new Vector3f(sun.getLight().getColor().x1, 0, 0);
		ticks(150); // 0.5 % per tick: a bit more than half the way
		// The share of the red gap to the F8 target that was closed; it must be between 0.4 and
		// 0.8.
		float moved = (start.x1 - sun.getLight().getColor().x1) / (start.x1 - 0.05f);
		assertTrue(moved > 0.4f && moved < 0.8f, "eased " + moved);
		key(GLFW.GLFW_KEY_F5);
		assertColor(0.35f, 0.2f, 0.15f, sun.getLight().targetColor);
		key(GLFW.GLFW_KEY_F7);
		assertColor(0.32f, 0.32f, 0.41f, sun.getLight().targetColor);
		key(GLFW.GLFW_KEY_F6);
		assertColor(0.65f, 0.65f, 0.68f, sun.getLight().targetColor);

		Vector3f sunDirection = sun.getSunLightVector();
		press(GLFW.GLFW_KEY_F11);
		ticks(60);
		release(GLFW.GLFW_KEY_F11);
		// Holding F11 for 60 ticks must turn the sun direction by more than 0.2 radians.
		assertTrue(sunDirection.dot(sun.getSunLightVector()) < Math.cos(0.2), "F11 moves the sun");
		double away = Math.acos(Math.min(1, sunDirection.dot(sun.getSunLightVector())));
		press(GLFW.GLFW_KEY_F12);
		ticks(60);
		release(GLFW.GLFW_KEY_F12);
		double back = Math.acos(Math.min(1, sunDirection.dot(sun.getSunLightVector())));
		// Holding F12 just as long must bring it back to within half of that angle.
		assertTrue(back < away / 2, "F12 moves it back: " + away + " then " + back);

		boolean screenshot = Settings.screenshootMode, vsync = Settings.limitFPS, debug = Settings.debugMode, wire = Settings.wireFrame;
		// Each of F1, F2, F3 and F10 flips its toggle, and a second round flips it back.
		key(GLFW.GLFW_KEY_F1);
		key(GLFW.GLFW_KEY_F2);
		key(GLFW.GLFW_KEY_F3);
		key(GLFW.GLFW_KEY_F10);
		frames();
		assertEquals(!screenshot, Settings.screenshootMode);
		assertEquals(!vsync, Settings.limitFPS);
		assertEquals(!debug, Settings.debugMode);
		assertEquals(!wire, Settings.wireFrame);
		key(GLFW.GLFW_KEY_F1);
		key(GLFW.GLFW_KEY_F2);
		key(GLFW.GLFW_KEY_F3);
		key(GLFW.GLFW_KEY_F10);
		frames();
		assertEquals(screenshot, Settings.screenshootMode);
		assertEquals(wire, Settings.wireFrame);
	}

	/** Nothing collidable (but the one given) within 3 units of the line from (x0, z0) to (x1, z1). */
	private boolean pathFree(float x0, float z0, float x1, float z1, Entity except) {
		// Samples the line every twentieth of its length and uses the same Manhattan test as
		// freeAround, with a fixed 3 units.
		for (float t = 0; t <= 1; t += 0.05f) {
			float x = x0 + (x1 - x0) * t, z = z0 + (z1 - z0) * t;
			for (CollidableEntity entity : collidables) {
				if (entity != except && entity != player && Math.abs(entity.getxPos() - x) + Math.abs(entity.getzPos() - z) < 3) {
					return false;
				}
			}
		}
		return true;
	}

	@Test
	@Order(16)
	void theMonolithCannotBeWalkedThrough() {
		Monolith monolith = null;
		for (CollidableEntity entity : collidables) {
			if (entity instanceof Monolith) {
				monolith = (Monolith) entity;
			}
		}
		// walk at it from whichever side is clear: from +z, -z, +x or -x
		float[][] sides = { { 0, 7, 0 }, { 0, -7, (float) Math.PI }, { 7, 0, (float) (1.5 * Math.PI) }, { -7, 0, (float) (0.5 * Math.PI) } };
		// Each side holds the x and z offsets from the monolith and the pan facing it. From +z at
		// pan 0, forward is (0, -1); from +x at 1.5π, it is (-1, 0).
		float[] side = null;
		for (float[] candidate : sides) {
			if (side == null && pathFree(330 + candidate[0], 335 + candidate[1], 330, 335, monolith)) {
				side = candidate;
			}
		}
		assertNotNull(side, "every way to the monolith is blocked");
		// The player starts seven units out on the first clear side, facing the monolith.
		teleport(330 + side[0], world.getHeight(330 + side[0], 335 + side[1]) + 0.05f, 335 + side[1]);
		turnTo(side[2]);
		press(GLFW.GLFW_KEY_W);
		ticks(400);
		release(GLFW.GLFW_KEY_W);
		ticks(20);
		// After 400 ticks of walking at it, the player must be touching distance from the monolith
		// (under 3.5) but not overlapping its collision box.
		assertFalse(player.getCollisionBox().collidingWith(monolith.getCollisionBox()), "walked into the monolith: " + player);
		assertTrue(player.manhattanDistanceTo(monolith) < 3.5f, "did not reach the monolith: " + player);
	}

	@Test
	@Order(17)
	void walkingIntoACrateOrABarrelPushesItAndFarOnesRest() {
		for (Class<?> type : new Class<?>[] { Crate.class, Barrel.class }) {
			DynamicEntity box = null;
			DynamicEntity far = null;
			for (CollidableEntity entity : collidables) {
				// The box must have five units free around the spot just south of it, where the
				// player will stand.
				if (box == null && type.isInstance(entity) && freeAround(entity.getxPos(), entity.getzPos() + 1, 5, entity)) {
					box = (DynamicEntity) entity;
				}
			}
			assertNotNull(box, "no " + type.getSimpleName() + " with room to push it");
			for (CollidableEntity entity : collidables) {
				// Takes a crate or barrel more than 400 units from the box; the game only updates
				// dynamic entities within 150 of the player.
				if ((entity instanceof Crate || entity instanceof Barrel) && entity.manhattanDistanceTo(box) > 400) {
					far = (DynamicEntity) entity;
				}
			}
			assertNotNull(far);
			// The player stands 2.2 units on the +z side of the box, facing it at pan 0, which
			// walks towards -z.
			teleport(box.getxPos(), box.getyPos() + 0.05f, box.getzPos() + 2.2f);
			turnTo(0);
			openMenu();
			// The impulse is applied with the menu open, so it cannot race the game thread; the
			// far box keeps its x only if it is never updated.
			far.impulseX(0.05f);
			float farX = far.getxPos();
			float boxZ = box.getzPos();
			closeMenu();
			press(GLFW.GLFW_KEY_W);
			ticks(300);
			release(GLFW.GLFW_KEY_W);
			assertTrue(box.getzPos() < boxZ - 1, "not pushed: " + box);
			assertEquals(farX, far.getxPos(), type.getSimpleName() + ": crates and barrels far away do not update");
		}
	}

	@Test
	@Order(18)
	void theBridgeCarriesThePlayerOverTheLake() {
		// The spot is over the bridge span, which covers x 430 to 480 at z 490 and deck height
		// 3.7; the player drops onto the deck.
		teleport(455, 6, 490);
		ticks(300);
		assertTrue(player.getyPos() >= 3.7f && player.getyPos() < 3.75f, "not on the bridge: " + player);
	}

	@Test
	@Order(19)
	void inTheLakeThePlayerSwimsAndBobs() {
		// The lake floor must be below the swimming height, so the player really swims there.
		assertTrue(world.getHeight(455f, 470f) < -1.13f, "the lake");
		teleport(455, 0, 470);
		ticks(300);
		// The player's height is read at the start of a frame, before it drops within the frame;
		// swimming holds it at -1.15.
		float swimming = onGameThread(player::getyPos);
		assertEquals(-1.15f, swimming, 1e-4f);
		float lowest = 100, highest = -100;
		// Samples the eye height 20 times, 15 ticks apart; the spread between the lowest and
		// highest must show bobbing.
		for (int i = 0; i < 20; i++) {
			ticks(15);
			float eyes = onGameThread(player.getPlayerCam()::getyPos);
			lowest = Math.min(lowest, eyes);
			highest = Math.max(highest, eyes);
		}
		assertTrue(highest - lowest > 0.05f, "swim bobbing " + (highest - lowest));
	}

	// ---------------------------------------------------------------- the end

	@Test
	@Order(20)
	void exitOnTheMainPageEndsTheProgram() throws Exception {
		Loader loader = get("loader");
		// One-element array so the anonymous Loader can store a value; -1 remains if cleanUp never
		// runs.
		long[] contextAtCleanUp = { -1 };
		Field loaderField = GameLoop.class.getDeclaredField("loader");
		loaderField.setAccessible(true);
		// The loader field is replaced on the game thread between frames, so the write cannot race
		// with its use. The subclass records the GL context current at clean-up and then frees the
		// real loader.
		onGameThread(() -> {
			loaderField.set(game, new Loader() {
				@Override
				public void cleanUp() {
					contextAtCleanUp[0] = GLFW.glfwGetCurrentContext();
					loader.cleanUp();
				}
			});
			return null;
		});
		key(GLFW.GLFW_KEY_ESCAPE);
		assertTrue(menu.isActive());
		assertEquals(0, menu.currentPage());
		pointAt(0, -0.3f);
		assertTrue(button("exitButton").isHovredOver());
		// Only a press is sent; exit acts on the press itself, so the thread ends without any
		// release.
		MasterRenderer.mouseButtonCallback.invoke(context, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
		gameThread.join(TIMEOUT);
		assertFalse(gameThread.isAlive(), "the game thread ended");
		// Matching the window handle means the loader was freed while the window's context was
		// still current, i.e. before glfwDestroyWindow.
		assertEquals(context, contextAtCleanUp[0], "the models and textures are freed before the window and its context go");
	}

}
