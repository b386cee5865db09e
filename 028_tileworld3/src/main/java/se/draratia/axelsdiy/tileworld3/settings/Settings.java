/*
 * Holds the game's constants: resource paths for the world map, textures, font and models; GLFW
 * key codes for options and movement; and a few mutable flags that are read and changed at
 * runtime.
 */
package se.draratia.axelsdiy.tileworld3.settings;

import org.lwjgl.system.glfw.GLFW;

/**
 * Paths with a leading slash, such as WORLD_PATH, are resolved from the classpath root by
 * Class.getResource; texture paths go to ResourceLoader through LWJGLutil.loadTex.
 */
public class Settings {

	/**
	 * Paths
	 */
	public static final String WORLD_PATH = "/worlds/world2.png",
			WORLD_TEXTURE_PATH = "textures/worldTextures.png",
			WORLD_TEXTURE_MARKED_PATH = "textures/worldTexturesMarked.png",
			LEAF_TEXTURE_PATH = "textures/treeLeafTex.png", TREE_TEXTURE_PATH = "textures/treeTex.png",
			FONT_TEXTURE_PATH = "fonts/ascii.png",
			SPHERE_MODEL_PATH = "/models/sphere.obj", TREE_MODEL_PATH = "/models/tree2.obj",
			LEAF_MODEL_PATH = "/models/treeLeafs.obj",

			MAIN_CHAR_HEAD_MODEL_PATH = "/models/mainCharHead.obj", MAIN_CHAR_TORSO_MODEL_PATH = "/models/mainCharTorso.obj",
			MAIN_CHAR_ARM_MODEL_PATH = "/models/mainCharArm.obj", MAIN_CHAR_LEG_MODEL_PATH = "/models/mainCharLeg.obj";

	/**
	 * Keys that can be pressed const values
	 */

	public static final int KEY_OPTION_PAUSE = GLFW.GLFW_KEY_P, KEY_OPTION_LIMIT_FPS = GLFW.GLFW_KEY_F1,
			KEY_OPTION_ZOOM_OUT = GLFW.GLFW_KEY_F2, KEY_OPTION_DUBUG = GLFW.GLFW_KEY_F3,
			KEY_OPTION_REDNER_INFO = GLFW.GLFW_KEY_F4, KEY_OPTION_SMOOTH_CAMERA = GLFW.GLFW_KEY_F5,
			KEY_OPTION_SHOW_ALL_SPRITES = GLFW.GLFW_KEY_F6, KEY_OPTION_FULLSCREEN = GLFW.GLFW_KEY_F11,
			KEY_WALK_RIGHT_ALT1 = GLFW.GLFW_KEY_RIGHT, KEY_WALK_RIGHT_ALT2 = GLFW.GLFW_KEY_D,
			KEY_WALK_UP_ALT1 = GLFW.GLFW_KEY_UP, KEY_WALK_UP_ALT2 = GLFW.GLFW_KEY_W,
			KEY_WALK_LEFT_ALT1 = GLFW.GLFW_KEY_LEFT, KEY_WALK_LEFT_ALT2 = GLFW.GLFW_KEY_A,
			KEY_WALK_DOWN_ALT1 = GLFW.GLFW_KEY_DOWN, KEY_WALK_DOWN_ALT2 = GLFW.GLFW_KEY_S,
			KEY_SPRINT = GLFW.GLFW_KEY_LEFT_CONTROL, KEY_SNEAK = GLFW.GLFW_KEY_LEFT_SHIFT;

	/**
	 * Debug
	 */

	public static boolean showRednerInfo = true, debugMode = false;

	/**
	 * Read at startup to choose a swap interval of 1 or 0, and toggled with F1 by the window
	 * callback.
	 */
	public static boolean limitFPS = false;

}
