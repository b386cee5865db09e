/*
 * Central constants for the game: classpath locations of textures, OBJ models and GLSL shader
 * pairs, GLFW key codes for actions, and a few mutable render flags. Loaders such as
 * LWJGLutil.loadTex, LWJGLutil.loadObj and the ShaderProgram constructor take these paths.
 * MyKeyCallback compares incoming key codes against the key constants and flips the flags at
 * runtime. The flags are plain static fields shared by every class, so a toggle in the key handler
 * changes what later readers get.
 */
package se.draratia.axelsdiy.tileworld3.settings;

import static org.lwjgl.glfw.GLFW.*;

public class Settings {
	
	// paths for all external resources used by the program
	public static final String WORLD_PATH =			"/worlds/world5.png";
	
	/**
	 * Texture paths are the keys of LWJGLutil's texture cache, so two different spellings of one
	 * file would load it twice.
	 */
	public static final String SKYBOX_TEXTURE_PATH =		"textures/skyFlip.png";
	public static final String WORLD_TEXTURE_PATH =			"textures/worldTextures.png";
	public static final String WORLD_TEXTURE_MARKED_PATH =	"textures/worldTexturesMarked.png";
	public static final String LEAF_TEXTURE_PATH =			"textures/treeLeafTex.png";
	public static final String TREE_TEXTURE_PATH =			"textures/treeStemTex.png";      
	public static final String COLLECTABLE_TEXTURE_PATH =	"textures/CollectableTex.png";
	public static final String GRAY_SQUARES_TEXTURE_PATH =	"textures/graySquares.png";
	public static final String FONT_TEXTURE_PATH =			"fonts/ascii.png";
	
	/**
	 * Models are cached by path in LWJGLutil.loadObj, so each distinct path is parsed once and
	 * later requests share the same OBJmodel.
	 */
	public static final String SKYBOX_MODEL_PATH =			"/models/skyCylinder.obj";
	public static final String SPHERE_MODEL_PATH =			"/models/sphere.obj";
	public static final String TEAPOT_MODEL_PATH =			"/models/teapot.obj";
	public static final String COLLECTABLE_MODEL_PATH =		"/models/collectable.obj";
	public static final String TREE_MODEL_PATH =			"/models/treeStremType1.obj";
	public static final String LEAF_MODEL_TYPE1_PATH =		"/models/treeLeafsType1.obj";
	public static final String LEAF_MODEL_TYPE2_PATH =		"/models/treeLeafsType2.obj";
	public static final String LEAF_MODEL_TYPE3_PATH =		"/models/treeLeafsType3.obj";
	public static final String LEAF_MODEL_TYPE4_PATH =		"/models/treeLeafsType4.obj";
	public static final String LEAF_MODEL_TYPE5_PATH =		"/models/treeLeafsType5.obj";
	public static final String LEAF_MODEL_TYPE6_PATH =		"/models/treeLeafsType6.obj";
	public static final String LEAF_MODEL_TYPE7_PATH =		"/models/treeLeafsType7.obj";
	public static final String LEAF_MODEL_TYPE8_PATH =		"/models/treeLeafsType8.obj";
	public static final String TREE_MODEL_LOW_RES_PATH =	"/models/treeStremLowRes.obj";
	public static final String LEAF_MODEL_LOW_RES_PATH =	"/models/treeLeafsLowRes.obj";

	/**
	 * Shader paths come in vertex and fragment pairs; initLWJGL passes the terrain, skybox and GUI
	 * pairs to ShaderProgram after the OpenGL context exists.
	 */
	public static final String SKYBOX_VERTEX_SHADER_PATH =		"/shaders/skyboxVertexShader.glsl";
	public static final String SKYBOX_FARGMENT_SHADER_PATH =	"/shaders/skyboxFragmentShader.glsl";
	public static final String TERRAIN_VERTEX_SHADER_PATH =		"/shaders/terrainVertexShader.glsl";
	public static final String TERRAIN_FARGMENT_SHADER_PATH =	"/shaders/terrainFragmentShader.glsl";
	public static final String TREE_VERTEX_SHADER_PATH =		"/shaders/treeVertexShader.glsl";
	public static final String TREE_FARGMENT_SHADER_PATH =		"/shaders/treeFragmentShader.glsl";
	public static final String SUN_VERTEX_SHADER_PATH =			"/shaders/sunVertexShader.glsl";
	public static final String SUN_FARGMENT_SHADER_PATH =		"/shaders/sunFragmentShader.glsl";
	public static final String GUI_VERTEX_SHADER_PATH =			"/shaders/2DvertexShader.glsl";
	public static final String GUI_FARGMENT_SHADER_PATH =		"/shaders/2DfragmentShader.glsl";

	
	// key settings of the game, see GLFW documentation for more information
	
	public static final int KEY_OPTION_PAUSE = GLFW_KEY_P;
	/**
	 * Values are GLFW key codes; MyKeyCallback indexes 1024-entry arrays with them, so every key
	 * constant must stay below 1024.
	 */
	public static final int KEY_OPTION_F1 = GLFW_KEY_F1;
	public static final int KEY_OPTION_F2 = GLFW_KEY_F2;
	public static final int KEY_OPTION_F3 = GLFW_KEY_F3;
	public static final int KEY_OPTION_F4 = GLFW_KEY_F4;
	public static final int KEY_OPTION_F5 = GLFW_KEY_F5;
	public static final int KEY_OPTION_F6 = GLFW_KEY_F6;
	public static final int KEY_OPTION_F7 = GLFW_KEY_F7;
	public static final int KEY_OPTION_F8 = GLFW_KEY_F8;
	public static final int KEY_OPTION_F9 = GLFW_KEY_F9;
	public static final int KEY_OPTION_F10 = GLFW_KEY_F10;
	public static final int KEY_OPTION_F11 = GLFW_KEY_F11;
	public static final int KEY_OPTION_F12 = GLFW_KEY_F12;

	
	/**
	 * Each walking direction has two alternative bindings, an arrow key and a letter key.
	 */
	public static final int KEY_WALK_RIGHT_ALT1 = GLFW_KEY_RIGHT;
	public static final int KEY_WALK_RIGHT_ALT2 = GLFW_KEY_D;
	public static final int KEY_WALK_UP_ALT1 = GLFW_KEY_UP;
	public static final int KEY_WALK_UP_ALT2 = GLFW_KEY_W;
	public static final int KEY_WALK_LEFT_ALT1 = GLFW_KEY_LEFT;
	public static final int KEY_WALK_LEFT_ALT2 = GLFW_KEY_A;
	public static final int KEY_WALK_DOWN_ALT1 = GLFW_KEY_DOWN;
	public static final int KEY_WALK_DOWN_ALT2 = GLFW_KEY_S;
	
	/**
	 * Action keys; sprint and sneak use the left-hand modifier keys.
	 */
	public static final int KEY_JUMP = GLFW_KEY_SPACE;
	public static final int KEY_SPRINT = GLFW_KEY_LEFT_CONTROL;
	public static final int KEY_SNEAK = GLFW_KEY_LEFT_SHIFT;
	public static final int KEY_TOGGLE_FLASHLIGHT = GLFW_KEY_F;
	
	
	// render settings for debugging
	public static boolean showRenderInfo = true;
	public static boolean debugMode = false;
	/**
	 * Read by initLWJGL to choose swap interval 1 (wait for a vertical refresh) or 0, and flipped
	 * on F1 release, which also resets the swap interval.
	 */
	public static boolean limitFPS = true;
	/**
	 * Flipped when F2 is released in MyKeyCallback.
	 */
	public static boolean useMipMap = true;
	/**
	 * Flipped when F4 is released in MyKeyCallback.
	 */
	public static boolean useTextures = true;
}
