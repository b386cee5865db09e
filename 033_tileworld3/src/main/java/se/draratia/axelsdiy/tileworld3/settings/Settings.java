/*
 * Holds game-wide settings that other classes read directly. These are the classpath locations of
 * the world image, textures and models, the GLFW key codes that input checks compare against, and
 * public static flags that change rendering while the game runs.
 */
package se.draratia.axelsdiy.tileworld3.settings;

public class Settings {

    // paths
    // worlds
    public static final String WORLD_PATH = "/worlds/world5.png";
    // textures
    public static final String WORLD_TEXTURE_PATH = "textures/worldTextures.png";
    /**
     * Texture paths have no leading slash, while world and model paths do. LWJGLutil.loadTex
     * caches textures by the exact path string, so one file written two different ways is loaded
     * twice.
     */
    public static final String WORLD_TEXTURE_MARKED_PATH = "textures/worldTexturesMarked.png";
    public static final String LEAF_TEXTURE_PATH = "textures/treeLeafTex.png";
    public static final String TREE_TEXTURE_PATH = "textures/treeTex.png";
    public static final String FONT_TEXTURE_PATH = "fonts/ascii.png";
    // models
    public static final String SPHERE_MODEL_PATH = "/models/sphere.obj";
    public static final String TREE_MODEL_PATH = "/models/tree2.obj";
    public static final String LEAF_MODEL_PATH = "/models/treeLeafs.obj";

    // GLFW key codes
    public static final int KEY_OPTION_PAUSE = 80; // (p)
    public static final int KEY_OPTION_F1 = 290;
    public static final int KEY_OPTION_F2 = 291;
    public static final int KEY_OPTION_F3 = 292;
    public static final int KEY_OPTION_F4 = 293;
    public static final int KEY_OPTION_F5 = 294;
    /**
     * F1 to F12 are consecutive GLFW codes. DayNightCycle.tick switches its target to day on F6,
     * night on F7 and sunset on F8.
     */
    public static final int KEY_OPTION_F6 = 295;
    public static final int KEY_OPTION_F7 = 296;
    public static final int KEY_OPTION_F8 = 297;
    public static final int KEY_OPTION_F9 = 298;
    public static final int KEY_OPTION_F10 = 299;
    public static final int KEY_OPTION_F11 = 300;
    public static final int KEY_OPTION_F12 = 301;
    /**
     * Each walking direction has two alternative keys, an arrow key and a letter.
     */
    public static final int KEY_WALK_RIGHT_ALT1 = 262; // (right arrow)
    public static final int KEY_WALK_RIGHT_ALT2 = 68; // (d)
    public static final int KEY_WALK_UP_ALT1 = 265; // (up arrow)
    public static final int KEY_WALK_UP_ALT2 = 87; // (w)
    public static final int KEY_WALK_LEFT_ALT1 = 263; // (left arrow)
    public static final int KEY_WALK_LEFT_ALT2 = 65; // (a)
    public static final int KEY_WALK_DOWN_ALT1 = 264; // (down arrow)
    public static final int KEY_WALK_DOWN_ALT2 = 83; // (s)
    public static final int KEY_SPRINT = 341; // (left ctrl)
    public static final int KEY_SNEAK = 340; // (left shift)
    public static final int KEY_TOGGLE_FLASHLIGHT = 70; // (f)

    // Debug and setup
    public static boolean showRednerInfo = true;
    public static boolean debugMode = false;
    /**
     * Read only once, in LWJGLutil.initLWJGL, to set the swap interval to 1 or 0, so changing it
     * later in the shown code has no effect.
     */
    public static boolean limitFPS = false;
    /**
     * LWJGLutil.bindTexture reads useMipMap and useTextures on every call, so a change applies at
     * the next bind. With useTextures false, texturing is disabled and the colour is reset to
     * white.
     */
    public static boolean useMipMap = true;
    public static boolean useTextures = true;

}
