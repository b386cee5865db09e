/*
 * Central static store for the engine's configuration: resource paths for textures, models,
 * shaders and text files, timing and physics constants, GLFW keyboard and gamepad codes, and a few
 * mutable runtime flags. The constants are set once when the class is initialized and are only
 * read afterwards. The flags are public static shared state that any code can read or change. Each
 * call to update polls MyKeyCallback for F1, F2, F3 and F10 and flips the matching flag. For F2 it
 * also pushes the new frame-limit choice to GLFW.
 */
package se.draratia.axelsdiy.statesofrealization.settings;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;

/**
 * Class holding constant values, file paths and keyMappings used by the engine,
 * together with a few runtime toggles.
 */
public class Settings {
	
	/**
	 * Starts true. Only update() sends this to GLFW, through glfwSwapInterval when F2 flips it, so
	 * this class never applies the starting value itself.
	 */
	public static boolean limitFPS = true;
	
	/**
	 * Each of these flags starts false, and update() flips it on F1, F3 or F10. Nothing here
	 * resets them, so two presses of the same key bring back the starting value.
	 */
	public static boolean screenshootMode = false;
	public static boolean debugMode = false;
	public static boolean wireFrame = false;
	
	/**
	 * Runtime-adjustable distance, kept as an int; renderDistanceSquared below is derived from its
	 * starting value only.
	 */
	public static int renderDistance = 85;
	/**
	 * Computed once at class initialization, giving 85 * 85 = 7225. Assigning renderDistance later
	 * does not recompute this, so both must be set together, for example 100 and 10000.
	 */
	public static int renderDistanceSquared = renderDistance * renderDistance;
	
	/**
	 * The leading space is part of the value, so text placed in front of it needs no separator.
	 */
	public static final String GAME_TITLE = " Realization Engine";

	public static final String GAME_VERION = "SoRv14";
	public static final float GRAVITY = -0.18f;
	public static final int UPDATES_PER_SECOND = 144;
	/**
	 * 1f makes this a float division, giving about 0.006944 seconds per update at 144 updates.
	 * Plain int division 1/144 would give 0. At 60 updates it would be about 0.01667.
	 */
	public static final float DELTA_UPDATE_TIME = 1f/UPDATES_PER_SECOND; //Used in calculations depending on how many seconds expired per unit of change.
	/**
	 * For example, a heightmap 256 pixels wide pairs with a blend map 1024 pixels wide at this
	 * ratio of 4.
	 */
	public static final float HEIGHT_MAP_BLEND_MAP_RESOLUTION_RATIO = 4f; //Specifies how many times larger the resolution is for the blendmap comparative to the heightmap
	public static final int MAX_LIGHTS = 16; //The max amount of light sources
	public static final int MAX_EFFECTS = 50; //The maximum amount of effects that the engine can cope with.

	/**
	 * Terrain and water data images, stored under /datamaps rather than with the ordinary
	 * textures.
	 */
	public static final String TERRAIN_HEIGHT_MAP_PATH = "/datamaps/heightmap.png";
	public static final String TERRAIN_TEXTURE_BLEND_MAP_PATH = "/datamaps/blendmap.png";
	public static final String WATER_DUDV_MAP_PATH = "/datamaps/waterdudv.png";
	public static final String WATER_NORMAL_MAP_PATH = "/datamaps/waternormalmap.png";
	
	/**
	 * Single font image used for all text rendering.
	 */
	public static final String FONT_TEXTURE_PATH = "/fonts/default.png";

	/**
	 * GUI images; all live under /textures/gui.
	 */
	public static final String TITLE_TEXTURE_PATH = "/textures/gui/logo.png";
	public static final String  TEST_GUI_PATH = "/textures/gui/transparentGUItest.png";
	public static final String  ARROW_GUI_PATH = "/textures/gui/arrow.png";
	public static final String  BUTTON_BORDER_GUI_PATH = "/textures/gui/button.png";
	public static final String  CHECKBOX_GUI_PATH = "/textures/gui/checkBox.png";
	public static final String  CHECKMARK_GUI_PATH = "/textures/gui/checkMark.png";
	public static final String  CONTROLLER_GUI_PATH = "/textures/gui/controller.png";
	
	/**
	 * Effect images; the particle entry is a single atlas image rather than one file per particle.
	 */
	public static final String LIGHT_HALO_TEXTURE_PATH = "/textures/effects/lightHalo.png";
	public static final String STAR_TEXTURE_PATH = "/textures/effects/star.png";
	public static final String SUN_TEXTURE_PATH = "/textures/effects/sun.png";
	public static final String PARTICLE_TEXTURE_PATH = "/textures/effects/particleAtlas.png";
	
	/**
	 * Plain text resources, separate from the image and model paths.
	 */
	public static final String INSTRUCTIONS_TEXT_PATH = "/texts/instructions.txt";
	public static final String CREDITS_TEXT_PATH = "/texts/credits.txt";
	
	/**
	 * Six cube faces whose file names run +X, -X, +Y, -Y, +Z, -Z. The array must keep six entries
	 * in this order, since the slots line up with the two arrays below.
	 */
	public static final String[] SKY_TEXTURE_PATHS = {"/textures/sky/skyPosX.png", "/textures/sky/skyNegX.png", 
															"/textures/sky/skyPosY.png", "/textures/sky/skyNegY.png", 
															"/textures/sky/skyPosZ.png", "/textures/sky/skyNegZ.png"};
	
	/**
	 * These two sets name their files rt, lf, up, dn, bk, ft, placed in the same six slots as
	 * above. Index i therefore holds the same face slot in all three arrays, so any one array can
	 * stand in for another.
	 */
	public static final String[] RED_SKY_TEXTURE_PATHS = {"/textures/sky/violentdays_rt.png", "/textures/sky/violentdays_lf.png", 
															"/textures/sky/violentdays_up.png", "/textures/sky/violentdays_dn.png", 
															"/textures/sky/violentdays_bk.png", "/textures/sky/violentdays_ft.png"};
	public static final String[] NIGHT_SKY_TEXTURE_PATHS = {"/textures/sky/starfield_rt.png", "/textures/sky/starfield_lf.png", 
															"/textures/sky/starfield_up.png", "/textures/sky/starfield_dn.png", 
															"/textures/sky/starfield_bk.png", "/textures/sky/starfield_ft.png"};
	
	/**
	 * Ground textures for the terrain; the road entry loads paving.png.
	 */
	public static final String GRASS_TERRAIN_TEXTURE_PATH = "/textures/ground/grass.png";
	public static final String  FLOWERS_TERRAIN_TEXTURE_PATH = "/textures/ground/grassFlowers.png";
	public static final String SAND_TERRAIN_TEXTURE_PATH = "/textures/ground/sand.png";
	public static final String ROAD_TERRAIN_TEXTURE_PATH = "/textures/ground/paving.png";
	
	
	/**
	 * Single-colour texture, listed apart from the textured entity images below.
	 */
	public static final String MONOCOLOR_TEXTURE_PATH = "/textures/entities/singleColor.png";
	
	/**
	 * Entity textures; several pair with a model path of matching name further down, but a texture
	 * and a model are looked up separately by their own constants.
	 */
	public static final String FERN1_TEXTURE_PATH = "/textures/entities/fern1.png";
	public static final String FERN2_TEXTURE_PATH = "/textures/entities/fern2.png";
	public static final String BUSH1_TEXTURE_PATH = "/textures/entities/fiscus1.png";
	public static final String BUSH2_TEXTURE_PATH = "/textures/entities/fiscus2.png";
	public static final String GRASS1_TEXTURE_PATH = "/textures/entities/tuftOfGrass1.png";
	public static final String  GRASS2_TEXTURE_PATH = "/textures/entities/tuftOfGrass2.png";
	public static final String GRASS3_TEXTURE_PATH = "/textures/entities/tuftOfGrass3.png";
	
	public static final String FLOWER_PINK_TEXTURE_PATH = "/textures/entities/pinkflower.png";
	public static final String FLOWER_YELLOW_TEXTURE_PATH = "/textures/entities/yellowflower.png";
	public static final String FLOWER_BLUE_TEXTURE_PATH = "/textures/entities/blueflower.png";
	public static final String FLOWER_RED_TEXTURE_PATH = "/textures/entities/redflower.png";
	
	public static final String STONE1_TEXTURE_PATH = "/textures/entities/stone_albedo.png";
	public static final String STONE2_TEXTURE_PATH = "/textures/entities/stone_diffuse.png";
	
	public static final String BLACK_TEXTURE_PATH = "/textures/entities/monolith.png";
	public static final String STONE_TILES_TEXTURE_PATH = "/textures/entities/stonetiles.png";
	
	public static final String TREE1_TEXTURE_PATH = "/textures/entities/tree.png";
	
	public static final String CRATE1_TEXTURE_PATH = "/textures/entities/crate.png";
	
	public static final String CRATE2_TEXTURE_PATH = "/textures/entities/crate2.png"; 

	public static final String BARREL_CLOSED_TEXTURE_PATH = "/textures/entities/barrel_closed.png";
	public static final String BARREL_GUNPOWDER_TEXTURE_PATH = "/textures/entities/barrel_gunpowder.png";
	public static final String  BARREL_WATER_TEXTURE_PATH = "/textures/entities/barrel_water.png";
	
	public static final String TREASURECHEST_TEXTURE_PATH = "/textures/entities/treasurechest.png";
	
	public static final String LAMPPOST_TEXTURE_PATH = "/textures/entities/lamppost.png";
	
	public static final String CAMPFIRE_TEXTURE_PATH = "/textures/entities/campfire.png";
	
	/**
	 * Model paths point to Wavefront .obj files under /models.
	 */
	public static final String TEAPOT_MODEL_PATH = "/models/teapot.obj";
	
	
	/*
	 * GRASS 
	 */
	public static final String FERN1_MODEL_PATH = "/models/fern1.obj";
	public static final String FERN2_MODEL_PATH = "/models/fern2.obj";
	
	public static final String GRASS_MODEL_PATH = "/models/grass1.obj";
	public static final String SIMPLE_GRASS_MODEL_PATH = "/models/singlegrass.obj";
	
	/*
	 * STONE 
	 */
	public static final String STONE1_MODEL_PATH = "/models/rock1.obj";
	
	/*
	 * BUSH 
	 */
	public static final String BUSH1_MODEL_PATH = "/models/bush1.obj";
	public static final String BUSH2_MODEL_PATH = "/models/bush2.obj";
	public static final String BUSH3_MODEL_PATH = "/models/bush3.obj";
	
	
	/*
	 * BOXES 
	 */
	public static final String CRATE_MODEL_PATH = "/models/crate.obj";
	
	/*
	 * BUILDING COMPONENTS
	 */
	public static final String MONOLITH_MODEL_PATH = "/models/monolith.obj";

	/*
	 * TREE
	 */
	public static final String TREE1_MODEL_PATH = "/models/tree1.obj";
	public static final String TREE2_MODEL_PATH = "/models/tree2.obj";
	public static final String  TREE3_MODEL_PATH = "/models/tree3.obj";
	public static final String  TREE4_MODEL_PATH = "/models/tree3.obj";
	public static final String WALL5M_MODEL_PATH = "/models/wall5m.obj";
	
	/*
	 * Geometric Objects
	 */
	public static final String  TETRAEDER_MODEL_PATH = "/models/tetraeder.obj";
	public static final String HEXAEDER_MODEL_PATH = "/models/hexaeder.obj";
	public static final String  OKTAEDER_MODEL_PATH = "/models/oktaeder.obj";
	public static final String DODEKAEDER_MODEL_PATH = "/models/dodekaeder.obj";
	public static final String  IKOSAEDER_MODEL_PATH = "/models/ikosaeder.obj";
	
	/*
	 * Other
	 */
	public static final String CRATE2_MODEL_PATH = "/models/crate2.obj";
	public static final String BARREL_MODEL_PATH = "/models/barrel.obj";
	public static final String TREASURECHEST_MODEL_PATH = "/models/treasurechest.obj";
	public static final String LAMPPOST_MODEL_PATH = "/models/lamppost.obj";
	public static final String BRIDGE_ELEMENT_MODEL_PATH = "/models/bridgeElement.obj";
	
	public static final String CAMPFIRE_MODEL_PATH = "/models/campfire.obj";
	
	
	public static final String TESTCUBE_MODEL_PATH = "/models/testcube.obj";
	
	/*
	 * Shaders 
	 */
	public static final String ENTITY_VERTEX_SHADER_PATH = "/shaders/entityVertexShader.glsl";
	public static final String ENTITY_FARGMENT_SHADER_PATH = "/shaders/entityFragmentShader.glsl";
	public static final String TERRAIN_VERTEX_SHADER_PATH = "/shaders/terrainVertexShader.glsl";
	public static final String TERRAIN_FARGMENT_SHADER_PATH = "/shaders/terrainFragmentShader.glsl";
	public static final String SKY_VERTEX_SHADER_PATH = "/shaders/skyVertexShader.glsl";
	public static final String SKY_FARGMENT_SHADER_PATH = "/shaders/skyFragmentShader.glsl";
	public static final String WATER_VERTEX_SHADER_PATH = "/shaders/waterVertexShader.glsl";
	public static final String WATER_FARGMENT_SHADER_PATH = "/shaders/waterFragmentShader.glsl";
	public static final String TEXT_VERTEX_SHADER_PATH = "/shaders/textVertexShader.glsl";
	public static final String TEXT_FARGMENT_SHADER_PATH = "/shaders/textFragmentShader.glsl";
	public static final String GUI_VERTEX_SHADER_PATH = "/shaders/guiVertexShader.glsl";
	public static final String GUI_FARGMENT_SHADER_PATH = "/shaders/guiFragmentShader.glsl";
	public static final String VISUAL_EFFECTS_VERTEX_SHADER_PATH = "/shaders/visualEffectVertexShader.glsl";
	public static final String VISUAL_EFFECTS_FARGMENT_SHADER_PATH = "/shaders/visualEffectFragmentShader.glsl";
	public static final String PARTICLE_VERTEX_SHADER_PATH = "/shaders/particleVertexShader.glsl";
	public static final String PARTICLE_FARGMENT_SHADER_PATH = "/shaders/particleFragmentShader.glsl";
		
	/*
	 * Keyboard option keys 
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
			
			/*
			 * Movement keys for keyboard 
			 */
	public static final int KEY_WALK_RIGHT = GLFW.GLFW_KEY_D;
	public static final int KEY_WALK_FORWARD = GLFW.GLFW_KEY_W;
	public static final int KEY_WALK_LEFT = GLFW.GLFW_KEY_A;
	public static final int KEY_WALK_BACKWARD = GLFW.GLFW_KEY_S;
	public static final int KEY_JUMP = GLFW.GLFW_KEY_SPACE;
	public static final int KEY_SPRINT = GLFW.GLFW_KEY_LEFT_SHIFT;
	
	
	/*
	 * Button controller mappings
	 */
	public static final int CONTROLLER_BUTTON_A = GLFW.GLFW_GAMEPAD_BUTTON_A;
	public static final int CONTROLLER_BUTTON_B = 	GLFW.GLFW_GAMEPAD_BUTTON_B;
	public static final int CONTROLLER_BUTTON_X = 	GLFW.GLFW_GAMEPAD_BUTTON_X;
	public static final int CONTROLLER_BUTTON_Y = 	GLFW.GLFW_GAMEPAD_BUTTON_Y;
	public static final int CONTROLLER_LEFT = GLFW.GLFW_GAMEPAD_BUTTON_LEFT_BUMPER;
	public static final int CONTROLLER_RIGHT = GLFW.GLFW_GAMEPAD_BUTTON_RIGHT_BUMPER;
	public static final int CONTROLLER_BACK = GLFW.GLFW_GAMEPAD_BUTTON_BACK;
	public static final int CONTROLLER_START = GLFW.GLFW_GAMEPAD_BUTTON_START;
	/**
	 * Unlike the buttons above, these two are literal ints rather than GLFW constants.
	 */
	public static final int CONTROLLER_LEFT_STICK_PUSH = 8;
	public static final int CONTROLLER_RIGHT_STICK_PUSH = 9;

	/*
	 * Axis controller mappings
	 */
	public static final int CONTROLLER_LEFT_STICK_HORIZONTAL_AXES = 0;
	public static final int CONTROLLER_LEFT_STICK_VERTICAL_AXES = 1;
	public static final int CONTROLLER_TRIGGERS_AXES = 2;
	public static final int CONTROLLER_RIGHT_STICK_VERTICAL_AXES = 3;
	public static final int CONTROLLER_RIGHT_STICK_HORIZONTAL_AXES = 4;
	
	
	/**
	 * Polls four function keys through MyKeyCallback.keyWasPressed and flips one flag for each key
	 * it reports. Each check stands alone, so several flags can flip in the same call, and a key
	 * not reported leaves its flag as it was. The only side effect beyond the flags is the
	 * swap-interval call for F2, which GLFW applies to the OpenGL context current on the calling
	 * thread.
	 */
	public static void update(long context) {

			// F1 flips screenshootMode.
			if (MyKeyCallback.keyWasPressed(Settings.KEY_OPTION_F1))
				screenshootMode = !screenshootMode;
			
			// F2 flips limitFPS and then syncs GLFW, so the flag and the real swap interval stay
			// in step.
			if (MyKeyCallback.keyWasPressed(Settings.KEY_OPTION_F2)) {
				limitFPS = !limitFPS;
				
				// An interval of 1 waits for one vertical sync per buffer swap. An interval of 0
				// swaps without waiting. So true caps the frame rate to the display and false
				// lifts the cap.
				GLFW.glfwSwapInterval(limitFPS ? 1 : 0);
			}
			
			// F3 flips debugMode.
			if (MyKeyCallback.keyWasPressed(Settings.KEY_OPTION_F3))
				debugMode = !debugMode;
			
			// F10 flips wireFrame. Only the flag changes here; no GL state is set in this class.
			if(MyKeyCallback.keyWasPressed(Settings.KEY_OPTION_F10)) {
				wireFrame = !wireFrame;
			}
		
	}

}
