package se.draratia.axelsdiy.tileworld3.entities;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;

import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

/**
 * The rules the jobs rest on, with the real world8 map loaded on this thread
 * (it opens the game's window and GL context through LWJGLutil.initLWJGL, as GameLoop does).
 */
class WorldRulesTest {

	private static long window;
	private static ArrayList<Entity> entities = new ArrayList<Entity>();
	private static TileMap map;

	@BeforeAll
	static void openTheWorld() {
		// Opened first: the map, the models and the VBO readback below need a current GL context
		// on this thread.
		window = LWJGLutil.initLWJGL();
		map = new TileMap(entities);
	}

	@AfterAll
	static void close() {
		// Released before the window is destroyed, while the GL context still exists.
		LWJGLutil.releseTextures();
		GLFW.glfwDestroyWindow(window);
		GLFW.glfwTerminate();
	}

	@AfterEach
	void releaseKeys() {
		// Key state outlives a test, so a test that fails mid-walk would otherwise leave keys held
		// for the next one.
		for (int key : new int[] { GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_LEFT_CONTROL })
			key(key, GLFW.GLFW_RELEASE);
	}

	private static void key(int key, int action) {
		// Drives the same callback GLFW would, so no real input events are needed.
		LWJGLutil.keyCallback.invoke(window, key, 0, action, 0);
	}

	// a player standing at (x, z), looking along pan (0 = toward -z, PI = toward +z)
	private static Player playerAt(float x, float z, float pan) {
		Player p = new Player(x, z, entities, map);
		// Set again explicitly, so the start is exactly (x, 0, z) whatever the constructor places.
		p.setxPos(x);
		p.setzPos(z);
		p.setyPos(0);
		p.getCamera().setTargetPanAngle(pan);
		// Lets the camera settle on the target pan before anything is measured.
		for (int i = 0; i < 60; i++) p.tick(p.getCamera());
		return p;
	}

	private static void ticks(Player p, int n) {
		for (int i = 0; i < n; i++) p.tick(p.getCamera());
	}

	@Test
	void tilesTakeHeightSolidityAndLiquidFromTheirMapColour() {
		// colour, height, solid, liquid
		Object[][] rules = {
				{ Tile.GRASS_RGB_MAP, 0f, false, false },
				{ Tile.WATER_RGB_MAP, -0.4f, false, true },
				{ Tile.STONE_RGB_MAP, 0.1f, false, false },
				{ Tile.DARK_STONE_RGB_MAP, 0.2f, false, false },
				{ Tile.SAND_RGB_MAP, -0.2f, false, false },
				{ Tile.WOOD_3_RGB_MAP, 1f, true, false },
				{ Tile.OLD_WOOD_RGB_MAP, 1f, true, false },
				{ Tile.BRICK_WALL_RGB_MAP, 2f, true, false },
				{ Tile.STONE_BRICK_WALL_RGB_MAP, 3f, true, false },
				{ Tile.CACTI_RGB_MAP, -0.2f, false, false },
				{ Tile.COLLECTABLE_RGB_MAP, 0f, false, false },
				{ 0xff123456, 1f, true, false } };
		// Each colour builds a standalone tile; the unlisted colour at the end gets the solid,
		// height-1 fallback.
		for (Object[] rule : rules) {
			Tile t = new Tile(1, 1, (Integer) rule[0], map);
			String name = Integer.toHexString((Integer) rule[0]);
			assertEquals((Float) rule[1], t.getHeight(), 1e-6, name);
			assertEquals(rule[2], t.isSolid(), name);
			assertEquals(rule[3], t.isLiquid(), name);
		}

		// after loading: grass next to sand blends (column 8, -0.1), grass next to water turns to mud (-0.2)
		assertEquals(8, map.getTile(71, 110).getTextureXpos());
		assertEquals(-0.1f, map.getTile(71, 110).getHeight(), 1e-6);
		assertEquals(Tile.MUD_TEX_X_POS, map.getTile(42, 133).getTextureXpos());
		assertEquals(-0.2f, map.getTile(42, 133).getHeight(), 1e-6);
		// positions round to the nearest tile, and off the map the border tile is returned
		assertSame(map.getTile(86, 130), map.getTile(85.6f, 130.4f));
		assertSame(map.getTile(0, 50), map.getTile(-20, 50));
	}

	@Test
	void sprintingSneakingAndSwimmingChangeTheWalkingSpeed() {
		// from rest, with the same friction, the distance walked is proportional to the speed
		float walking = walked(56, 144, 0);
		// Guards the ratios below against dividing by a near-zero distance.
		assertTrue(walking > 3, "walked " + walking);
		assertEquals(1.7f, walked(56, 144, GLFW.GLFW_KEY_LEFT_CONTROL) / walking, 0.02f, "sprinting");
		assertEquals(0.3f, walked(56, 144, GLFW.GLFW_KEY_LEFT_SHIFT) / walking, 0.02f, "sneaking");
		// in the pond (x 30-41, z 128-139)
		assertEquals(10f / 35, walked(35.5f, 138.5f, 0) / walking, 0.02f, "swimming");
	}

	// how far a player walks toward -z in 150 ticks, with W and the given key held (0: none)
	private static float walked(float x, float z, int key) {
		// Pan 0 faces -z, so the distance walked is start minus end.
		Player p = playerAt(x, z, 0);
		float start = p.getzPos();
		// Pressed before W so the modifier applies from the first tick.
		if (key != 0) key(key, GLFW.GLFW_PRESS);
		key(GLFW.GLFW_KEY_W, GLFW.GLFW_PRESS);
		ticks(p, 150);
		// Released here so the next measurement starts from rest; the @AfterEach release only
		// matters after a failure.
		key(GLFW.GLFW_KEY_W, GLFW.GLFW_RELEASE);
		if (key != 0) key(key, GLFW.GLFW_RELEASE);
		return start - p.getzPos();
	}

	@Test
	void objModelsAreFannedIntoInterleavedTriangles() throws Exception {
		OBJmodel model = LWJGLutil.loadObj("/models/testSquare.obj");
		// A second load of the same path returns the cached instance.
		assertSame(model, LWJGLutil.loadObj("/models/testSquare.obj"));
		// The square's four corners fan into two triangles, giving 6 vertices.
		assertEquals(6, (int) field(model, "numberOfVertices"));

		// read back the uploaded VBO: x y z nx ny nz u v per vertex
		float[] data = new float[6 * 8];
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, (int) field(model, "glBufferHandle"));
		GL15.glGetBufferSubData(GL15.GL_ARRAY_BUFFER, 0, data);
		// Unbound so later GL calls do not touch the model's buffer.
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
		float[] secondTriangle = new float[24];
		// Floats 24-47 are vertices 3-5; a fan reuses the first corner (0, 0, 0) in every
		// triangle.
		System.arraycopy(data, 24, secondTriangle, 0, 24);
		assertArrayEquals(new float[] {
				0, 0, 0, 0, 0, 1, 0, 0,
				2, 3, 0, 0, 0, 1, 1, 1,
				0, 3, 0, 0, 0, 1, 0.5f, 1 }, secondTriangle, 1e-6f);

		// a missing file is reported (not fatal) and gives an empty model that draws nothing
		OBJmodel missing = LWJGLutil.loadObj("/models/noSuchModel.obj");
		assertEquals(0, (int) field(missing, "numberOfVertices"));
		missing.render();
		// Any GL error raised by rendering the empty model would show here.
		assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
