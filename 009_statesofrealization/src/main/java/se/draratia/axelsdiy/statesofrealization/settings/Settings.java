/*
 * Holds the program's fixed configuration as static constants: window title and version tag,
 * physics and timing values, resource paths for data maps, textures, models, text files and shader
 * sources, and GLFW key codes plus controller button and axis indexes. Alongside them sit a few
 * mutable static flags and renderDistance, which act as shared global state. Each call to update
 * reads key presses through MyKeyCallback and flips those flags, and the F2 toggle also changes
 * the GLFW swap interval. All members are static, so they are used through the class name.
 */
package se.draratia.axelsdiy.statesofrealization.settings;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;

public class Settings{
	
	//-- Game constants --//
	public static final String GAME_TITLE = " Realization Engine";	
	public static final String GAME_VERION = "SoRv10";
	public static final float GRAVITY = -0.18f;
	/**
	 * Fixed update rate. DELTA_UPDATE_TIME below is derived from it once, when the class
	 * initialises.
	 */
	public static final int UPDATES_PER_SECOND = 144;
	/**
	 * Length of one update step in seconds: 1.0f / 144 ≈ 0.006944. The numerator is a float
	 * literal, so this is float division; an int division 1/144 would give 0.
	 */
	public static final float DELTA_UPDATE_TIME = 1.0f/(float)UPDATES_PER_SECOND;
	public static final float HEIGHT_MAP_BLEND_MAP_RESOLUTION_RATIO = 4.0f;
	
	//-- Resource paths --//
	public static final String TERRAIN_HEIGHT_MAP_PATH = "/datamaps/heightmap.png";
	public static final String TERRAIN_TEXTURE_BLEND_MAP_PATH = "datamaps/blendmap.png";
	public static final String TERRAIN_OBJECT_MAP_PATH = "/datamaps/terrainObjectSpawnMap.png";
	public static final String ENTITY_SPAWN_MAP_PATH = "/datamaps/entitySpawnMap.png";
	
	public static final String FONT_TEXTURE_PATH = "fonts/default.png";
	public static final String TEST_GUI_PATH = "textures/gui/transparentGUItest.png";
	public static final String ARROW_GUI_PATH = "textures/gui/arrow.png";
	public static final String CONTROLLER_GUI_PATH = "textures/gui/controller.png";
	
	public static final String INSTRUCTIONS_TEXT_PATH = "/texts/instructions.txt";
	public static final String CREDITS_TEXT_PATH = "/texts/credits.txt";
	
	/**
	 * Faces are listed as positive then negative X, then Y, then Z, which is the order of OpenGL's
	 * consecutive cube-map face targets. Reordering the array changes which image goes with which
	 * face wherever faces are picked by position.
	 */
	public static final String[] SKY_TEXTURE_PATHS = {"/textures/sky/skyPosX.png", "/textures/sky/skyNegX.png",
														"/textures/sky/skyPosY.png", "/textures/sky/skyNegY.png",
														"/textures/sky/skyPosZ.png", "/textures/sky/skyNegZ.png" };
	
		//-- terrain types --//
	public static final String GRASS_TERRAIN_TEXTURE_PATH = "textures/ground/grass.png";
	public static final String FLOWERS_TERRAIN_TEXTURE_PATH = "textures/ground/grassFlowers.png";
	public static final String SAND_TERRAIN_TEXTURE_PATH = "textures/ground/sand.png";
	public static final String ROAD_TERRAIN_TEXTURE_PATH = "textures/ground/paving.png";
	
		//-- object textures --//
	public static final String MONOCOLOR_TEXTURE_PATH = "textures/entities/singleColor.png";
	
	public static final String FERN1_TEXTURE_PATH = "textures/entities/fern1.png";
	public static final String FERN2_TEXTURE_PATH = "textures/entities/fern2.png";
	public static final String BUSH1_TEXTURE_PATH = "textures/entities/fiscus1.png";
	public static final String BUSH2_TEXTURE_PATH = "textures/entities/fiscus2.png";
	public static final String GRASS1_TEXTURE_PATH = "textures/entities/tuftOfGrass1.png";
	public static final String GRASS2_TEXTURE_PATH = "textures/entities/tuftOfGrass2.png";
	public static final String GRASS3_TEXTURE_PATH = "textures/entities/tuftOfGrass3.png";
	
	public static final String FLOWER_PINK_TEXTURE_PATH = "textures/entities/pinkflower.png";
	public static final String FLOWER_YELLOW_TEXTURE_PATH = "textures/entities/yellowflower.png";
	public static final String FLOWER_BLUE_TEXTURE_PATH = "textures/entities/blueflower.png";
	public static final String FLOWER_RED_TEXTURE_PATH = "textures/entities/redflower.png";
	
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
	
		//-- object models --//
	public static final String TEAPOT_MODEL_PATH = "/models/teapot.obj";
	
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
	
		// -- shaders --//
		//-- entity --//
	public static final String ENTITY_VERTEX_SHADER_PATH = "/shaders/staticVertexShader.glsl";
	public static final String ENTITY_FARGMENT_SHADER_PATH = "/shaders/staticFragmentShader.glsl";
		//-- terrain --//
	public static final String TERRAIN_VERTEX_SHADER_PATH = "/shaders/terrainVertexShader.glsl";
	public static final String TERRAIN_FARGMENT_SHADER_PATH = "/shaders/terrainFragmentShader.glsl";
		//-- sky --//
	public static final String SKY_VERTEX_SHADER_PATH = "/shaders/skyVertexShader.glsl";
	public static final String SKY_FARGMENT_SHADER_PATH = "/shaders/skyFragmentShader.glsl";
		//-- text --//
	public static final String TEXT_VERTEX_SHADER_PATH = "/shaders/textVertexShader.glsl";
	public static final String TEXT_FARGMENT_SHADER_PATH = "/shaders/textFragmentShader.glsl";
		//-- GUI --//
	public static final String GUI_VERTEX_SHADER_PATH = "/shaders/guiVertexShader.glsl";
	public static final String GUI_FARGMENT_SHADER_PATH = "/shaders/guiFragmentShader.glsl";
	
	//-- Control options --//
	public static final int KEY_OPTION_PAUSE = GLFW.GLFW_KEY_P;
	public static final int KEY_OPTION_ESCAPE = GLFW.GLFW_KEY_ESCAPE;
	/**
	 * Of the F-keys, only F1, F2, F3 and F10 are read in update below. They toggle
	 * screenshootMode, limitFPS (together with the swap interval), debugMode and wireFrame in that
	 * order.
	 */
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
	
	/**
	 * GLFW key tokens are named after their place on the US layout and refer to physical keys, so
	 * W/A/S/D keep the same physical positions on other layouts.
	 */
	public static final int KEY_WALK_RIGHT = GLFW.GLFW_KEY_D;
	public static final int KEY_WALK_FORWARD = GLFW.GLFW_KEY_W;
	public static final int KEY_WALK_LEFT = GLFW.GLFW_KEY_A;
	public static final int KEY_WALK_BACKWARD = GLFW.GLFW_KEY_S;
	public static final int KEY_JUMP = GLFW.GLFW_KEY_SPACE;
	public static final int KEY_SPRINT = GLFW.GLFW_KEY_LEFT_SHIFT;
	
	// XBOX
	public static final int CONTROLLER_BUTTON_A = 0;
	/**
	 * Button indexes run 0 to 9 in this order, from A through the right-stick press. They belong
	 * to a separate number space from the GLFW key codes above, even where the values look alike.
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
	
	/**
	 * Axis indexes run 0 to 4. Both triggers share index 2. The right stick lists vertical (3)
	 * before horizontal (4), the reverse of the left stick's horizontal 0 then vertical 1.
	 */
	public static final int CONTROLLER_LEFT_STICK_HORIZONTAL_AXES = 0;
	public static final int CONTROLLER_LEFT_STICK_VERTICAL_AXES = 1;
	public static final int CONTROLLER_TRIGGERS_AXES = 2;
	public static final int CONTROLLER_RIGHT_STICK_VERTICAL_AXES = 3;
	public static final int CONTROLLER_RIGHT_STICK_HORIZONTAL_AXES = 4;
	
	
	//-- Game settings --//
	public static boolean limitFPS = true;
	/**
	 * Runtime flags, mutable unlike the constants above. Being public static, they can be read or
	 * set from anywhere; update flips four of them.
	 */
	public static boolean screenshootMode = false;
	public static boolean debugMode = false;
	public static boolean wireFrame = false;
	
	public static int renderDistance = 75;
	/**
	 * Evaluated once at class initialisation: 75 × 75 = 5625. Assigning renderDistance later
	 * leaves this at 5625, so the two must be updated together.
	 */
	public static int renderDistanceSquared = renderDistance*renderDistance;
	
	// -- Update --//
	public static void update(long context){
		// Each check is independent, so several flags can flip in the same call. A flag flips once
		// for every call in which keyWasPressed returns true for its key, so two such calls return
		// it to its earlier value.
		if(MyKeyCallback.keyWasPressed(KEY_OPTION_F1)){
			screenshootMode = !screenshootMode;
		}
		
		if(MyKeyCallback.keyWasPressed(KEY_OPTION_F2)){
				limitFPS = !limitFPS;
				// A swap interval of 1 makes buffer swaps wait for one vertical refresh, capping
				// the frame rate at the display rate; 0 swaps immediately. GLFW applies this to
				// the context current on the calling thread, so the call only has effect when
				// update runs on that thread.
				GLFW.glfwSwapInterval(limitFPS ? 1 : 0);
		}
		
		if(MyKeyCallback.keyWasPressed(KEY_OPTION_F3)){
			debugMode = !debugMode;
		}
		
		if(MyKeyCallback.keyWasPressed(KEY_OPTION_F10)){
			wireFrame = !wireFrame;
		}
	}
	
	
}
