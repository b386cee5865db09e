/*
 * Checks terrain heights, normals, model matrices and collision and pushing against the game's
 * real world, comparing World results with heights read straight from the same height map image.
 * Because the class uses one instance for all tests, openWorld runs once, opens a hidden GLFW
 * window and makes its GL context current before the Loader and World are built, and closeWorld
 * tears it all down. The collision tests move entities by sending W key events through the shared
 * key callback and then updating dynamic entities tick by tick.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.system.MemoryUtil;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;
import se.draratia.axelsdiy.statesofrealization.models.OBJFileLoader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * The rules the walking and pushing rest on, on the real world (height map) with the
 * entities the game uses. Needs an X display: a hidden 64x64 window gives the GL context the
 * Loader and World need.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CollisionAndTerrainTest {

	/**
	 * The tile is placed at this y, and its vertices must reach down to DECK_TOP - 1 = 2.7.
	 */
	private static final float DECK_TOP = 3.7f; // BridgeElement at y 3.7, its box reaches up to y 3.7

	private GLFWErrorCallback errorCallback;
	private long window;
	private Loader loader;
	private World world;
	private BufferedImage heightMap;
	private MyKeyCallback keys;

	@BeforeAll
	void openWorld() throws Exception {
		// Without a display the assumption aborts the whole class as skipped rather than failed;
		// window then keeps its default 0, which closeWorld checks.
		assumeTrue(System.getenv("DISPLAY") != null, "needs an X display");
		// Set before glfwInit so that init failures are printed too; the field keeps it so it can
		// be freed last.
		errorCallback = GLFWErrorCallback.createPrint(System.err).set();
		assertTrue(GLFW.glfwInit());
		GLFW.glfwDefaultWindowHints();
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
		window = GLFW.glfwCreateWindow(64, 64, "CollisionAndTerrainTest", MemoryUtil.NULL, MemoryUtil.NULL);
		assertNotEquals(MemoryUtil.NULL, window);
		// The context must be current and the capabilities created before Loader or World issue
		// any GL call.
		GLFW.glfwMakeContextCurrent(window);
		GL.createCapabilities();
		loader = new Loader();
		world = new World(loader, window);
		// The same image World is built from, read here only to compute the expected heights.
		heightMap = ImageIO.read(getClass().getResource("/datamaps/heightmap.png"));
		keys = new MyKeyCallback();
	}

	@AfterAll
	void closeWorld() {
		// Reached after a skipped setup, when none of the resources below exist.
		if (window == MemoryUtil.NULL) {
			return;
		}
		// GL resources are released while the context is still current; only then is it unbound,
		// the window destroyed and GLFW terminated.
		keys.free();
		loader.cleanUp();
		GL.setCapabilities(null);
		GLFW.glfwMakeContextCurrent(MemoryUtil.NULL);
		GLFW.glfwDestroyWindow(window);
		GLFW.glfwTerminate();
		errorCallback.free();
	}

	/** Height of a height map pixel: (RGB24 / 2^23 - 1) * 8. */
	private float pixelHeight(int x, int z) {
		// The mask drops the alpha byte. Example: 0xC00000 = 12582912 gives 12582912 / 8388608 =
		// 1.5, minus 1 is 0.5, times 8 is a height of 4; 0x800000 gives 0.
		int rgb = heightMap.getRGB(x, z) & 0xFFFFFF;
		return (float) ((rgb / 8388608.0 - 1) * 8);
	}

	@Nested
	class TerrainHeight {

		@Test
		void heightsComeFromTheHeightMapAlsoAcrossChunkBorders() {
			// z 490 runs over both banks and the lake; x 416, 448 and 480 are chunk borders
			int z = 490;
			// Guards against a vacuous pass: on flat ground interpolation would be equal to any
			// single pixel.
			boolean sawSlope = false;
			for (int x = 400; x <= 520; x++) {
				// At whole coordinates the world must return the pixel exactly, including on chunk
				// borders.
				assertEquals(pixelHeight(x, z), world.getHeight(x, z), 1e-4f, "x " + x);
				float between = world.getHeight(x + 0.5f, z + 0.25f);
				// Bilinear interpolation at x + 0.5, z + 0.25: each row is averaged across x and x
				// + 1, then the rows are weighted 0.75 and 0.25. Example: row z pixels 2 and 4,
				// row z + 1 pixels 6 and 6 give 0.75 * 3 + 0.25 * 6 = 3.75.
				float expected = 0.75f * (pixelHeight(x, z) + pixelHeight(x + 1, z)) / 2
						+ 0.25f * (pixelHeight(x, z + 1) + pixelHeight(x + 1, z + 1)) / 2;
				assertEquals(expected, between, 1e-4f, "x " + (x + 0.5f));
				sawSlope |= pixelHeight(x, z) != pixelHeight(x + 1, z);
			}
			assertTrue(sawSlope, "the test line must cross a slope");
		}

		@Test
		void positionsOutsideTheMapUseTheEdge() {
			assertEquals(world.getHeight(0f, 300f), world.getHeight(-20f, 300f));
			assertEquals(world.getHeight(1023f, 300f), world.getHeight(5000f, 300f));
			// Both x 1023 and x 5000 must clamp to pixel column 991, where the last chunk ends.
			assertEquals(pixelHeight(991, 300), world.getHeight(5000f, 300f), 1e-4f, "the last chunk's edge, not a missing chunk");
			assertEquals(world.getHeight(300f, 0f), world.getHeight(300f, -7f));
		}

		@Test
		void normalsLeanAwayFromTheRise() {
			// At this point the ground is expected to be level, so the normal points straight up.
			Vector3f flat = world.getNormal(520, 520);
			assertEquals(0, flat.x1, 1e-4f);
			assertEquals(1, flat.x2, 1e-4f);
			int rising = findSlope(true);
			int falling = findSlope(false);
			assertTrue(world.getNormal(rising, 490).x1 < -0.05f, "ground rising towards +x");
			assertTrue(world.getNormal(falling, 490).x1 > 0.05f, "ground falling towards +x");
		}

	}

	/** The steepest land point on z 490 where the ground rises (or falls) towards +x. */
	private int findSlope(boolean rising) {
		// -1 marks "nothing found"; the assertion below fails the calling test in that case.
		int best = -1;
		float bestSlope = 0;
		for (int x = 400; x < 520; x++) {
			// Central difference over x - 1 to x + 1.
			float slope = pixelHeight(x + 1, 490) - pixelHeight(x - 1, 490);
			// Flipping the sign lets the same maximum search find the steepest fall.
			if (!rising) {
				slope = -slope;
			}
			// All three pixels must be above 0.5 so the point lies on a bank and not in the lake;
			// the strict > keeps the first x on ties.
			if (pixelHeight(x, 490) > 0.5f && pixelHeight(x - 1, 490) > 0.5f && pixelHeight(x + 1, 490) > 0.5f && slope > bestSlope) {
				bestSlope = slope;
				best = x;
			}
		}
		assertTrue(best > 0, "no slope found");
		return best;
	}

	@Nested
	class ModelMatrices {

		private Vector4f place(Entity entity, float x, float y, float z) {
			// w = 1 so the matrix's translation is applied, giving a world position.
			return entity.getModelMatrix().multipy(new Vector4f(x, y, z, 1));
		}

		@Test
		void theBridgeTilesLieUnscaledOnTheirCollisionBoxes() {
			BridgeElement element = new BridgeElement(world, loader, 455, DECK_TOP, 490);
			// what the player sees is what he stands on: the tile, turned a quarter round the y axis and
			// not scaled, spans its box x 452.5..457.5, y 2.7..3.7, z 488.5..491.5 (5 long: the deck is closed)
			ArrayList<Float> vertices = OBJFileLoader.loadOBJ("/models/bridgeElement.obj").getVerticesList();
			// Starting at the extremes lets the first vertex set both bounds; -Float.MAX_VALUE is
			// used because Float.MIN_VALUE is the smallest positive float.
			float[] min = { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE };
			float[] max = { -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
			// The list holds flat x, y, z triples.
			for (int i = 0; i < vertices.size(); i += 3) {
				Vector4f v = place(element, vertices.get(i), vertices.get(i + 1), vertices.get(i + 2));
				float[] p = { v.x1, v.x2, v.x3 };
				for (int axis = 0; axis < 3; axis++) {
					min[axis] = Math.min(min[axis], p[axis]);
					max[axis] = Math.max(max[axis], p[axis]);
				}
			}
			assertEquals(452.5f, min[0], 1e-4f);
			assertEquals(457.5f, max[0], 1e-4f);
			assertEquals(DECK_TOP - 1, min[1], 1e-4f);
			assertEquals(DECK_TOP, max[1], 1e-4f);
			assertEquals(488.5f, min[2], 1e-4f);
			assertEquals(491.5f, max[2], 1e-4f);
		}

		@Test
		void grassStandsOnTheGround() {
			Grass grass = new Grass(world, loader, 601.5f, 600.5f);
			Vector4f root = place(grass, 0, 0, 0);
			assertEquals(world.getHeight(601.5f, 600.5f), root.x2, 1e-4f, "grass stands on the ground");
			assertEquals(601.5f, root.x1, 1e-4f);
		}

	}

	@Nested
	class CollisionAndPushing {

		/**
		 * The same list is handed to Player and Crate, so each entity sees the others; entities
		 * are updated in the order they were added.
		 */
		private ArrayList<CollidableEntity> collidables = new ArrayList<CollidableEntity>();
		private Player player;

		@AfterEach
		void releaseKeys() {
			// Releases W even when a test fails mid-walk, because the key state is reached through
			// a static method and can reach the next test.
			keys.invoke(window, GLFW.GLFW_KEY_W, 0, GLFW.GLFW_RELEASE, 0);
			MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_W);
		}

		private Player playerAt(float x, float y, float z) {
			player = new Player(null, collidables, world);
			player.setxPos(x);
			player.setyPos(y);
			player.setzPos(z);
			// Added only after the position is set, so the player joins the tick order last.
			collidables.add(player);
			return player;
		}

		/** Runs game ticks as GameLoop does: the dynamic entities update in list order. */
		private void tick(int ticks) {
			for (int i = 0; i < ticks; i++) {
				// Iterates over a copy, so an update that changes the list cannot break the loop.
				for (CollidableEntity entity : new ArrayList<CollidableEntity>(collidables)) {
					if (entity instanceof DynamicEntity) {
						((DynamicEntity) entity).update();
					}
				}
			}
		}

		private void walkForward(int ticks) {
			keys.invoke(window, GLFW.GLFW_KEY_W, 0, GLFW.GLFW_PRESS, 0);
			tick(ticks);
			keys.invoke(window, GLFW.GLFW_KEY_W, 0, GLFW.GLFW_RELEASE, 0);
		}

		@Test
		void boxesThatOnlyTouchDoNotCollide() {
			CollisionBox box = new CollisionBox(0, 0, 0, 1, 1, 1);
			// A shift of 0.9 on every axis must count as an overlap, while a shift of exactly 1
			// along x or y must not.
			assertTrue(box.collidingWith(new CollisionBox(0.9f, 0.9f, 0.9f, 1, 1, 1)));
			assertFalse(box.collidingWith(new CollisionBox(1, 0, 0, 1, 1, 1)));
			assertFalse(box.collidingWith(new CollisionBox(0, 1, 0, 1, 1, 1)));
			assertFalse(box.collidingWith(new CollisionBox(0.5f, 0.5f, -1.5f, 1, 1, 1)));
		}

		@Test
		void aPlayerCanWalkOutOfABoxItAlreadyOverlaps() {
			collidables.add(new Stone(world, loader, 510, 510));
			// The player starts 0.3 inside the stone's position, so its box already overlaps the
			// stone's.
			playerAt(510, world.getHeight(510f, 510f), 510.3f);
			walkForward(300);
			assertTrue(player.getzPos() < 508, "stuck in the stone: " + player);
		}

		@Test
		void standingOnTopOfAMovingCrateCarriesThePlayer() {
			Crate crate = new Crate(world, loader, collidables, 500, 497);
			collidables.add(crate);
			// Lets the crate settle on the ground before the player is placed on its top, 1.0
			// above it.
			tick(10);
			playerAt(500, crate.getyPos() + 1.0f, 497);
			crate.impulseX(0.05f);
			float crateStart = crate.getxPos();
			float playerStart = player.getxPos();
			tick(100);
			float crateMoved = crate.getxPos() - crateStart;
			assertTrue(crateMoved > 1, "crate did not move: " + crate);
			// The player's x shift must match the crate's within 0.3.
			assertEquals(crateMoved, player.getxPos() - playerStart, 0.3f, "player left behind: " + player);
			assertEquals(crate.getyPos() + 1.0f, player.getyPos(), 0.05f, "not on top of the crate");
		}

		@Test
		void aCrateOnASlopeSlidesDownAndLeansWithTheGround() {
			int x = findSlope(true); // ground rises towards +x, so the crate slides towards -x
			Crate crate = new Crate(world, loader, collidables, x, 490);
			collidables.add(crate);
			// Sixty ticks are enough for a visible slide, yet short enough that the crate is still
			// on the slope.
			tick(60);
			assertTrue(crate.getxPos() < x - 0.05f, "did not slide downhill: " + crate);
			Vector3f normal = world.getNormal(crate.getxPos(), crate.getzPos());
			// Checked at the crate's new position so the lean is compared against ground that
			// still slopes.
			assertTrue(normal.x1 < -0.05f, "test crate must still be on the slope");
			// w = 0 turns the up axis without translating it.
			Vector4f up = crate.getModelMatrix().multipy(new Vector4f(0, 1, 0, 0));
			Vector3f leaning = new Vector3f(up.x1, up.x2, up.x3).normalize();
			// A dot product above 0.99 means the crate's up axis is within about 8 degrees of the
			// ground normal.
			assertTrue(leaning.dot(normal.normalize()) > 0.99f, "crate does not lean like the ground: " + leaning + " " + normal);
		}

	}

}
