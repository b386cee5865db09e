/*
 * Holds the game's fixed configuration: the title and version strings, classpath locations of data
 * maps, textures, models and shader sources, and the GLFW key codes bound to options and movement.
 * It also keeps mutable static flags that update(context) flips when their function keys are
 * pressed, so code reading fields such as debugMode or wireFrame sees the new value from its next
 * read on. The shader classes pass their vertex and fragment paths to their base constructor, and
 * Map opens the height map path through getResource.
 */
package se.draratia.axelsdiy.statesofrealization.settings;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;

public class Settings {
	public static final String GAME_TITLE = "States of Realization";
	public static final String GAME_VERION = "SoRv1";

	/**
	 * Paths with a leading slash are absolute on the classpath when passed to Class.getResource,
	 * as Map does with the height map.
	 */
	public static final String TERRAIN_HEIGHT_MAP_PATH = "/datamaps/heightmap.png";
	public static final String TERRAIN_TEXTURE_BLEND_MAP_PATH = "/datamaps/terrainTextureBlendMap.png";
	public static final String TERRAIN_OBJECT_MAP_PATH = "/datamaps/terrainObjectSpawnMap.png";
	public static final String ENTITY_SPAWN_MAP_PATH = "/datamaps/entitySpawnMap.png";

	public static final String FONT_TEXTURE_PATH = "fonts/default.png";
	public static final String SKY_TEXTURE_PATH = "textures/sky.png";
	public static final String TEST_TEXTURE_PATH = "textures/test.png";
	public static final String SINGLE_COLOR_TEXTURE_PATH = "textures/singleColor.png";
	public static final String GRASS_TEXTURE_PATH = "textures/grassy2.png";
	public static final String FERN_TEXTURE_PATH = "textures/fern.png";
	public static final String OAK_TEXTURE_PATH = "textures/oak.png";

	public static final String TEAPOT_MODEL_PATH = "/models/teapot.obj";
	public static final String BUNNY_MODEL_PATH = "/models/bunny.obj";
	public static final String DRAGON_MODEL_PATH = "/models/dragon.obj";
	public static final String QUAD_MODEL_PATH = "/models/quad.obj";
	public static final String CUBE_MODEL_PATH = "/models/cube.obj";
	public static final String FERN_MODEL_PATH = "/models/fern.obj";
	public static final String OAK_MODEL_PATH = "/models/oak.obj";

	public static final String STATIC_VERTEX_SHADER_PATH = "/shaders/staticVertexShader.glsl";
	public static final String STATIC_FARGMENT_SHADER_PATH = "/shaders/staticFragmentShader.glsl";
	public static final String TERRAIN_VERTEX_SHADER_PATH = "/shaders/terrainVertexShader.glsl";
	public static final String TERRAIN_FARGMENT_SHADER_PATH = "/shaders/terrainFragmentShader.glsl";
	public static final String GUI_VERTEX_SHADER_PATH = "/shaders/guiVertexShader.glsl";
	public static final String GUI_FARGMENT_SHADER_PATH = "/shaders/guiFragmentShader.glsl";

	/**
	 * Raw GLFW key codes; update reacts only to ESC, F1, F2, F3 and F10, the rest are plain
	 * constants here.
	 */
	public static final int KEY_OPTION_PAUSE = GLFW.GLFW_KEY_P;
	public static final int KEY_OPTION_ESCAPE = GLFW.GLFW_KEY_ESCAPE;
	public static final int KEY_OPTION_F1 = GLFW.GLFW_KEY_F1;
	public static final int KEY_OPTION_F2 = GLFW.GLFW_KEY_F2;
	public static final int KEY_OPTION_F3 = GLFW.GLFW_KEY_F3;
	public static final int KEY_OPTION_F4 = GLFW.GLFW_KEY_F4;
	public static final int KEY_OPTION_F5 = GLFW.GLFW_KEY_F5;
	public static final int KEY_OPTION_F6 = GLFW.GLFW_KEY_F6;
	public static final int KEY_OPTION_F7 = GLFW.GLFW_KEY_F7;
	public static final int KEY_OPTION_F8 = GLFW.GLFW_KEY_F8;
	public static final int KEY_OPTION_F9 = GLFW.GLFW_KEY_F9;
	public static final int KEY_OPTION_F10 = GLFW.GLFW_KEY_F10;
	public static final int KEY_OPTION_F11 = GLFW.GLFW_KEY_F11;
	public static final int KEY_OPTION_F12 = GLFW.GLFW_KEY_F12;
	public static final int KEY_WALK_RIGHT = GLFW.GLFW_KEY_D;
	public static final int KEY_WALK_FORWARD = GLFW.GLFW_KEY_W;
	public static final int KEY_WALK_LEFT = GLFW.GLFW_KEY_A;
	public static final int KEY_WALK_BACKWARD = GLFW.GLFW_KEY_S;
	public static final int KEY_JUMP = GLFW.GLFW_KEY_SPACE;
	public static final int KEY_SPRINT = GLFW.GLFW_KEY_LEFT_CONTROL;
	public static final int KEY_SNEAK = GLFW.GLFW_KEY_LEFT_SHIFT;

	/**
	 * Setting this field alone does not touch v-sync; only the F2 branch of update calls
	 * glfwSwapInterval.
	 */
	public static boolean limitFPS = true;
	public static boolean screenshootMode = false;
	public static boolean debugMode = true;
	public static boolean wireFrame = false;

	public static float renderDistance = 200f;

	/**
	 * Each key has its own if, so several toggles can happen in one call. glfwSwapInterval acts on
	 * the context current on the calling thread; the context argument is used only by the ESC
	 * branch.
	 */
	public static void update(long context) {
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_ESCAPE)) {
			System.out.println("GLFW_KEY_ESCAPE!!!");
			// This only raises the window's close flag; the window stays open until whatever polls
			// glfwWindowShouldClose acts on it.
			GLFW.glfwSetWindowShouldClose(context, 1);
		}
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F1)) {
			screenshootMode = !screenshootMode;
		}
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F2)) {
			limitFPS = !limitFPS;
			GLFW.glfwSwapInterval(limitFPS ? 1 : 0);	//Set v-sync
		}
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F3)) {
			debugMode = !debugMode;
		}
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F10)) {
			wireFrame = !wireFrame;
		}

	}
}
