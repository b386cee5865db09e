/*
 * Drives the running game end to end: it starts GameLoop, waits for its private fields to appear,
 * then feeds real key and mouse events through java.awt.Robot and checks the outcome in the game's
 * state and in screen captures. Tests run in a fixed @Order and share one game instance, so each
 * test relies on the player, view and settings left by the ones before it, and later tests reset
 * the view with look and teleport. Every check goes through waitFor, which polls while holding the
 * UpdateLoop monitor. Private game fields are read by reflection through get.
 */
package se.draratia.axelsdiy.tileworld3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.entities.Bird;
import se.draratia.axelsdiy.tileworld3.entities.Button;
import se.draratia.axelsdiy.tileworld3.entities.Cacti;
import se.draratia.axelsdiy.tileworld3.entities.Collectable;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Fir;
import se.draratia.axelsdiy.tileworld3.entities.FlyingToaster;
import se.draratia.axelsdiy.tileworld3.entities.Hedge;
import se.draratia.axelsdiy.tileworld3.entities.LargeStone;
import se.draratia.axelsdiy.tileworld3.entities.Oak;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.input.JoystickHandler;
import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.math.Vector3f;
import se.draratia.axelsdiy.tileworld3.settings.Settings;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

/**
 * The jobs of the whole program: GameLoop is started as Start does, on the real display,
 * and played with real X input (java.awt.Robot), which GLFW hands to the program's own callbacks
 * on the MainGameThread. The game is read (and moved) between two ticks of its GameUpdateThread,
 * holding the UpdateLoop's lock, so nothing is seen half-way through a tick.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameJobsTest {

	/**
	 * Milliseconds each named waitFor may poll before it saves a screenshot and fails.
	 */
	private static final long TIMEOUT = 30000;

	private GameLoop game;
	private UpdateLoop updateLoop;
	private Player player;
	private ArrayList<Entity> entities;
	private Robot robot;
	/**
	 * Captured at field initialisation, before startTheGame swaps in the Tee streams, so restore
	 * puts back the real console streams.
	 */
	private PrintStream originalOut = System.out, originalErr = System.err;
	/**
	 * Shared copy of everything printed to out and err; later tests search it as text for texture
	 * loads and error words.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	/**
	 * Half the screen size in pixels; screen() captures 2 * centerX by 2 * centerY, so on a 1920
	 * wide screen centerX is 960.
	 */
	private int centerX, centerY;

	@BeforeAll
	void startTheGame() throws Exception {
		// updateLoop is still null here, so the first waitFor locks on this test object instead of
		// the game's loop.
		game = new GameLoop();
		// keep writing to the game's console window, and keep a copy to look for errors
		System.setOut(new PrintStream(new Tee(System.out, log), true));
		System.setErr(new PrintStream(new Tee(System.err, log), true));

		// GameLoop fills its updateLoop field once it is running; the player and entity list are
		// read only after that.
		waitFor("the game to start", () -> get("updateLoop") != null);
		updateLoop = get("updateLoop");
		player = get("player");
		entities = get("entities");
		centerX = LWJGLutil.getScreenWidthPixels() / 2;
		centerY = LWJGLutil.getScreenHeightPixels() / 2;

		robot = new Robot();
		// no window manager on the display: give the game window the keyboard, then check that keys arrive
		// (with K, which the game does not use; a frame can take seconds on a loaded machine, keys are seen once per frame)
		boolean keysArrive = false;
		// Up to 10 tries, each with a 500 ms pause and up to 10 s of waiting, so a display that
		// never delivers keys fails after roughly 105 s.
		for (int tries = 0; !keysArrive && tries < 10; tries++) {
			GLFW.glfwFocusWindow(GameLoop.window);
			robot.delay(500);
			robot.keyPress(KeyEvent.VK_K);
			keysArrive = waitFor(10000, () -> MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_K));
			robot.keyRelease(KeyEvent.VK_K);
		}
		assertTrue(keysArrive, "key input does not reach the game window");
		// Waits for the release too, so no test starts with K still held in the game's key state.
		waitFor("the game to see K go", () -> !MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_K));
	}

	@AfterAll
	void restore() {
		System.setOut(originalOut);
		System.setErr(originalErr);
		// Closes the window only if the main game thread is still alive, which is the case when
		// escapeOnReleaseQuits did not get to quit.
		if (gameThread("MainGameThread") != null) GLFW.glfwSetWindowShouldClose(GameLoop.window, true);
	}

	// ***** jobs ***** //

	@Test
	@Order(1)
	void startsWithConsoleFullScreenWindowCapturedCursorAndHud() {
		boolean console = false;
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && f.getTitle().equals("Tile World 3 tw3v13 - console")) console = true;
		assertTrue(console, "console window");

		// A non-zero monitor handle means GLFW put the window in full screen mode.
		assertNotEquals(0, GLFW.glfwGetWindowMonitor(GameLoop.window), "full screen");
		int[] w = new int[1], h = new int[1];
		GLFW.glfwGetWindowSize(GameLoop.window, w, h);
		assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width, w[0]);
		assertEquals(Toolkit.getDefaultToolkit().getScreenSize().height, h[0]);
		assertEquals(GLFW.GLFW_CURSOR_DISABLED, GLFW.glfwGetInputMode(GameLoop.window, GLFW.GLFW_CURSOR));

		// the player stands near the spawn (56, 134), and the FOV has zoomed from 10 to 60
		synchronized (updateLoop) {
			float dx = player.getxPos() - 56, dz = player.getzPos() - 134;
			assertTrue(Math.sqrt(dx * dx + dz * dz) < 5.5, "spawn at " + player.getxPos() + ", " + player.getzPos());
		}
		waitFor("standing on the ground", () -> !player.isInAir() && Math.abs(player.getyPos()) < 0.05);
		waitFor("FOV 60", () -> Math.abs(player.getCamera().getFOV() - 60) < 0.5);

		// sky above, terrain below, white crosshair in the middle, white HUD text at the top left and bottom
		waitFor("sky, terrain, crosshair and HUD on screen", () -> {
			BufferedImage s = screen();
			// Sky is sampled 60 px below the top and ground 150 px above the bottom; on a 1080
			// high screen centerY is 540, so the ground pixel is at y = 930.
			int sky = s.getRGB(centerX, 60), ground = s.getRGB(centerX, 2 * centerY - 150);
			// The sky pixel must be mostly blue and the ground pixel mostly green, the exact
			// centre white, over 50 white pixels in the 500 by 40 top-left corner and over 200 in
			// an 800 by 40 strip near the bottom.
			return blue(sky) > green(sky) && blue(sky) > red(sky) && green(ground) > red(ground) && green(ground) > blue(ground)
					&& isWhite(s.getRGB(centerX, centerY)) && whitePixels(s, 0, 0, 500, 40) > 50
					&& whitePixels(s, centerX - 400, 2 * centerY - 50, centerX + 400, 2 * centerY - 10) > 200;
		});
	}

	@Test
	@Order(2)
	void f1HidesTheGuiF2TogglesTheFpsLimitF3TogglesTheDebugText() {
		// White pixel counts in the 700 by 500 top-left area tell the modes apart: under 2000
		// without debug text, over 5000 with it.
		waitFor("no debug text", () -> whitePixels(screen(), 0, 0, 700, 500) < 2000);
		tap(KeyEvent.VK_F3);
		waitFor("debug text", () -> Settings.debugMode && whitePixels(screen(), 0, 0, 700, 500) > 5000);
		tap(KeyEvent.VK_F3);
		waitFor("debug text off", () -> !Settings.debugMode && whitePixels(screen(), 0, 0, 700, 500) < 2000);

		tap(KeyEvent.VK_F1);
		// The crosshair pixel at the centre stops being white while the GUI is hidden.
		waitFor("GUI hidden", () -> Settings.screenshootMode && !isWhite(screen().getRGB(centerX, centerY)));
		tap(KeyEvent.VK_F1);
		waitFor("GUI shown", () -> !Settings.screenshootMode && isWhite(screen().getRGB(centerX, centerY)));

		tap(KeyEvent.VK_F2);
		waitFor("FPS limit off", () -> !Settings.limitFPS);
		tap(KeyEvent.VK_F2);
		waitFor("FPS limit on", () -> Settings.limitFPS);
	}

	@Test
	@Order(3)
	void shiftF5ToF10ChangeGuiScaleRenderDistanceAndFog() {
		float distance = Settings.renderDictance, fog = Settings.fogDencity, gui = Settings.guiScale;
		robot.keyPress(KeyEvent.VK_SHIFT);
		try {
			// Shift is held for all six keys; each is held until the setting changes, because a
			// tap can fall between two frames.
			holdUntil(KeyEvent.VK_F7, "render distance at its minimum", () -> Settings.renderDictance == 16);
			// a chunk 40 ahead is no longer drawn
			float farX, farZ;
			synchronized (updateLoop) {
				// Pan 0 faces toward -z, so the point 40 units ahead is x + sin(pan) * 40 and z -
				// cos(pan) * 40.
				float pan = player.getCamera().getPanAngle();
				farX = (float) (player.getxPos() + Math.sin(pan) * 40);
				farZ = (float) (player.getzPos() - Math.cos(pan) * 40);
			}
			// farX and farZ are final after the locked block so the lambdas can use them.
			waitFor("far chunks culled", () -> !player.getCamera().shouldRender(farX, farZ));
			holdUntil(KeyEvent.VK_F8, "render distance up", () -> Settings.renderDictance > 40);
			waitFor("far chunks drawn again", () -> player.getCamera().shouldRender(farX, farZ));
			holdUntil(KeyEvent.VK_F9, "denser fog", () -> Settings.fogDencity > fog + 0.002f);
			holdUntil(KeyEvent.VK_F10, "thinner fog", () -> Settings.fogDencity < fog);
			holdUntil(KeyEvent.VK_F5, "smaller GUI", () -> Settings.guiScale > gui + 0.1f);
			holdUntil(KeyEvent.VK_F6, "larger GUI", () -> Settings.guiScale < gui);
		} finally {
			release(KeyEvent.VK_SHIFT);
			Settings.renderDictance = distance;
			Settings.fogDencity = fog;
			Settings.guiScale = gui;
		}
	}

	@Test
	@Order(4)
	void shiftF11AndF12MoveTheSunAndItsLight() {
		Sun sun = get("sun");
		Vector3f light = sun.getSunLightVector();
		// The private float is read by reflection; the (float) casts below fix the generic result
		// type so it unboxes before the comparison.
		float position = get(sun, "position");
		robot.keyPress(KeyEvent.VK_SHIFT);
		try {
			holdUntil(KeyEvent.VK_F12, "sun forward", () -> (float) get(sun, "position") > position + 0.5f);
			Vector3f moved = sun.getSunLightVector();
			// The light vector must move by more than 0.3 when the sun moves by more than 0.5.
			assertTrue(moved.minus(light).length() > 0.3f, "the light follows the sun");
			holdUntil(KeyEvent.VK_F11, "sun back", () -> (float) get(sun, "position") < position);
		} finally {
			release(KeyEvent.VK_SHIFT);
		}
	}

	@Test
	@Order(5)
	void theMouseTurnsAndTiltsTheViewWithTheTiltClamped() {
		float pan = player.getCamera().getPanAngle();
		waitFor("panned right", () -> {
			// The mouse is moved again on each poll, every 20 ms, until the turn has been seen.
			robot.mouseMove(centerX + 40, centerY);
			// IEEEremainder wraps the difference into -π to π, so crossing zero does not break it:
			// going from 6.2 to 0.5 gives -5.7, which becomes about 0.58.
			float turned = (float) Math.IEEEremainder(player.getCamera().getPanAngle() - pan, 2 * Math.PI);
			return turned > 0.4f && turned < 1.5f;
		});
		// pushed on down: the view settles at straight down, and never passes it
		waitFor("tilted fully down", () -> {
			robot.mouseMove(centerX, centerY + 200);
			float tilt = player.getCamera().getTiltAngle();
			// Asserted on every poll, so the test fails as soon as the tilt goes past straight
			// down by more than 1e-4.
			assertTrue(tilt >= -Math.PI / 2 - 1e-4, "tilt " + tilt);
			return tilt < -Math.PI / 2 + 1e-4;
		});
		look(0, 0);
	}

	@Test
	@Order(6)
	void wasdWalkRelativeToTheView() {
		look(0.5f, 0);
		int[] keys = { KeyEvent.VK_W, KeyEvent.VK_D, KeyEvent.VK_S, KeyEvent.VK_A };
		// Expected walking headings for W, D, S and A when the view is panned to 0.5 radians.
		double[] angles = { 0.5, 0.5 + Math.PI / 2, 0.5 + Math.PI, 0.5 - Math.PI / 2 };
		for (int i = 0; i < 4; i++) {
			teleport(56, 0, 134);
			float x, z;
			synchronized (updateLoop) {
				x = player.getxPos();
				z = player.getzPos();
			}
			robot.keyPress(keys[i]);
			// Walks until over 2 units from the start, enough for the direction to be measured
			// reliably.
			waitFor("walking", () -> Math.hypot(player.getxPos() - x, player.getzPos() - z) > 2);
			release(keys[i]);
			waitFor("stopping", () -> !player.isMoving());
			double walked;
			synchronized (updateLoop) {
				// Uses the same heading convention as the camera pan, 0 toward -z; moving dx 0.96
				// and dz -1.76 gives atan2(0.96, 1.76), about 0.5, which is W.
				walked = Math.atan2(player.getxPos() - x, -(player.getzPos() - z));
			}
			// The walked heading must match within 0.2 radians, wrapped as in the mouse test.
			assertEquals(0, Math.IEEEremainder(walked - angles[i], 2 * Math.PI), 0.2, KeyEvent.getKeyText(keys[i]));
		}
	}

	@Test
	@Order(7)
	void spaceJumps() {
		teleport(56, 0, 134);
		waitFor("on the ground", () -> !player.isInAir());
		// held until the update thread has seen it (a short tap can fall between two frames)
		holdUntil(KeyEvent.VK_SPACE, "in the air", () -> player.isInAir() && player.getyPos() > 0.5f);
		waitFor("landed", () -> !player.isInAir() && Math.abs(player.getyPos()) < 0.05f);
	}

	@Test
	@Order(8)
	void ctrlWSprintsWithAWiderView() {
		look(0, 0);
		teleport(56, 0, 140);
		robot.keyPress(KeyEvent.VK_CONTROL);
		robot.keyPress(KeyEvent.VK_W);
		try {
			// The FOV widens above 72 while sprinting, from the 60 checked at the start.
			waitFor("sprinting with FOV 75", () -> player.isSprinting() && player.getCamera().getFOV() > 72);
		} finally {
			release(KeyEvent.VK_W);
			release(KeyEvent.VK_CONTROL);
		}
		waitFor("sprint ends with W", () -> !player.isSprinting());
	}

	@Test
	@Order(9)
	void leftShiftSneaksWithALowerEye() {
		teleport(56, 0, 134);
		robot.keyPress(KeyEvent.VK_SHIFT);
		try {
			// While sneaking the camera sits 1.5 above the feet, within 0.1.
			waitFor("sneaking, eye 1.5 above the feet", () -> player.isSneaking()
					&& Math.abs(player.getCamera().getYpos() - player.getyPos() - 1.5f) < 0.1f);
		} finally {
			release(KeyEvent.VK_SHIFT);
		}
		waitFor("standing again", () -> !player.isSneaking());
	}

	@Test
	@Order(10)
	void wallsAndTreesBlockLowStepsAreClimbed() {
		look(0, 0);
		teleport(91, 0, 128);
		robot.keyPress(KeyEvent.VK_W);
		try {
			// The wall is at z = 124; the player must stop before z = 125.2 with a collision tile
			// reported.
			waitFor("stopped by the brick wall at z = 124", () -> player.getzPos() < 125.2f && player.getCollisionTile() != null);
			float stopped = ticks();
			waitFor("pushing on for 70 ticks", () -> {
				// Checked on every poll during the 70 ticks, so any step through the wall fails at
				// once.
				assertTrue(player.getzPos() > 124.85f, "z = " + player.getzPos());
				return ticks() > stopped + 70;
			});
		} finally {
			release(KeyEvent.VK_W);
		}

		// sprinting into the Oak at (44, 116): its box reaches 0.6 from its middle, the player's 0.4; the bump ends the sprint
		teleport(44, 0, 119);
		robot.keyPress(KeyEvent.VK_CONTROL);
		robot.keyPress(KeyEvent.VK_W);
		try {
			waitFor("stopped by the oak, no longer sprinting", () -> player.getzPos() < 117.2f && player.getCollisionEntity() instanceof Oak
					&& !player.isSprinting());
			float stopped = ticks();
			waitFor("pushing on for 70 ticks", () -> {
				assertTrue(player.getzPos() > 116.95f, "z = " + player.getzPos());
				return ticks() > stopped + 70;
			});
		} finally {
			release(KeyEvent.VK_W);
			release(KeyEvent.VK_CONTROL);
		}

		// Pan π faces +z, so walking from z = 144 heads toward the stone near z = 150.
		look((float) Math.PI, 0);
		teleport(56, 0, 144);
		// A one-element array so the lambda can keep the height last seen when z rounds to 150;
		// above 0.15 means the step was climbed.
		float[] onDarkStone = { 0 };
		robot.keyPress(KeyEvent.VK_W);
		try {
			waitFor("up on the dark stone", () -> {
				if (Math.round(player.getzPos()) == 150) onDarkStone[0] = player.getyPos();
				return onDarkStone[0] > 0.15f;
			});
		} finally {
			release(KeyEvent.VK_W);
		}
		look(0, 0);
	}

	@Test
	@Order(11)
	void swimsInWaterWithoutJumping() {
		teleport(35.5f, 0, 133.5f);
		// In water the feet go below 0 and the eye is 0.5 above them, within 0.15.
		waitFor("swimming with the eye 0.5 above", () -> player.isSwiming() && player.getyPos() < 0
				&& Math.abs(player.getCamera().getYpos() - player.getyPos() - 0.5f) < 0.15f);
		robot.keyPress(KeyEvent.VK_SPACE);
		try {
			waitFor("the game to see SPACE", () -> MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_SPACE));
			float pressed = ticks();
			waitFor("SPACE held for 200 ticks", () -> {
				// SPACE is held for 200 ticks while the feet must stay below 0 throughout.
				assertTrue(player.getyPos() < 0, "jumped out of the water");
				return ticks() > pressed + 200;
			});
		} finally {
			release(KeyEvent.VK_SPACE);
		}
		// Teleported with y 0.5 on land so swimming ends and the player lands.
		teleport(56, 0.5f, 134);
		waitFor("out of the water", () -> !player.isSwiming() && !player.isInAir());
	}

	@Test
	@Order(12)
	void walkingBobsAndRollsTheView() {
		look(0, 0);
		teleport(56, 0, 142);
		// Each minimum starts above and each maximum below any expected value, so the first sample
		// replaces both.
		float[] roll = { 1, -1 }, eye = { 10, -10 }; // lowest, highest seen
		robot.keyPress(KeyEvent.VK_W);
		try {
			// (walking on into the button at (56, 122) keeps the walk cycle going)
			waitFor("the view bobbing and rolling", () -> {
				float r = player.getCamera().getRollAngle(), e = player.getCamera().getYpos() - player.getyPos();
				roll[0] = Math.min(roll[0], r);
				roll[1] = Math.max(roll[1], r);
				eye[0] = Math.min(eye[0], e);
				eye[1] = Math.max(eye[1], e);
				// Done once the roll has varied by over 0.005 and the eye height by over 0.03.
				return roll[1] - roll[0] > 0.005f && eye[1] - eye[0] > 0.03f;
			});
		} finally {
			release(KeyEvent.VK_W);
		}
	}

	@Test
	@Order(13)
	void lookingAtAnEntityShowsIt() {
		teleport(44, 0, 120);
		// the Oak at (44, 116): the ray aims 1 above its base (-0.2), from the eye at 1.7
		look(0, (float) Math.atan2(-0.9, 4));
		waitFor("looking at the oak", () -> player.getSelectedEntity() instanceof Oak);
		// The "Looking at" text must give over 300 white pixels in a 1000 by 90 band near the top
		// centre.
		waitFor("\"Looking at\" at the top", () -> whitePixels(screen(), centerX - 500, 20, centerX + 500, 110) > 300);
		look(0, 0);
		waitFor("looking at nothing", () -> player.getSelectedEntity() == null);
	}

	@Test
	@Order(14)
	void leftClickPressesALookedAtButton() {
		// Found first so the selection can be compared by identity; the 2.5 in the tilt below is
		// the distance from z = 124.5 to 122.
		Button button = find(Button.class, 56, 122);
		teleport(56, 0, 124.5f);
		look(0, (float) Math.atan2(-0.9, 2.5));
		waitFor("looking at the button", () -> player.getSelectedEntity() == button);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		try {
			// Compares object identity of the button's private model fields, read by reflection.
			waitFor("button pressed", () -> get(button, "model") == get(button, "pressedModel"));
		} finally {
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		}
		waitFor("button up again", () -> get(button, "model") == get(button, "normalModel"));
		look(0, 0);
	}

	@Test
	@Order(15)
	void noJoystickMeansNoJoystickInput() {
		// With no joystick every listed axis reads 0 and every listed button false; the update
		// thread must keep running at over 100 updates a second.
		for (int axis : new int[] { 0, 1, 3, 4 }) {
			assertEquals(0, JoystickHandler.pollAxes(axis));
			assertEquals(0, JoystickHandler.pollAxesCubed(axis));
		}
		for (int b : new int[] { 0, 2, 5 }) assertFalse(JoystickHandler.pollButton(b));
		UpdateLoop loop = get("updateLoop");
		waitFor("the update thread runs on", () -> gameThread("GameUpdateThread") != null && loop.getUpdatesPerSek() > 100);
	}

	@Test
	@Order(16)
	void mapPropsStandAtTheirPixels() {
		// Each find fails unless an entity of that class stands at exactly that x and z with y at
		// -0.2.
		find(Oak.class, 44, 116);
		find(Fir.class, 48, 116);
		find(Hedge.class, 64, 116);
		find(LargeStone.class, 68, 116);
		find(Cacti.class, 77, 109);
		find(Button.class, 56, 122);
		find(Collectable.class, 52, 118);
		find(Collectable.class, 60, 118);
		find(Collectable.class, 56, 112);
	}

	@Test
	@Order(17)
	void theSkyFollowsTheCameraAndTurns() {
		SkyBox sky = get("skyBox");
		float rotation = get(sky, "rotation");
		// Any increase of the sky's private rotation above 0.001 shows it is turning.
		waitFor("the sky turning", () -> (float) get(sky, "rotation") > rotation + 0.001f);
	}

	@Test
	@Order(18)
	void aBirdCirclesNearTheStart() {
		Bird bird = null;
		float cx, cz, x;
		synchronized (updateLoop) {
			// The last Bird in the list is the one checked.
			for (int i = 0; i < entities.size(); i++)
				if (entities.get(i) instanceof Bird) bird = (Bird) entities.get(i);
			cx = get(bird, "centerX");
			cz = get(bird, "centerZ");
			x = bird.getxPos();
			// The bird flies at height 8 on a circle of radius 16, within 0.2, around its private
			// centre.
			assertEquals(8, bird.getyPos(), 1e-6);
			assertEquals(16, Math.hypot(bird.getxPos() - cx, bird.getzPos() - cz), 0.2);
		}
		// Copied into an effectively final variable for the lambda.
		Bird b = bird;
		assertTrue(Math.hypot(cx - 56, cz - 134) < 5.5, "circles near the start");
		waitFor("flying", () -> Math.abs(b.getxPos() - x) > 0.5f);
	}

	@Test
	@Order(19)
	void aboutFiftyToastersFlyAroundThePlayer() {
		int toasters = 0;
		synchronized (updateLoop) {
			for (int i = 0; i < entities.size(); i++) {
				Entity e = entities.get(i);
				if (e instanceof FlyingToaster) {
					toasters++;
					// Every toaster flies between heights 15 and 40 and within Manhattan distance
					// 402 of the player.
					assertTrue(e.getyPos() >= 15 && e.getyPos() <= 40);
					assertTrue(player.manhattanDistanceTo(e) < 402);
				}
			}
		}
		assertTrue(toasters >= 45 && toasters <= 50, toasters + " toasters");
		// Only the texture load line in the shared log shows toasters were drawn.
		waitFor("toasters drawn", () -> log.toString().contains("Loaded texture: textures/toasterFlip.png"));
	}

	@Test
	@Order(20)
	void walkingIntoTheCollectablesCollectsEachOnce() {
		look(0, 0);
		// The game's antalLoggor field must be 3, one for each collectable found below.
		int total = get("antalLoggor");
		assertEquals(3, total);
		Collectable[] all = { find(Collectable.class, 52, 118), find(Collectable.class, 60, 118), find(Collectable.class, 56, 112) };
		for (int i = 0; i < all.length; i++) {
			int collected = i + 1;
			// Starts 2.5 units on the +z side, and with the view at pan 0 walking goes toward -z
			// into the collectable.
			teleport(all[i].getxPos(), 0, all[i].getzPos() + 2.5f);
			robot.keyPress(KeyEvent.VK_W);
			try {
				// The count is cumulative, so the i-th collectable brings it to at least i + 1.
				waitFor("collected " + collected, () -> player.getCollectables().size() >= collected);
			} finally {
				release(KeyEvent.VK_W);
			}
			Collectable c = all[i];
			waitFor("removed from play", () -> !entities.contains(c));
		}
		assertEquals(3, player.getCollectables().size());
		// The congratulations text needs over 1000 white pixels in a band just above the screen
		// centre.
		waitFor("the congratulations", () -> whitePixels(screen(), 100, centerY - 110, 2 * centerX - 100, centerY - 40) > 1000);
	}

	@Test
	@Order(21)
	void escapeOnReleaseQuits() {
		robot.keyPress(KeyEvent.VK_ESCAPE);
		// The window must not be marked to close while ESCAPE is only held; quitting comes on
		// release.
		waitFor("the game to see ESCAPE", () -> MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_ESCAPE));
		assertFalse(GLFW.glfwWindowShouldClose(GameLoop.window), "quit on press");
		release(KeyEvent.VK_ESCAPE);
		waitFor("the game threads to end", () -> gameThread("MainGameThread") == null && gameThread("GameUpdateThread") == null);
		boolean console = false;
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable() && f.getTitle().startsWith("Tile World 3")) console = true;
		assertFalse(console, "console window closed");

		String text = log.toString();
		// The whole shared log must be free of these words from game start to quit.
		assertFalse(text.contains("Exception") || text.contains("[ErrorHandler]") || text.contains("error"), text);
	}

	// ***** helpers ***** //

	private void tap(int key) {
		robot.keyPress(key);
		release(key);
	}

	// lets the key go, and waits until the game has seen it go (a frame can take half a second here)
	private void release(int key) {
		robot.keyRelease(key);
		// AWT and GLFW number F1 to F12 contiguously, so VK_F3 maps to GLFW_KEY_F1 + 2; Shift and
		// Control map to the left-hand keys.
		int glfwKey = key >= KeyEvent.VK_F1 && key <= KeyEvent.VK_F12 ? GLFW.GLFW_KEY_F1 + key - KeyEvent.VK_F1
				: key == KeyEvent.VK_SHIFT ? GLFW.GLFW_KEY_LEFT_SHIFT
				: key == KeyEvent.VK_CONTROL ? GLFW.GLFW_KEY_LEFT_CONTROL
				: key == KeyEvent.VK_ESCAPE ? GLFW.GLFW_KEY_ESCAPE
				: key; // letters and space have the same codes
		waitFor("the game to see the key go", () -> !MyKeyCallback.isKeyDown(glfwKey));
	}

	private void holdUntil(int key, String what, BooleanSupplier condition) {
		robot.keyPress(key);
		try {
			waitFor(what, condition);
		} finally {
			release(key);
		}
	}

	// moves the player, between two ticks
	private void teleport(float x, float y, float z) {
		// Waits for any walk to stop first so leftover momentum does not carry the player away
		// from the new spot.
		waitFor("stopped before moving", () -> !player.isMoving());
		synchronized (updateLoop) {
			player.setxPos(x);
			// Placed 0.05 above the target so the player falls onto the ground instead of starting
			// inside it.
			player.setyPos(y + 0.05f);
			player.setzPos(z);
		}
		// Swimming also counts as settled, because in water the player can stay in the air state.
		waitFor("on the ground", () -> !player.isInAir() || player.isSwiming());
	}

	// turns the view as the mouse would
	private void look(float pan, float tilt) {
		// set again while waiting: a mouse move still on its way may land after the first set
		waitFor("view turned", () -> {
			// Targets are set on every poll, so a late mouse move cannot leave the view elsewhere.
			player.getCamera().setTargetPanAngle(pan);
			player.getCamera().setTargetTiltAngle(tilt);
			return Math.abs(Math.IEEEremainder(player.getCamera().getPanAngle() - pan, 2 * Math.PI)) < 0.005
					&& Math.abs(player.getCamera().getTiltAngle() - tilt) < 0.005;
		});
	}

	// the game's clock: the sky turns a fixed step every tick
	private float ticks() {
		// Rotation divided by its step gives the tick count: rotation 1.5 with a step of 0.001
		// means 1500 ticks.
		SkyBox sky = get("skyBox");
		return (float) get(sky, "rotation") / (float) get(sky, "ROTATION_SPEED");
	}

	private <T extends Entity> T find(Class<T> type, float x, float z) {
		synchronized (updateLoop) {
			for (int i = 0; i < entities.size(); i++) {
				Entity e = entities.get(i);
				// x and z must match exactly as floats; y must be within 1e-6 of -0.2.
				if (type.isInstance(e) && e.getxPos() == x && e.getzPos() == z && Math.abs(e.getyPos() + 0.2f) < 1e-6) return type.cast(e);
			}
		}
		// fail throws, so the return below is never reached.
		fail("no " + type.getSimpleName() + " at (" + x + ", " + z + ")");
		return null;
	}

	private static Thread gameThread(String name) {
		// Looks among all live threads by name, which is how the game's end is detected.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals(name) && t.isAlive()) return t;
		return null;
	}

	private BufferedImage screen() {
		return robot.createScreenCapture(new java.awt.Rectangle(0, 0, 2 * centerX, 2 * centerY));
	}

	/**
	 * Counts over half-open ranges: x from x0 to x1 - 1 and y from y0 to y1 - 1.
	 */
	private static int whitePixels(BufferedImage s, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				if (isWhite(s.getRGB(x, y))) n++;
		return n;
	}

	/**
	 * A pixel counts as white only if every channel is above 220.
	 */
	private static boolean isWhite(int rgb) { return red(rgb) > 220 && green(rgb) > 220 && blue(rgb) > 220; }
	/**
	 * Channels are unpacked from the ARGB int that BufferedImage.getRGB returns.
	 */
	private static int red(int rgb) { return (rgb >> 16) & 0xff; }
	private static int green(int rgb) { return (rgb >> 8) & 0xff; }
	private static int blue(int rgb) { return rgb & 0xff; }

	// checks the condition between two ticks of the update thread
	private boolean waitFor(long timeout, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeout;
		while (System.currentTimeMillis() < end) {
			// Holding the loop's monitor keeps the condition from running in the middle of a tick;
			// before updateLoop is known, this object stands in as the lock.
			synchronized (updateLoop != null ? updateLoop : this) {
				if (condition.getAsBoolean()) return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early and reports the condition as not met.
				return false;
			}
		}
		return false;
	}

	private void waitFor(String what, BooleanSupplier condition) {
		if (!waitFor(TIMEOUT, condition)) {
			try {
				// Write failures are ignored so the time-out message is still reported.
				javax.imageio.ImageIO.write(screen(), "png", new java.io.File("target/GameJobsTest-failed.png"));
			} catch (Exception e) {
			}
			fail("timed out waiting for " + what + " (screen in target/GameJobsTest-failed.png)");
		}
	}

	private <T> T get(String field) {
		return get(game, field);
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(Object o, String name) {
		// Walks up the class chain, so fields declared in a superclass are found too.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// The caller's target type decides T; a field of another type fails with a
				// ClassCastException at the call site.
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// declared in a superclass
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("no field " + name + " in " + o.getClass());
	}

	/**
	 * Writes each byte to both streams; only the copy into the shared log is locked, so out and
	 * err writes do not interleave inside it, and flush reaches only the first stream.
	 */
	private static class Tee extends OutputStream {
		private final OutputStream a, b;
		Tee(OutputStream a, OutputStream b) { this.a = a; this.b = b; }
		@Override public void write(int c) throws java.io.IOException { a.write(c); synchronized (b) { b.write(c); } }
		@Override public void write(byte[] buf, int off, int len) throws java.io.IOException { a.write(buf, off, len); synchronized (b) { b.write(buf, off, len); } }
		@Override public void flush() throws java.io.IOException { a.flush(); }
	}
}
