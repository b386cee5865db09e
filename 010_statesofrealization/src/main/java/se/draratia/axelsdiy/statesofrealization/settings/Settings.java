/*
 * Holds the game's constants: resource paths for data maps, textures, models, sky faces and shader
 * pairs, GLFW key codes, and gamepad button and axis indices. It also holds public static flags.
 * update takes the window handle and does two things. Escape or the gamepad back button requests
 * that the window close. Function-key presses flip screenshot mode, FPS limiting, debug mode and
 * wireframe. The flags are plain statics, so classes such as TerrainRenderer read them directly
 * and see a change on their next read.
 */
package se.draratia.axelsdiy.statesofrealization.settings;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;

public class Settings {
    
    //=== GENERELLT ====================================================
    
    public static final String GAME_TITLE = "States of Realization";
    public static final String GAME_VERION = "SoRv6";
    /**
     * Negative, so it acts toward lower y values.
     */
    public static final float GRAVITY = -0.18f;
    /**
     * Holds 1/144, about 0.00694, the length of one step when 144 steps make up one unit.
     */
    public static final float UPDATES_PER_SECOND = 1f / 144f;
    
    // Gör blendMappen huru mycket mindre inför beräkning av terrängparametrar mm.
    public static final float HEIGHT_MAP_BLEND_MAP_RESOLUTION_RATIO = 4f; 
    
    // DATA-MAP-PATHAR!!
    public static final String TERRAIN_HEIGHT_MAP_PATH = "/datamaps/heightmap.png";
    public static final String TERRAIN_TEXTURE_BLEND_MAP_PATH = "datamaps/blendmap.png";
    public static final String TERRAIN_OBJECT_MAP_PATH = "/datamaps/terrainObjectSpawnMap.png";
    public static final String ENTITY_SPAWN_MAP_PATH = "/datamaps/entitySpawnMap.png";
    
    // GUI-PATHAR!!
    public static final String FONT_TEXTURE_PATH = "fonts/default.png";
    
    // Sinnade i den ordning de listas her.
    public static final String[] SKY_TEXTURE_PATHS = {
        "/textures/sky/skyPosX.png",
        "/textures/sky/skyNegX.png",
        "/textures/sky/skyPosY.png",
        "/textures/sky/skyNegY.png",
        "/textures/sky/skyPosZ.png",
        "/textures/sky/skyNegZ.png"
    };
    
        // Lite massa texturer.
    public static final String GRASS_TERRAIN_TEXTURE_PATH = "textures/ground/grass.png";
    public static final String FLOWERS_TERRAIN_TEXTURE_PATH = "textures/ground/grassFlowers.png";
    public static final String SAND_TERRAIN_TEXTURE_PATH = "textures/ground/sand.png";
    public static final String ROAD_TERRAIN_TEXTURE_PATH = "textures/ground/paving.png";
    
        // Har man bara en färg behövs bara en textur..
    public static final String MONOCOLOR_TEXTURE_PATH = "textures/entities/singleColor.png";
    
        // Ha!! Massa fina entitytexturer!
    public static final String FERN1_TEXTURE_PATH = "textures/entities/fern1.png";
    public static final String FERN2_TEXTURE_PATH = "textures/entities/fern2.png";
    public static final String BUSH1_TEXTURE_PATH = "textures/entities/fiscus1.png";
    public static final String BUSH2_TEXTURE_PATH = "textures/entities/fiscus2.png";
    public static final String GRASS1_TEXTURE_PATH = "textures/entities/tuftOfGrass1.png";
    public static final String GRASS2_TEXTURE_PATH = "textures/entities/tuftOfGrass2.png";
    public static final String GRASS3_TEXTURE_PATH = "textures/entities/tuftOfGrass3.png";
    public static final String FLOWERS_TEXTURE_PATH = "textures/entities/flower.png";
    public static final String STONE_TEXTURE_PATH = "textures/entities/rock.png";
    public static final String CRATE_TEXTURE_PATH = "textures/entities/crate.png";
    public static final String BLACK_TEXTURE_PATH = "textures/entities/monolith.png";
    
    
    // MODELL-PATHAR!!
        // Lite modeller..
    public static final String TEAPOT_MODEL_PATH = "/models/teapot.obj";
    public static final String FERN1_MODEL_PATH = "/models/fern1.obj";
    public static final String FERN2_MODEL_PATH = "/models/fern2.obj";
    public static final String GRASS_MODEL_PATH = "/models/grass1.obj";
    public static final String STONE1_MODEL_PATH = "/models/rock1.obj";
    public static final String STONE2_MODEL_PATH = "/models/rock2.obj";
    public static final String BUSH1_MODEL_PATH = "/models/bush1.obj";
    public static final String BUSH2_MODEL_PATH = "/models/bush2.obj";
    public static final String BUSH3_MODEL_PATH = "/models/bush3.obj";
    public static final String CRATE_MODEL_PATH = "/models/crate.obj";
    public static final String MONOLITH_MODEL_PATH = "/models/monolith.obj";
    
    /**
     * Each vertex shader path is paired with the fragment shader path of the same prefix below it.
     */
    public static final String STATIC_VERTEX_SHADER_PATH = "/shaders/staticVertexShader.glsl";
    public static final String STATIC_FARGMENT_SHADER_PATH = "/shaders/staticFragmentShader.glsl";
    
    public static final String TERRAIN_VERTEX_SHADER_PATH = "/shaders/terrainVertexShader.glsl";
    public static final String TERRAIN_FARGMENT_SHADER_PATH = "/shaders/terrainFragmentShader.glsl";
    
    public static final String SKY_VERTEX_SHADER_PATH = "/shaders/skyVertexShader.glsl";
    public static final String SKY_FARGMENT_SHADER_PATH = "/shaders/skyFragmentShader.glsl";
    
    public static final String GUI_VERTEX_SHADER_PATH = "/shaders/guiVertexShader.glsl";
    public static final String GUI_FARGMENT_SHADER_PATH = "/shaders/guiFragmentShader.glsl";
    
    //=== KNAPPAR MM ===================================================
    
    public static final int KEY_OPTION_PAUSE = GLFW.GLFW_KEY_P;
    /**
     * update reads ESCAPE, F1, F2, F3 and F10 from this group.
     */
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

    /**
     * Player polls the GLFW key codes directly rather than these constants, so changing a value
     * here does not change Player's movement, jump or sprint keys.
     */
    public static final int KEY_WALK_RIGHT = GLFW.GLFW_KEY_D;
    public static final int KEY_WALK_FORWARD = GLFW.GLFW_KEY_W;
    public static final int KEY_WALK_LEFT = GLFW.GLFW_KEY_A;
    public static final int KEY_WALK_BACKWARD = GLFW.GLFW_KEY_S;
    public static final int KEY_JUMP = GLFW.GLFW_KEY_SPACE;
    public static final int KEY_SPRINT = GLFW.GLFW_KEY_LEFT_CONTROL;
    public static final int KEY_SNEAK  = GLFW.GLFW_KEY_LEFT_SHIFT;
    
    /**
     * Indices into the gamepad's button array. Player jumps on X (2) and sprints on RIGHT (5), and
     * update closes the window on BACK (6).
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
     * Indices into the gamepad's axis array. Player moves with 0 and 1, sprints when axis 2 reads
     * below -0.5, and turns the camera with 3 and 4. On the right stick, vertical is index 3 and
     * horizontal is 4, the reverse of the left stick's order.
     */
    public static final int CONTROLLER_LEFT_STICK_HORIZONTAL_AXES = 0;
    public static final int CONTROLLER_LEFT_STICK_VERTICAL_AXES = 1;
    public static final int CONTROLLER_TRIGGERS_AXES = 2;
    public static final int CONTROLLER_RIGHT_STICK_VERTICAL_AXES = 3;
    public static final int CONTROLLER_RIGHT_STICK_HORIZONTAL_AXES = 4;


    //=== INSTÄLLNINGAR ================================================
    /**
     * Slå av/på FPS-limit.
     */
    public static boolean limitFPS = true;
    
    /**
     * Döljer HUD osv.
     */
    public static boolean screenshootMode = false;
    
    /**
     * Visar vissa statistik mm.
     */
    public static boolean debugMode = true;
    
    /**
     * Drar allt i lingframes.
     */
    public static boolean wireFrame = false;
    
    
    /**
     * Avståndet i kvadrat, alltså untan en squareroot-operation.
     */
    public static int renderDistanceSquared = 75 * 75;
    
    
    //==================================================================
    
    public static void update(long context) {
        
        // glfwSetWindowShouldClose only sets the window's close flag. Whatever loop checks that
        // flag is what ends the game.
        if (MyKeyCallback.keyWasPressed(KEY_OPTION_ESCAPE)
                || JoystickHandler.getButton(CONTROLLER_BACK)) {
            System.out.println("GLFW_KEY_ESCAPE!!!");
            // The context argument must be the GLFW window handle, since it is passed straight to
            // GLFW as the window to flag.
            GLFW.glfwSetWindowShouldClose(context, GLFW.GLFW_TRUE);
        }
        if (MyKeyCallback.keyWasPressed(KEY_OPTION_F1)) {
            // Each toggle flips its flag, so two presses reported in a row return it to its old
            // value.
            screenshootMode = !screenshootMode;
        }
        if (MyKeyCallback.keyWasPressed(KEY_OPTION_F2)) {
            limitFPS = !limitFPS;
            // Swap interval 1 waits for the display refresh before swapping buffers, and 0 swaps
            // at once. GLFW applies this to the current context, so it must be called on the
            // thread where that context is current.
            GLFW.glfwSwapInterval(limitFPS ? 1 : 0);
        }
        if (MyKeyCallback.keyWasPressed(KEY_OPTION_F3)) {
            debugMode = !debugMode;
        }
        if (MyKeyCallback.keyWasPressed(KEY_OPTION_F10)) {
            // TerrainRenderer reads this flag at the start of its render and switches polygon mode
            // to lines while it is set.
            wireFrame = !wireFrame;
        }
    }
}
