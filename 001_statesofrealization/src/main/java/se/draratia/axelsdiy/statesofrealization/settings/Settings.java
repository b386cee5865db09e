/*
 * Holds the game's fixed settings (title, update rate, resource paths, GLFW key codes and
 * controller indices) together with a few static flags that can be changed while the game runs.
 * The static update(context) method reads key presses through MyKeyCallback and controller buttons
 * through JoystickHandler, and uses them to flip those flags or to ask the window to close. It is
 * meant to be called repeatedly with the handle of the game window. Other code reads the flags
 * directly, so a toggle made here shows up on their next read.
 */
package se.draratia.axelsdiy.statesofrealization.settings;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;

// TODO Make a propper settings class where everything is handled properly
public class Settings {

	// ##################### Update Settings #####################

	public static final String GAME_TITLE = "States of Realization";
	public static final String GAME_VERION = "SoRv8"; // TODO Make the number x.y.z

	/**
	 * Negative, so it works against any positive upward speed it is added to.
	 */
	public static final float GRAVITY = -0.18f;

	/** Number of updates per second */
	public static final int UPDATES_PER_SECOND = 144;
	// TODO Refactor so we only use ticks!!!
	public static final float DELTA_UPDATE_TIME = 1f / (float) UPDATES_PER_SECOND;


	// ##################### Terrain Settings #####################

	// The ratio between the height map and the blend map
	public static final float HEIGHT_MAP_BLEND_MAP_RESOLUTION_RATIO = 4.0f;

	// ##################### External Resourses #####################

	// ##### Data maps #####
	public static final String TERRAIN_HEIGHT_MAP_PATH = "/datamaps/heightmap.png";
	public static final String TERRAIN_TEXTURE_BLEND_MAP_PATH = "datamaps/blendmap.png";
	public static final String TERRAIN_OBJECT_MAP_PATH = "/datamaps/terrainObjectSpawnMap.png";
	public static final String ENTITY_SPAWN_MAP_PATH = "/datamaps/entitySpawnMap.png";

	// ##### Textures and Models #####
	// Fonts
	public static final String FONT_TEXTURE_PATH = "fonts/default.png";

	// Sky
	public static final String[] SKY_TEXTURE_PATHS = {
			"/textures/sky/skyPosX.png",
			"/textures/sky/skyNegX.png",
			"/textures/sky/skyPosY.png",
			"/textures/sky/skyNegY.png",
			"/textures/sky/skyPosZ.png",
			"/textures/sky/skyNegZ.png",
		};

	// Textures
	public static final String GRASS_TERRAIN_TEXTURE_PATH = "textures/ground/grass.png";
	/**
	 * Ground and entity texture paths are relative and carry no leading slash, unlike the model
	 * and shader paths below.
	 */
	public static final String FLOWERS_TERRAIN_TEXTURE_PATH = "textures/ground/grassFlowers.png";
	public static final String SAND_TERRAIN_TEXTURE_PATH = "textures/ground/sand.png";
	public static final String ROAD_TERRAIN_TEXTURE_PATH = "textures/ground/paving.png";
	public static final String MONOCOLOR_TEXTURE_PATH = "textures/entities/singleColor.png";
	public static final String FERN1_TEXTURE_PATH = "textures/entities/fern1.png";
	public static final String FERN2_TEXTURE_PATH = "textures/entities/fern2.png";
	public static final String BUSH1_TEXTURE_PATH = "textures/entities/fiscus1.png";
	public static final String BUSH2_TEXTURE_PATH = "textures/entities/fiscus2.png";
	public static final String GRASS1_TEXTURE_PATH = "textures/entities/tuftOfGrass1.png";
	public static final String GRASS2_TEXTURE_PATH = "textures/entities/tuftOfGrass2.png";
	public static final String GRASS3_TEXTURE_PATH = "textures/entities/tuftOfGrass3.png";
	public static final String FLOWERS_TEXTURE_PATH = "textures/entities/flower.png";
	public static final String STONE1_TEXTURE_PATH = "textures/entities/stone_albedo.png";
	public static final String STONE2_TEXTURE_PATH = "textures/entities/stone_diffuse.png";
	public static final String BLACK_TEXTURE_PATH = "textures/entities/monolith.png";
	public static final String STONE_TILES_TEXTURE_PATH = "textures/entities/stonetiles.png";
	public static final String TREE1_TEXTURE_PATH = "textures/entities/tree.png";
	public static final String CRATE1_TEXTURE_PATH = "textures/entities/crate.png";
	public static final String CRATE2_TEXTURE_PATH = "textures/entities/crate2.png";
	public static final String BARREL_CLOSED_TEXTURE_PATH = "textures/entities/barrel_closed.png";
	public static final String BARREL_GUNPOWDER_TEXTURE_PATH = "textures/entities/barrel_gunpowder.png";
	public static final String BARREL_WATER_TEXTURE_PATH = "textures/entities/barrel_water.png";
	public static final String TREASURECHEST_TEXTURE_PATH = "textures/entities/treasurechest.png";

	// Models
	public static final String TEAPOT_MODEL_PATH = "/models/teapot.obj";
	/**
	 * Model paths all start with a slash and end in .obj.
	 */
	public static final String FERN1_MODEL_PATH = "/models/fern1.obj";
	public static final String FERN2_MODEL_PATH = "/models/fern2.obj";
	public static final String GRASS_MODEL_PATH = "/models/grass1.obj";
	public static final String STONE1_MODEL_PATH = "/models/rock1.obj";
	public static final String BUSH1_MODEL_PATH = "/models/bush1.obj";
	public static final String BUSH2_MODEL_PATH = "/models/bush2.obj";
	public static final String BUSH3_MODEL_PATH = "/models/bush3.obj";
	public static final String CRATE_MODEL_PATH = "/models/crate.obj";
	public static final String MONOLITH_MODEL_PATH = "/models/monolith.obj";
	public static final String TREE1_MODEL_PATH = "/models/tree1.obj";
	public static final String TREE2_MODEL_PATH = "/models/tree2.obj";
	public static final String WALL5M_MODEL_PATH = "/models/wall5m.obj";
	public static final String TETRAEDER_MODEL_PATH = "/models/tetraeder.obj";
	public static final String HEXAEDER_MODEL_PATH = "/models/hexaeder.obj";
	public static final String OKTAEDER_MODEL_PATH = "/models/oktaeder.obj";
	public static final String DODEKAEDER_MODEL_PATH = "/models/dodekaeder.obj";
	public static final String IKOSAEDER_MODEL_PATH = "/models/ikosaeder.obj";
	public static final String CRATE2_MODEL_PATH = "/models/crate2.obj";
	public static final String BARREL_MODEL_PATH = "/models/barrel.obj";
	public static final String TREASURECHEST_MODEL_PATH = "/models/treasurechest.obj";
	public static final String TESTCUBE_MODEL_PATH = "/models/testcube.obj";


	// ##### Shaders #####
	public static final String STATIC_VERTEX_SHADER_PATH = "/shaders/staticVertexShader.glsl";
	/**
	 * Each shader pair is a vertex and a fragment file under /shaders/.
	 */
	public static final String STATIC_FARGMENT_SHADER_PATH = "/shaders/staticFragmentShader.glsl";
	public static final String TERRAIN_VERTEX_SHADER_PATH = "/shaders/terrainVertexShader.glsl";
	public static final String TERRAIN_FARGMENT_SHADER_PATH = "/shaders/terrainFragmentShader.glsl";
	public static final String SKY_VERTEX_SHADER_PATH = "/shaders/skyVertexShader.glsl";
	public static final String SKY_FARGMENT_SHADER_PATH = "/shaders/skyFragmentShader.glsl";
	public static final String GUI_VERTEX_SHADER_PATH = "/shaders/guiVertexShader.glsl";
	public static final String GUI_FARGMENT_SHADER_PATH = "/shaders/guiFragmentShader.glsl";

	// ##################### Input Settings #####################

	// TODO read in key options and set the key option to the corresponding key
	// id's

	// GLFW key codes for the option keys
	public static final int KEY_OPTION_PAUSE = 80;
	/**
	 * These match GLFW's key codes: Escape is 256, and F1 to F12 run without gaps from 290 to 301,
	 * so F10 is 290 + 9 = 299.
	 */
	public static final int KEY_OPTION_ESCAPE = 256;
	public static final int KEY_OPTION_F1 = 290;
	public static final int KEY_OPTION_F2 = 291;
	public static final int KEY_OPTION_F3 = 292;
	public static final int KEY_OPTION_F4 = 293;
	public static final int KEY_OPTION_F5 = 294;
	public static final int KEY_OPTION_F6 = 295;
	public static final int KEY_OPTION_F7 = 296;
	public static final int KEY_OPTION_F8 = 297;
	public static final int KEY_OPTION_F9 = 298;
	public static final int KEY_OPTION_F10 = 299;
	public static final int KEY_OPTION_F11 = 300;
	public static final int KEY_OPTION_F12 = 301;

	// GLFW key codes for movement
	public static final int KEY_WALK_RIGHT = 68;
	/**
	 * GLFW uses the upper-case ASCII value for letter keys, so W is 87 and A, S and D are 65, 83
	 * and 68. 32 is space, and 340 and 341 are left shift and left control.
	 */
	public static final int KEY_WALK_FORWARD = 87;
	public static final int KEY_WALK_LEFT = 65;
	public static final int KEY_WALK_BACKWARD = 83;
	public static final int KEY_JUMP = 32;
	public static final int KEY_SPRINT = 341;
	public static final int KEY_SNEAK = 340;

	// Controller button indices
	public static final int CONTROLLER_BUTTON_A = 0;
	/**
	 * Positions in a controller's button list. In this file only CONTROLLER_BACK is read, in
	 * update.
	 */
	public static final int CONTROLLER_BUTTON_B = 1;
	public static final int CONTROLLER_BUTTON_X = 2;
	public static final int CONTROLLER_BUTTON_Y = 3;
	public static final int CONTROLLER_LEFT = 4;
	public static final int CONTROLLER_RIGHT = 5;
	public static final int CONTROLLER_BACK = 6;
	public static final int CONTROLLER_START = 7;
	public static final int CONTROLLER_LEFT_STICK_PUSH = 8;
	public static final int CONTROLLER_RIGHT_STICK_PUSH = 9;

	// Controller axis indices
	public static final int CONTROLLER_LEFT_STICK_HORIZONTAL_AXES = 0;
	/**
	 * Positions in a controller's axis list. They are separate from the button indices above, so
	 * both sets can reuse the same small numbers.
	 */
	public static final int CONTROLLER_LEFT_STICK_VERTICAL_AXES = 1;
	public static final int CONTROLLER_TRIGGERS_AXES = 2;
	public static final int CONTROLLER_RIGHT_STICK_VERTICAL_AXES = 3;
	public static final int CONTROLLER_RIGHT_STICK_HORIZONTAL_AXES = 4;

	// ##################### Disableable options #####################
	// Options that can be toggled via keys

	public static boolean limitFPS = true;
	/**
	 * Mutable flags flipped by update. A flag only changes what the code that reads it does.
	 */
	public static boolean screenshootMode = false;
	public static boolean debugMode = true;
	public static boolean wireFrame = false;

	// ##################### Rendering Settings #####################

	public static int renderDistance = 75;
	/**
	 * Worked out once, when the class is loaded: 75 * 75 = 5625. If renderDistance is changed
	 * later, this field keeps the old square until it is set again by hand.
	 */
	public static int renderDistanceSquared = Settings.renderDistance * Settings.renderDistance;

	// Handles the option keys: quit, screenshot mode, FPS limit, debug mode and wireframe
	public static void update(long context) {
		// Escape on the keyboard and Back on the controller both lead here, so either one quits.
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_ESCAPE) || JoystickHandler.getButton(CONTROLLER_BACK)) {
			System.out.println("GLFW_KEY_ESCAPE!!!");
			// Sets GLFW's close flag to 1. The window does not close here; the loop that checks
			// the flag has to end.
			GLFW.glfwSetWindowShouldClose(context, 1);
		}
		// Each key check below runs on its own, so if several option keys are pressed before one
		// call, all of their toggles happen in that call.
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F1)) {
			// F1 switches screenshot mode on and off.
			screenshootMode = !screenshootMode;
		}
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F2)) {
			// Flipping the flag by itself would not change the frame rate, so the swap interval is
			// set again right after it.
			limitFPS = !limitFPS;
			// An interval of 1 makes a buffer swap wait for one vertical refresh, which caps the
			// frame rate. 0 swaps at once. GLFW applies this to the current context, so this call
			// must run on the thread where the game's context is current.
			GLFW.glfwSwapInterval(limitFPS ? 1 : 0);
		}
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F3)) {
			// F3 switches debug mode on and off.
			debugMode = !debugMode;
		}
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F10)) {
			// F10 switches wireframe mode on and off. Nothing here touches OpenGL's polygon mode,
			// so the code that reads the flag has to apply it.
			wireFrame = !wireFrame;
		}
	}

}
