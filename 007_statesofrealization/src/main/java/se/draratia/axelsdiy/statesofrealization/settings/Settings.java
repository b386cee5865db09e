/*
 * Holds the game's fixed settings as public constants (asset paths, GLFW key codes, controller
 * button and axis indices, physics values) and four mutable static flags that other code reads.
 * update checks the key callback and joystick handler and flips those flags when option keys are
 * pressed. MasterRenderer.initLWJGL reads limitFPS to set the starting swap interval, and update
 * applies it again whenever F2 flips it.
 */
package se.draratia.axelsdiy.statesofrealization.settings;

import static org.lwjgl.glfw.GLFW.*;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;

public class Settings {
	
	public static final String GAME_TITLE = "States of Realization";
	public static final String GAME_VERION = "SoRv3";
	
	public static final float GRAVITY = -0.18f;
	/**
	 * The value is 1/144, about 0.00694, a fraction of one rather than a count per second.
	 */
	public static final float UPDATES_PER_SECOND = 1/144f;
	
	public static final float HEIGHT_MAP_BLEND_MAP_RESOLUTION_RATIO = 4;
	
	public static final String TERRAIN_HEIGHT_MAP_PATH = "/datamaps/heightmap.png";
	public static final String TERRAIN_TEXTURE_BLEND_MAP_PATH = "datamaps/blendmap.png";
	public static final String TERRAIN_OBJECT_MAP_PATH = "/datamaps/terrainObjectSpawnMap.png";
	public static final String ENTITY_SPAWN_MAP_PATH = "/datamaps/entitySpawnMap.png";
	
	public static final String FONT_TEXTURE_PATH = "fonts/default.png";
	
	/**
	 * Six cube faces listed in +X, -X, +Y, -Y, +Z, -Z order, the same order as OpenGL's
	 * consecutive cube-map face targets, so the index of a path lines up with a face if a loader
	 * walks them in sequence.
	 */
	public static final String[] SKY_TEXTURE_PATHS = {
			"/textures/skyPosX.png",
			"/textures/skyNegX.png",
			"/textures/skyPosY.png",
			"/textures/skyNegY.png",
			"/textures/skyPosZ.png",
			"/textures/skyNegZ.png"
	};
	
	public static final String SINGLE_COLOR_TEXTURE_PATH = "textures/singleColor.png";
	public static final String GRASS_TEXTURE_PATH = "textures/grassy2.png";
	public static final String FLOWERS_TEXTURE_PATH = "textures/grassFlowers.png";
	public static final String MUD_TEXTURE_PATH = "textures/mud.png";
	public static final String PATH_TEXTURE_PATH = "textures/path.png";
	public static final String FERN_TEXTURE_PATH = "textures/fern.png";
	public static final String GRASS_MODEL_TEXTURE_PATH = "textures/grassTexture.png";
	public static final String FLOWERS_MODEL_TEXTURE_PATH = "textures/flower.png";
	public static final String SAND_TEXTURE_PATH = "textures/sand.png";
	public static final String RED_SAND_TEXTURE_PATH = "textures/redSand.png";
	public static final String TARMAC_TEXTURE_PATH = "textures/tarmac.png";
	public static final String EVEN_STONE_TILES_TEXTURE_PATH = "textures/stonetiles.png";
	public static final String UNEVEN_STONE_TILES_TEXTURE_PATH = "textures/paving.png";
	public static final String WOOD_TEXTURE_PATH = "textures/wood.png";
	public static final String SHORT_GRASS_TEXTURE_PATH = "textures/shortGrass.png";
	public static final String GRAVEL_TEXTURE_PATH = "textures/gravel.png";

	public static final String TEAPOT_MODEL_PATH = "/models/teapot.obj";
	public static final String QUAD_MODEL_PATH = "/models/quad.obj";
	public static final String FERN_MODEL_PATH = "/models/fern.obj";
	public static final String SKY_MODEL_PATH = "/models/sky.obj";
	public static final String GRASS_MODEL_PATH = "/models/grass.obj";
	
	public static final String STATIC_VERTEX_SHADER_PATH = "/shaders/staticVertexShader.glsl";
	public static final String STATIC_FARGMENT_SHADER_PATH = "/shaders/staticFragmentShader.glsl";
	public static final String TERRAIN_VERTEX_SHADER_PATH = "/shaders/terrainVertexShader.glsl";
	public static final String TERRAIN_FARGMENT_SHADER_PATH = "/shaders/terrainFragmentShader.glsl";
	public static final String SKY_VERTEX_SHADER_PATH = "/shaders/skyVertexShader.glsl";
	public static final String SKY_FARGMENT_SHADER_PATH = "/shaders/skyFragmentShader.glsl";
	public static final String GUI_VERTEX_SHADER_PATH = "/shaders/guiVertexShader.glsl";
	public static final String GUI_FARGMENT_SHADER_PATH = "/shaders/guiFragmentShader.glsl";
	
	/**
	 * GLFW key codes, compared against the codes that MyKeyCallback records, so rebinding an
	 * action means changing only the constant here.
	 */
	public static final int KEY_OPTION_PAUSE = GLFW_KEY_P;
	public static final int KEY_OPTION_ESCAPE = GLFW_KEY_ESCAPE;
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
	
	public static final int KEY_WALK_RIGHT = GLFW_KEY_D;
	public static final int KEY_WALK_FORWARD = GLFW_KEY_W;
	public static final int KEY_WALK_LEFT = GLFW_KEY_A;
	public static final int KEY_WALK_BACKWARD = GLFW_KEY_S;
	public static final int KEY_JUMP = GLFW_KEY_SPACE;
	public static final int KEY_SPRINT = GLFW_KEY_LEFT_CONTROL;
	public static final int KEY_SNEAK = GLFW_KEY_LEFT_SHIFT;
	
	/**
	 * Button indices into the joystick's button array, as passed to JoystickHandler.getButton.
	 */
	public static final int CONTROLLER_BUTTON_A = 0;
	public static final int CONTROLLER_BUTTON_B = 1;
	public static final int CONTROLLER_BUTTON_X = 2;
	public static final int CONTROLLER_BUTTON_Y = 3;
	public static final int CONTROLLER_LEFT = 4;
	public static final int CONTROLLER_RIGHT = 5;
	public static final int CONTROLLER_BACK = 6;
	public static final int CONTROLLER_START = 7;
	public static final int CONTROLLER_LEFT_STICK_PUSH = 8;
	public static final int CONTROLLER_RIGHT_STICK_PUSH = 9;

	/**
	 * Axis indices into the joystick's axis array; for the right stick the vertical axis comes
	 * before the horizontal one, the reverse of the left stick.
	 */
	public static final int CONTROLLER_LEFT_STICK_HORIZONTAL_AXES = 0;
	public static final int CONTROLLER_LEFT_STICK_VERTICAL_AXES = 1;
	public static final int CONTROLLER_TRIGGERS_AXES = 2;
	public static final int CONTROLLER_RIGHT_STICK_VERTICAL_AXES = 3;
	public static final int CONTROLLER_RIGHT_STICK_HORIZONTAL_AXES = 4;

	
	/**
	 * Read by MasterRenderer.initLWJGL for the first swap interval and flipped at runtime by
	 * update.
	 */
	public static boolean limitFPS = true;
	public static boolean screenshootMode = false;
	public static boolean debugMode = true;
	public static boolean wireFrame = false;
	
	/**
	 * Stored as a squared distance: 90*90 gives 8100, so a radius of 90 units is held as 8100.
	 */
	public static int renderDistanceSquared = 90*90;
	
	public static void update(long mainWindow) {
		
		// Either the Escape key or the controller Back button closes the game; setting the close
		// flag to 1 marks the window as closing.
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_ESCAPE) || JoystickHandler.getButton(CONTROLLER_BACK)) { // Escape
			System.out.println("GLFW_KEY_ESCAPE!!!");
			GLFW.glfwSetWindowShouldClose(mainWindow, 1); // Set the window to close
		}
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F1)) { // Toggle screenshot mode
			screenshootMode = !screenshootMode;
		}
		// Flipping the flag alone would change nothing on screen, so the swap interval is set
		// again: 1 waits for one screen refresh per buffer swap and 0 does not wait; GLFW applies
		// this to the context current on the calling thread.
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F2)) {
			limitFPS = !limitFPS;
			GLFW.glfwSwapInterval(limitFPS? 1 : 0);
		}
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F3)) {
			debugMode = !debugMode;
		}
		if (MyKeyCallback.keyWasPressed(KEY_OPTION_F10)) {
			wireFrame = !wireFrame;
		}
		
	}	
}
