/*
 * Holds the game's global constants and the few mutable settings, all reached through static
 * access. The constants cover asset paths, colours, physics values, shop positions and equipment
 * tables indexed by upgrade level. The native screen size is read once from AWT when the class
 * loads, and the windowed size is derived from it. The mutable fields are changed in three ways:
 * update, which Game.render calls once per fixed step; the toggle and volume methods; and
 * Game.resize, which writes width and height.
 */
package se.draratia.axelsdiy.tddd23.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;

import java.awt.Dimension;
import java.awt.Toolkit;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;

/*
This is the master list for settings and global constants
 */
public class Settings {

    //MISC
    public static final String TITLE = "Steam Digger";
    public static final String VERSTON = "016 beta";
    public static final String GAME_ABOUT = "An OpenGL graphics demo by Sam Example";
    public static final String ICON = "res/sprites/icon.png";

    //Game logic
    public static final int UPDATES_PER_SECOND = 60;
    /**
     * 1f / 60 ≈ 0.016667 seconds. This is the fixed step that Game.render takes from its
     * accumulator and passes to each state update, so changing UPDATES_PER_SECOND changes both.
     */
    public static final float DELTA_UPDATE_TIME = 1f/ ((float) Settings.UPDATES_PER_SECOND);
    //console
    public static final boolean USE_WINDOWED_CONSOLE = true;
    // Graphics
    public static final Color LIGHT_SKY_COLOR = new Color(1.0f,0.5f,0.2f,1.0f);
    public static final Color DARK_SKY_COLOR = new Color(0.3f,0f,0f,1.0f);
    public static final float FADE_SPEED = 0.05f;


    //TEXT Related
    public static final float GAME_START_LOADING_TIME = 2.5f; // time a loading screen should take by default
    public static final Color TITLE_TEXT_COLOR = new Color(0.9f,0.8f,0f,1.0f);
    public static final Color MENU_TEXT_COLOR = new Color(0.3f,0.2f,0f,1.0f);
    public static final Color MENU_SELECTED_COLOR = new Color(1.0f,0.2f,0f,1.0f);

    //MISC Setting defaults
    public static final float VOLUME_ADJUSTMENT_AMOUNT = 0.1f; //10% step volume changed

    //Screen SETTINGS
    private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    public static final int SCREEN_WIDTH = (int)screenSize.getWidth();
    public static final int SCREEN_HEIGHT = (int)screenSize.getHeight();
    /**
     * The cast truncates the product. For a 1920x1080 screen this gives a 1728x972 window, which
     * is also the size toggleFullscreen returns to.
     */
    public static final int WINDOWED_WIDTH = (int)((float)SCREEN_WIDTH*0.9f); // 90% of native resolution
    public static final int WINDOWED_HEIGHT = (int)((float)SCREEN_HEIGHT*0.9f);// 90% of native resolution
    //Physics related
    public static final float GRAVITY = -10;
    public static final int BOX2D_VELOCITY_ITERATIONS = 6;
    public static final int BOX2D_POSITION_ITERATIONS = 2;
    /**
     * At 64 pixels per metre, one 64-pixel TILESIZE tile spans exactly one metre.
     */
    public static final float BOX2D_PIXELS_PER_METER = 64f;
    // world, player and map
    public static final String MENU_TILE_MAP_PATH = "res/tilemap/menuTileMap.tmx";
    public static final String TILE_MAP_PATH = "res/tilemap/tileMap.tmx"; // path to tilemap file
    public static final String TILE_MAP_FORGROUND_LAYER_NAME = "forground";
    public static final String TILE_MAP_BACKGROUND_LAYER_NAME = "background";
    public static final int TILESIZE = 64; // output only scale in pixels to a tilesize
    //Paths and resources
    public static final String EFFECTS_PATH = "res/effects"; // root folder for particle effects files
    /**
     * Built by concatenation, this gives "res/effects/explosion.p"; the other effect paths below
     * follow the same pattern under EFFECTS_PATH.
     */
    public static final String EXPLOSION_PARTICLE_EFFECT_PATH = EFFECTS_PATH + "/explosion.p"; // explosion effects
    public static final String BUILDING_SMOKE_PARTICLE_EFFECT_PATH = EFFECTS_PATH + "/buildingSmoke.p";// fires in the buildings
    public static final String THRUSTER_DOWN_EFFECT_PATH = EFFECTS_PATH + "/thrusterDown.p";// the thruster effect when using thrusters.
    public static final String THRUSTER_LEFT_EFFECT_PATH = EFFECTS_PATH + "/thrusterLeft.p";// the thruster effect when using thrusters.
    public static final String THRUSTER_RIGHT_EFFECT_PATH = EFFECTS_PATH + "/thrusterRight.p";// the thruster effect when using thrusters.
    public static final String EXHAUST_EFFECT_PATH = EFFECTS_PATH + "/exhaust.p";// the main engine exhaust
    public static final String DAMAGE_SMOKE_EFFECT_PATH = EFFECTS_PATH + "/damageSmoke.p";// the damage particle effect.
    public static final String FLYING_STONES_EFFECT_PATH = EFFECTS_PATH + "/flyingStones.p";// stones effect flies when digging.
    //Fonts
    public static final String ARIAL_FONT_PATH = "res/fonts/arial.ttf";
    public static final String BENCH_GRINDER_FONT_PATH = "res/fonts/bench grinder titling.ttf";
    public static final String CARDIGAN_FONT_PATH = "res/fonts/cardigan titling rg.ttf";
    public static final String DAISY_FONT_PATH = "res/fonts/Daisy-Regular.ttf";
    public static final String SHADOW_OF_XIZOR_FONT_PATH = "res/fonts/ShadowOfXizor.ttf";
    public static final String DOT_MATRIX_FONT_PATH = "res/fonts/5by7.ttf";
    /**
     * The four role fonts all alias ARIAL_FONT_PATH, so changing that one path moves all of them.
     */
    public static final String TITLE_FONT_PATH = ARIAL_FONT_PATH;
    public static final String MENU_NORMAL_FONT_PATH = ARIAL_FONT_PATH;
    public static final String MENU_SELECTED_FONT_PATH = ARIAL_FONT_PATH;
    public static final String CREDITS_FONT_PATH = ARIAL_FONT_PATH;
    //SOUNDS
    //music
    public static final String INGAME_BACKGROUND_MUSIC_PATH = "res/music/mainSoundtrack.mp3";
    public static final String MENU_BACKGROUND_MUSIC_PATH = "res/music/Fabio_Confalone_-_Darkness.mp3";
    //soundeffects
    public static final String HIT_STANDARD_SOUND_EFFECT = "res/soundEffects/hit1.wav";
    public static final String BUTTON1_SOUND_EFFECT = "res/soundEffects/button1.wav";
    public static final String BUTTON2_SOUND_EFFECT = "res/soundEffects/button2.wav";
    public static final String METAL_HIT_SOUND_EFFECT = "res/soundEffects/metal.ogg";
    public static final String BREAK_SOUND_EFFECT = "res/soundEffects/break.wav";
    public static final String PLING_SOUND_EFFECT = "res/soundEffects/orb.ogg";
    public static final String SHORT_BEEP_SOUND_EFFECT = "res/soundEffects/beepShort.wav";
    public static final String MONEY_1_SOUND_EFFECT = "res/soundEffects/Cha_Ching1.wav";
    public static final String MONEY_2_SOUND_EFFECT = "res/soundEffects/Cha_Ching2.wav";
    public static final String DRILL3_SOUND_EFFECT = "res/soundEffects/Drill.wav";
    public static final String DRILL2_SOUND_EFFECT = "res/soundEffects/DrillShort.wav";
    public static final String DRILL1_SOUND_EFFECT = "res/soundEffects/DrillVeryShort.wav";
    public static final String EXPLOSION_SOUND_EFFECT = "res/soundEffects/Explosion.wav";
    public static final String REPAIR_SOUND_EFFECT = "res/soundEffects/repair.wav";
    public static final String WHISTLE_SOUND_EFFECT = "res/soundEffects/Whistle.wav";
    //Sprites
    public static final String HUD_BACKGOUND_SPRITE = "res/sprites/HUDbackground.png";
    public static final String GUI_BACKGOUND_SPRITE = "res/sprites/GUIbackground.png";
    public static final String WORLD_TILE_SPRITE = "res/sprites/worldSpriteSheet.png";
    public static final String GEARS_SPRITE = "res/sprites/gears.png";
    public static final String PARTICLE_SPRITE = "res/sprites/particle.png";
    public static final String EQUIPMENT_SPRITE = "res/sprites/equipment.png";
    public static final String GUI_SPRITE = "res/sprites/GUIs.png";
    public static final String CLOUD_SPRITE = "res/sprites/cloud.png";
    public static final String DIGGEGR_SPRITE = "res/sprites/digger.png";
    public static final String CRACK_SPRITE = "res/sprites/cracks.png";
    public static final String BUILDINGS_SPRITE = "res/sprites/buildings.png";
    public static final String BUTTON_NORMAL_SPRITE = "res/sprites/buttonNormal.png";
    public static final String BUTTON_HOVER_SPRITE = "res/sprites/buttonHover.png";
    public static final String BUTTON_DISABLED_SPRITE = "res/sprites/buttonDisabled.png";
    public static final String EXIT_WARNING_SPRITE = "res/sprites/exitwarning.png";
    public static final String UNIVERSIAL_GUI_BACKGROUND = "res/sprites/GUIbackgroundWithBOrder.png";
    public static final String WOOD_GUI_SPRITE = "res/sprites/woodGUI.png";
    public static final String ORANGE_GUI_SPRITE = "res/sprites/orangeGUI.png";
    public static final String LIGHT_ORANGE_GUI_SPRITE = "res/sprites/lightOrangeGUI.png";
    public static final String GREY_GUI_SPRITE = "res/sprites/greyGUI.png";
    public static final String STORY_NOTES_BACKGROUNDS_SPRITE = "res/sprites/StoryNotes.png";
    public static final String GUI_TITLE_BACKGOUND_SPRITE = "res/sprites/titleBackground.png";

    //Player dynamic constraints
    public static final int FUEL_STATION_X_POS = 21;
    public static final int MARKET_X_POS = 53;
    public static final int REPAIR_SHOP_X_POS = 88;
    public static final int UPGRADESHOP_X_POS = 119;
    public static final int SURFACE_LEVEL_WORLD_Y_POS = 247;
    public static final int PLAYER_SPAWN_X = 60; // pixel x position where player spawn in world
    /**
     * 247 + 2 = 249.
     */
    public static final int PLAYER_SPAWN_Y = SURFACE_LEVEL_WORLD_Y_POS+2; // pixel y position where player spawn in world
    public static final float UNITS_TO_METERS_RATIO = 4f; // the ratio to convert box world body units to meters in Libgdx world.
    public static final float SURFACE_LEVEL_TEMPERATURE = 20f;

    // Player Game starting GameVariables
    public static final int START_MONEY = 120;
    public static final int MAX_UPGRADE_LEVEL = 4;
    public static final float FUEL_COST = 1.35f;
    public static final float DAMAGE_REPAIR_COST = 3.5f;
    /**
     * One list per drill level: level 0 has five listed ids, level 1 three and level 2 one. No
     * list is defined for higher levels.
     */
    public static final int[] LEVEL0_DRILL_UNBREAKABLE_TILE_IDs = {59,60,61,62,63};
    public static final int[] LEVEL1_DRILL_UNBREAKABLE_TILE_IDs = {59,62,63};
    public static final int[] LEVEL2_DRILL_UNBREAKABLE_TILE_IDs = {59};

    //Equipment Stats
    public static final int[] DRILL_SPEED = {26,22,18,12,8,5};
    public static final float[] DRILL_UPGRADE_COST = {100,120,140,170,0};
    public static final String[] DRILL_NAME = {"Standard Drill","Reinforced Drill","Advanced Drill","Premium Drill","Platinium Drill",""};

    public static final float[] ENGINE_POWER = {3,3.5f,4,4.5f, 5f,0};
    public static final float[] ENGINE_UPGRADE_COST = {100,120,140,170,0};
    /**
     * Falls from 0.01 at level 0 to 0.001 at level 4, while ENGINE_POWER rises from 3 to 5 over
     * the same indices.
     */
    public static final float[] ENGINE_FUEL_CONSUMPTION = {0.01f,0.008f,0.006f,0.004f,0.001f,0};
    public static final String[] ENGINE_NAME = {"Standard Engine","Large Engine","Advanced Engine","Premium Engine","Platinium Engine",""};

    public static final float[] THRUSERS_POWER = {7.0f,7.5f,8f,9f, 10f,0};
    public static final float[] THRUSERS_UPGRADE_COST = {100,120,140,170,0};
    public static final float[] THRUSERS_FUEL_CONSUMPTION = {0.005f,0.004f,0.003f,0.001f, 0.0005f,0};
    public static final String[] THRUSERS_NAME = {"Standard Thrusters","Strong Thrusters","Advanced Thrusters","Premium Thrusters","Platinium Thrusters",""};

    /**
     * Capacities grow unevenly: 60, 90, 120, 200, then 400 at the top tier.
     */
    public static final float[] FUEL_TANK_TOTAL_CAPACITY = {60,90,120,200, 400f,0};
    public static final float[] FUEL_TANK_UPGRADE_COST = {100,120,140,170,0};
    public static final String[] FUEL_TANK_NAME = {"Standard Fuel Tank","Large Fuel Tank","Advanced Fuel Tank","Premium Fuel Tank","Platinium Fuel Tank",""};

    public static final float[] CARGO_BAY_TOTAL_CAPACITY = {60f,80f,120,240f,480f,0};
    public static final float[] CARGO_BAY_UPGRADE_COST = {100,120,140,170,0};
    public static final String[] CARGO_BAY_NAME = {"Standard Cargo Bay","Large Cargo Bay","Advanced Cargo Bay","Premium Cargo Bay","Platinium Cargo Bay",""};

    public static final float[] HULL_MAX_DAMAGE = {100,120,150,200,400,0};
    public static final float[] HULL_UPGRADE_COST = {100,120,140,170,0};
    public static final String[] HULL_NAME = {"Standard Hull","Reinforced Hull","Advanced Hull","Premium Hull","Platinium Hull",""};

    public static final float[] RADIATOR_COOLING_AMOUNT = {10, 20, 40,60,120,0};
    public static final float[] RADIATOR_UPGRADE_COST = {100,120,140,170,0};
    public static final String[] RADIATOR_NAME = {"Standard Radiator","Reinforced Radiator","Advanced Radiator","Premium Radiator","Platinium Radiator",""};





    //ToggableSettings
    public static int width = WINDOWED_WIDTH; // initial horizontal size NOTE will update by windowResize event in libgdx.
    public static int height = WINDOWED_HEIGHT; // initial vertical size NOTE will update by windowResize event in libgdx.
    public static boolean skipMenuScreen = false; // should menu screens be skipped for faster loading
    /**
     * Game.render reads this each fixed step to decide whether the cursor is caught; only
     * toggleFullscreen changes it.
     */
    public static boolean fullscreen = false;
    public static boolean vSyncEnabled = true;
    public static boolean debugMode = false; // if graphical debugging is enabled set to ture else false.
    public static boolean renderHUD = true; // if this is enabled the HUD will display.
    public static boolean mute = false; // if sound is mute or not.
    public static float soundVolume = 1f; // control the volume for sound & FX default is normal volume.
    public static float musicVolume = 1f; // control the volume for music, default is normal volume.

    /**
     * this method listen for changes to all input setting
     * such as toggle buttons and code.
     */
    public static void update(){
        // Called once per fixed step from Game.render before the states update. F1, F2 and F3 each
        // flip one flag, and F11 switches the display mode.
        if(KeybordAdapter.keyWasPressed(Input.Keys.F1)){mute = !mute;}
        if(KeybordAdapter.keyWasPressed(Input.Keys.F2)){renderHUD = !renderHUD;}
        if(KeybordAdapter.keyWasPressed(Input.Keys.F3)){debugMode = !debugMode;}
        if(KeybordAdapter.keyWasPressed(Input.Keys.F11)){toggleFullscreen();}
    }


    /**
     * Flips the flag first, then applies the matching size: the native screen size in fullscreen
     * or the 90% window otherwise. Each branch stores the size in width/height before passing it
     * to Gdx.graphics.setDisplayMode with the matching fullscreen flag.
     */
    public static void toggleFullscreen(){
        fullscreen = !fullscreen;
        if(fullscreen){
            width = SCREEN_WIDTH;
            height = SCREEN_HEIGHT;
            Gdx.graphics.setDisplayMode(width, height, true);
        } else {
            width = WINDOWED_WIDTH;
            height = WINDOWED_HEIGHT;
            Gdx.graphics.setDisplayMode(width, height, false);
        }
    }

    public static void toggleVSync(){
        vSyncEnabled = !vSyncEnabled;
        // Both the flag and the graphics backend are set here, so vSyncEnabled matches what was
        // last requested.
        Gdx.graphics.setVSync(vSyncEnabled);
    }



    /**
     * Each volume method moves the level by one step and clamps it. For example, 0.05 minus 0.1
     * gives -0.05, which is raised to 0, and 0.95 plus 0.1 gives 1.05, which is lowered to 1.
     */
    public static void decreaseFXVolume(){ soundVolume -= VOLUME_ADJUSTMENT_AMOUNT; if(soundVolume < 0){soundVolume = 0;}}
    public static void decreaseMusicVolume(){ musicVolume -= VOLUME_ADJUSTMENT_AMOUNT; if(musicVolume < 0){musicVolume = 0;}}
    public static void increaseFXVolume(){ soundVolume += VOLUME_ADJUSTMENT_AMOUNT; if(soundVolume > 1){soundVolume = 1;}}
    public static void increaseMusicVolume(){ musicVolume += VOLUME_ADJUSTMENT_AMOUNT; if(musicVolume > 1){musicVolume = 1;}}

}
