package se.draratia.axelsdiy.tddd23;

import static org.junit.jupiter.api.Assertions.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.physics.box2d.Body;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.lwjgl.opengl.Display;

import se.draratia.axelsdiy.tddd23.gamemechanics.Game;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.states.GameState;
import se.draratia.axelsdiy.tddd23.states.PlayState;

/**
 * Runs the real game (DesktopLauncher) in this JVM on the X display and talks to it on its render thread.
 * One launch per JVM: Surefire runs every test class in its own fork. Nothing here calls Gdx.app.exit()
 * (it would end the fork with System.exit).
 */
final class GameDriver {

	/**
	 * Upper bound in seconds for every wait in this class.
	 */
	static final long TIMEOUT_S = 90;

	private GameDriver() {
	}

	/** Starts the game as its launcher does and waits for the main menu. */
	static void launch() {
		DesktopLauncher.main(new String[0]); // sets Gdx.app and starts the render thread, which runs posted jobs after create()
		// The menu is up once an input processor is set and the state stack holds a state.
		waitUntil("the game came up", () -> Gdx.input.getInputProcessor() != null && stateOrNull() != null);
	}

	static <T> T onRenderThread(Callable<T> job) {
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(job.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		// The backend's loop thread, read so that a crashed game fails fast instead of after the
		// full timeout.
		Thread loop = field(Gdx.app, "mainLoopThread");
		long end = System.currentTimeMillis() + TIMEOUT_S * 1000;
		while (true) {
			try {
				// Polls every 200 ms so the loop thread can be checked between tries.
				return result.get(200, TimeUnit.MILLISECONDS);
			} catch (TimeoutException e) {
				if (!loop.isAlive())
					throw new AssertionError("the game loop thread died (see its stack trace above)");
				if (System.currentTimeMillis() > end)
					throw new AssertionError("the render thread did not answer in time");
			} catch (Exception e) {
				// A job's exception arrives wrapped in an ExecutionException and becomes the cause
				// of the failure.
				throw new AssertionError("render thread job failed", e);
			}
		}
	}

	static void run(Runnable job) {
		onRenderThread(() -> {
			job.run();
			return null;
		});
	}

	/** A key press as the keyboard gives it: down, then up (keyWasPressed fires on release). */
	static void press(int keycode) {
		run(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			input.keyDown(keycode);
			input.keyUp(keycode);
		});
		// Two frames let the game read the release before the next step.
		frames(2);
	}

	static void hold(int keycode) {
		run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}

	static void release(int keycode) {
		run(() -> Gdx.input.getInputProcessor().keyUp(keycode));
		frames(2);
	}

	/** Waits until the game has drawn n more frames. */
	static void frames(int n) {
		// Frame ids count rendered frames. The start id is read on the render thread, and the
		// condition compares against it there.
		long start = onRenderThread(() -> Gdx.graphics.getFrameId());
		waitUntil("" + n + " frames", () -> Gdx.graphics.getFrameId() >= start + n);
	}

	/** Polls a condition, each check on the render thread (so it must not call onRenderThread itself). */
	static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT_S * 1000;
		// The check is itself a render-thread job, so a nested onRenderThread call would queue
		// behind it until the timeout.
		while (!onRenderThread(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for: " + what);
			sleep(50);
		}
	}

	static GameState state() {
		return onRenderThread(GameDriver::stateOrNull);
	}

	static void waitForState(Class<? extends GameState> type) {
		waitUntil(type.getSimpleName(), () -> type.isInstance(stateOrNull()));
	}

	/** The current state; only on the render thread. */
	@SuppressWarnings("unchecked")
	static GameState stateOrNull() {
		// Returns null while the listener, the manager or a first state is not yet set up.
		if (!(Gdx.app.getApplicationListener() instanceof Game))
			return null;
		Object manager = field(Gdx.app.getApplicationListener(), "gameStateManager");
		if (manager == null)
			return null;
		// The top of the manager's stack is the state being shown.
		Stack<GameState> states = (Stack<GameState>) field(manager, "gameStates");
		return states.isEmpty() ? null : states.peek();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		// Walks up the superclasses, so fields declared in GameState or another base class are
		// found too.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}

	@SuppressWarnings("unchecked")
	static <T> T staticField(Class<?> owner, String name) {
		try {
			// Searches only the named class, not its superclasses.
			Field f = owner.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** What the X server shows of the game window (x, y from its top left corner). */
	static BufferedImage capture(int x, int y, int width, int height) {
		// Waits three frames so the screen shows what the last steps drew.
		frames(3);
		int[] origin = onRenderThread(() -> new int[] {Display.getX(), Display.getY()});
		try {
			return new Robot().createScreenCapture(new Rectangle(origin[0] + x, origin[1] + y, width, height));
		} catch (AWTException e) {
			throw new AssertionError(e);
		}
	}

	/** Number of pixels of exactly this colour. */
	static int count(BufferedImage image, int rgb) {
		int n = 0;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if ((image.getRGB(x, y) & 0xFFFFFF) == rgb)
					n++;
		return n;
	}

	/** The game loop goes on drawing frames (frames() fails if its thread died). */
	static void assertStillRunning() {
		frames(2);
	}

	// ---- in a run (PlayState); these read on the render thread ----

	static PlayState play() {
		return (PlayState) stateOrNull();
	}

	static Player player() {
		return field(play(), "player");
	}

	static TiledMap tileMap() {
		return field(play(), "tileMap");
	}

	/** From the main menu (Start selected): starts a run and waits until the player stands on the ground after the loading phase. */
	static void startRun() {
		press(Keys.SPACE);
		waitForState(PlayState.class);
		// frameConter is a long field and comes back boxed as Long. 160 is past the 150-update
		// loading phase.
		waitUntil("loading done and player landed", () -> (Long) field(play(), "frameConter") > 160
				&& player().printSensorData().startsWith("Down: true"));
	}

	/** Puts the player on the surface at tile column x (what flying there would do). */
	static void placeOnSurface(float x) {
		run(() -> {
			Body body = player().getPlayerBody();
			// Sets the body at rest and awake so the simulation drops it onto the ground at column
			// x.
			body.setTransform(x, 247.4f, 0);
			body.setLinearVelocity(0, 0);
			body.setAwake(true);
		});
		waitUntil("player landed at " + x, () -> player().printSensorData().startsWith("Down: true")
				&& Math.abs(player().getUnitXpos() - x) < 0.3f);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
