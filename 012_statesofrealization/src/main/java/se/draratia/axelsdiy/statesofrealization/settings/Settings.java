/*
 * Holds game-wide constants (title, physics tweaks, resource paths, key codes and controller
 * button and axis indices) and a few mutable options that other code reads directly as static
 * fields. The update method is given the window handle and checks key presses through
 * MyKeyCallback.keyWasPressed and controller buttons through JoystickHandler.getButton. Matching
 * inputs toggle options or flag the window to close. F2 also reapplies the swap interval, because
 * MasterRenderer.initLWJGL only sets it once at startup from limitFPS.
 */
package se.draratia.axelsdiy.statesofrealization.settings;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;

public class Settings {

    // Game description
    public static final String GAME_TITLE  = "States of Realization";
    public static final String GAME_VERION = "SoRv3";

    // Game tweaks
    public static final float GRAVITY = -0.18f;
    /**
     * The value is 1/144, about 0.00694, so it works as a time step in seconds per update, not as
     * a count of updates.
     */
    public static final float UPDATES_PER_SECOND = 1.0f / 144.0f;

    // file data paths
    public static final String TERRAIN_HEIGHT_MAP_PATH = "/datamaps/heightmap.png";
    /**
     * This path has no leading slash, like the texture paths below, while the other datamap paths
     * start with one.
     */
    public static final String TERRAIN_TEXTURE_BLEND_MAP_PATH = "datamaps/blendmap.png";
    public static final String TERRAIN_OBJECT_MAP_PATH = "/datamaps/terrainObjectSpawnMap.png";
    public static final String ENTITY_SPAWN_MAP_PATH = "/datamaps/entitySpawnMap.png";

    // font texture atlas path
    public static final String FONT_TEXTURE_PATH = "fonts/default.png";

    // sky texture path
    public static final String SKY_TEXTURE_PATH = "textures/sky.png";

    // entity texture path
    public static final String TEST_TEXTURE_PATH = "textures/test.png";
    public static final String SINGLE_COLOR_TEXTURE_PATH = "textures/singleColor.png";

    // terrain texture path
    public static final String GRASS_TEXTURE_PATH = "textures/grassy2.png";
    public static final String FLOWERS_TEXTURE_PATH = "textures/grassFlowers.png";
    public static final String MUD_TEXTURE_PATH = "textures/mud.png";
    public static final String PATH_TEXTURE_PATH = "textures/path.png";

    // environment object texture path(s)
    public static final String FERN_TEXTURE_PATH = "textures/fern.png";

    // world model path(s)
    public static final String TEAPOT_MODEL_PATH = "/models/teapot.obj";
    public static final String BUNNY_MODEL_PATH = "/models/bunny.obj";
    public static final String DRAGON_MODEL_PATH = "/models/dragon.obj";
    public static final String QUAD_MODEL_PATH   = "/models/quad.obj";
    public static final String CUBE_MODEL_PATH = "/models/cube.obj";

    // environment object model paths
    public static final String FERN_MODEL_PATH = "/models/fern.obj";
    public static final String OAK_MODEL_PATH = "/models/oak.obj";

    // shader paths
    public static final String STATIC_VERTEX_SHADER_PATH = "/shaders/staticVertexShader.glsl";
    public static final String STATIC_FARGMENT_SHADER_PATH = "/shaders/staticFragmentShader.glsl";
    public static final String TERRAIN_VERTEX_SHADER_PATH = "/shaders/terrainVertexShader.glsl";
    public static final String TERRAIN_FARGMENT_SHADER_PATH = "/shaders/terrainFragmentShader.glsl";
    public static final String GUI_VERTEX_SHADER_PATH = "/shaders/guiVertexShader.glsl";
    public static final String GUI_FARGMENT_SHADER_PATH = "/shaders/guiFragmentShader.glsl";




    // options - general
    public static final int KEY_OPTION_PAUSE     = GLFW.GLFW_KEY_P;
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

    // options - controls
    public static final int KEY_WALK_RIGHT  = GLFW.GLFW_KEY_D;
    public static final int KEY_WALK_FORWARD  = GLFW.GLFW_KEY_W;
    public static final int KEY_WALK_LEFT  = GLFW.GLFW_KEY_A;
    public static final int KEY_WALK_BACKWARD  = GLFW.GLFW_KEY_S;
    public static final int KEY_JUMP  = GLFW.GLFW_KEY_SPACE;
    public static final int KEY_SPRINT  = GLFW.GLFW_KEY_LEFT_CONTROL;
    public static final int KEY_SNEAK  = GLFW.GLFW_KEY_LEFT_SHIFT;

    // options - control pad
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
     * Axis indices do not follow the same order for both sticks: the left stick is horizontal 0
     * and vertical 1, but the right stick is vertical 3 and horizontal 4.
     */
    public static final int CONTROLLER_LEFT_STICK_HORIZONTAL_AXES = 0;
    public static final int CONTROLLER_LEFT_STICK_VERTICAL_AXES = 1;
    public static final int CONTROLLER_TRIGGERS_AXES = 2;
    public static final int CONTROLLER_RIGHT_STICK_VERTICAL_AXES = 3;
    public static final int CONTROLLER_RIGHT_STICK_HORIZONTAL_AXES = 4;


    // user configurable options
    public static boolean limitFPS = true; // up to monitor refresh rate
    public static boolean screenshootMode = false;
    public static boolean debugMode = true;
    public static boolean wireFrame = false;

    /**
     * 9 * 9 * 100 is 8100, which is 90 squared.
     */
    public static int renderDistanceSquared = 9 * 9 * 100;


    // update menu-options by inspecting what keys and controller buttons have been pressed
    public static void update(long context) {

        // Escape and the controller back button are OR-ed, so either one closes the window.
        if (MyKeyCallback.keyWasPressed(Settings.KEY_OPTION_ESCAPE) || JoystickHandler.getButton(CONTROLLER_BACK)) {
            System.out.println("GLFW_KEY_ESCAPE!!!");
            // This only sets GLFW's should-close flag on the window; the window stays open until
            // code checking that flag stops the loop.
            GLFW.glfwSetWindowShouldClose(context, GL11.GL_TRUE);
        }

        if (MyKeyCallback.keyWasPressed(Settings.KEY_OPTION_F1)) {
            // Each option check is separate, so several toggles can fire in the same call to
            // update.
            screenshootMode = !screenshootMode;
        }

        if (MyKeyCallback.keyWasPressed(Settings.KEY_OPTION_F2)) {
            limitFPS = !limitFPS;
            // glfwSwapInterval acts on the current OpenGL context, so this must run on the thread
            // where initLWJGL made the window's context current. Without this call, flipping
            // limitFPS would have no effect until the next start.
            GLFW.glfwSwapInterval(limitFPS ? 1 : 0);
        }

        if (MyKeyCallback.keyWasPressed(Settings.KEY_OPTION_F3)) {
            debugMode = !debugMode;
        }

        if (MyKeyCallback.keyWasPressed(Settings.KEY_OPTION_F10)) {
            // Only the flag is flipped here; whatever reads wireFrame decides how it is drawn.
            wireFrame = !wireFrame;
        }
    }
}
