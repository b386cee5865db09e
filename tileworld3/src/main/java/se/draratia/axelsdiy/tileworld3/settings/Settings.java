/*
 * Holds game-wide constants and a few runtime flags. Resource paths, key bindings and the world
 * file are fixed strings and GLFW key codes. The mutable statics at the end are changed while
 * running, some of them by MyKeyCallback.
 */
package se.draratia.axelsdiy.tileworld3.settings;

import org.lwjgl.glfw.GLFW;

/**
 * General Settings
 */
public class Settings {
    
    // Game
    public static final String GAME_TITLE = "Tile World 3";
    public static final String GAME_VERION = "tw3v13";
    
    /**
     * Like the other constants here, this is a compile-time constant and is inlined into the code
     * that reads it.
     */
    public static final boolean RELESE_BUILD = true;
    
    // World
    public static final String WORLD_PATH = "/worlds/world8.png";
    
    // Textures
    public static final String SKYBOX_TEXTURE_PATH = "textures/skyFlip.png";
    /**
     * Texture paths have no leading slash, unlike the model and shader paths. The entities in this
     * program pass equal literals to LWJGLutil.loadTex, not these constants, so editing a constant
     * does not move those textures.
     */
    public static final String WORLD_TEXTURE_PATH = "textures/worldTextures.png";
    public static final String WORLD_TEXTURE_MARKED_PATH = "textures/worldTexturesMarked.png";
    public static final String LEAF_TEXTURE_PATH = "textures/treeLeafTex.png";
    public static final String TREE_TEXTURE_PATH = "textures/treeStemTex.png";
    public static final String COLLECTABLE_TEXTURE_PATH = "textures/MTDCollectableTex.png";
    public static final String GRAY_SQUARES_TEXTURE_PATH = "textures/graySquares.png";
    public static final String BUTTON_TEXTURE_PATH = "textures/buttonFlip.png";
    public static final String BIRD_TEXTURE_PATH = "textures/bird.png";
    /**
     * FlyingToaster loads this file by the same literal string.
     */
    public static final String TOASTER_TEXTURE_PATH = "textures/toasterFlip.png";
    public static final String OAK_TEXTURE_PATH = "textures/oak.png";
    public static final String FIR_TEXTURE_PATH = "textures/fir.png";
    public static final String CACTI_TEXTURE_PATH = "textures/cacti.png";
    public static final String STONE_TEXTURE_PATH = "textures/stone.png";
    public static final String SUN_TEXTURE_PATH = "textures/sun.png";
    public static final String CROSSHAIR_TEXTURE_PATH = "textures/crossHair.png";
    
    // Fonts
    public static final String FONT_TEXTURE_PATH = "fonts/default.png";
    
    // Modeles
    public static final String SKYBOX_MODEL_PATH = "/models/skyCylinder.obj";
    /**
     * Model paths begin with a slash and go to LWJGLutil.loadObj, as FlyingToaster's literal path
     * does.
     */
    public static final String SPHERE_MODEL_PATH = "/models/sphere.obj";
    public static final String TEAPOT_MODEL_PATH = "/models/teapot.obj";
    public static final String COLLECTABLE_MODEL_PATH = "/models/MTDcollectable.obj";
    public static final String TREE_MODEL_PATH = "/models/treeStremType1.obj";
    public static final String LEAF_MODEL_TYPE1_PATH = "/models/treeLeafsType1.obj";
    public static final String LEAF_MODEL_TYPE2_PATH = "/models/treeLeafsType2.obj";
    public static final String LEAF_MODEL_TYPE3_PATH = "/models/treeLeafsType3.obj";
    public static final String LEAF_MODEL_TYPE4_PATH = "/models/treeLeafsType4.obj";
    public static final String LEAF_MODEL_TYPE5_PATH = "/models/treeLeafsType5.obj";
    public static final String LEAF_MODEL_TYPE6_PATH = "/models/treeLeafsType6.obj";
    public static final String LEAF_MODEL_TYPE7_PATH = "/models/treeLeafsType7.obj";
    public static final String LEAF_MODEL_TYPE8_PATH = "/models/treeLeafsType8.obj";
    public static final String TREE_MODEL_LOW_RES_PATH = "/models/treeStremLowRes.obj";
    public static final String LEAF_MODEL_LOW_RES_PATH = "/models/treeLeafsLowRes.obj";
    public static final String BUTTON_NORMAL_MODEL_PATH = "/models/buttonNormal.obj";
    public static final String BUTTON_PRESSED_MODEL_PATH = "/models/buttonPress.obj";
    public static final String OAK1_MODEL_PATH = "/models/oak1.obj";
    public static final String OAK2_MODEL_PATH = "/models/oak2.obj";
    public static final String OAK3_MODEL_PATH = "/models/oak3.obj";
    public static final String HEDGE1_MODEL_PATH = "/models/hedge1.obj";
    public static final String HEDGE2_MODEL_PATH = "/models/hedge2.obj";
    public static final String HEDGE3_MODEL_PATH = "/models/hedge3.obj";
    /**
     * Fir passes these three paths literally to randomizeModel; Hedge and LargeStone do the same
     * with theirs.
     */
    public static final String FIR1_MODEL_PATH = "/models/fir1.obj";
    public static final String FIR2_MODEL_PATH = "/models/fir2.obj";
    public static final String FIR3_MODEL_PATH = "/models/fir3.obj";
    public static final String CACTI1_MODEL_PATH = "/models/cacti1.obj";
    public static final String CACTI2_MODEL_PATH = "/models/cacti2.obj";
    public static final String CACTI3_MODEL_PATH = "/models/cacti3.obj";
    public static final String LARGESTONE1_MODEL_PATH = "/models/stone1.obj";
    public static final String LARGESTONE2_MODEL_PATH = "/models/stone2.obj";
    public static final String LARGESTONE3_MODEL_PATH = "/models/stone3.obj";
    public static final String BIRD_MODEL_PATH = "/models/bird.obj";
    public static final String FLYING_TOASTER_MODEL_PATH = "/models/flyingToaster.obj";
    public static final String SUN_MODEL_PATH = "/models/sun.obj";
    public static final String CROSSHAIR_MODEL_PATH = "/models/crossHair.obj";
    
    // Shaders
    public static final String TERRAIN_VERTEX_SHADER_PATH = "/shaders/terrainVertexShader.glsl";
    /**
     * Vertex and fragment shader paths for the terrain program and the 2D overlay.
     */
    public static final String TERRAIN_FARGMENT_SHADER_PATH = "/shaders/terrainFragmentShader.glsl";
    public static final String GUI_VERTEX_SHADER_PATH = "/shaders/2DvertexShader.glsl";
    public static final String GUI_FARGMENT_SHADER_PATH = "/shaders/2DfragmentShader.glsl";
    
    // Option Keys
    public static final int KEY_OPTION_PAUSE = GLFW.GLFW_KEY_P;
    /**
     * MyKeyCallback handles F1, F2 and F3 with GLFW's own constants, not these names.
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
    
    // Player Keys
    public static final int KEY_WALK_RIGHT = GLFW.GLFW_KEY_D;
    /**
     * These are GLFW key codes, which all fall below 1024 and so fit the arrays in MyKeyCallback.
     */
    public static final int KEY_WALK_FORWARD= GLFW.GLFW_KEY_W;
    public static final int KEY_WALK_LEFT = GLFW.GLFW_KEY_A;
    public static final int KEY_WALK_BACKWARD= GLFW.GLFW_KEY_S;
    public static final int KEY_JUMP= GLFW.GLFW_KEY_SPACE;
    public static final int KEY_SPRINT = GLFW.GLFW_KEY_LEFT_CONTROL;
    public static final int KEY_SNEAK = GLFW.GLFW_KEY_LEFT_SHIFT;
    public static final int KEY_TOGGLE_FLASHLIGHT = GLFW.GLFW_KEY_F;
    
    // Sounds
    public static final String TEST_SOUND_PATH = "sounds/anvil_land.ogg";

    // Settings
    public static boolean debugMode = false;
    /**
     * F1 toggles screenshootMode, F2 toggles limitFPS and sets the swap interval to match, and F3
     * toggles debugMode, all on key release.
     */
    public static boolean screenshootMode = false;
    public static boolean limitFPS = true;
    /**
     * volatile makes a write from one thread visible to reads on any other thread.
     */
    public static volatile float fogDencity = 0.003f;
    public static volatile float guiScale = 1.0f;
    public static volatile float renderDictance = 160.0f;
    
}
