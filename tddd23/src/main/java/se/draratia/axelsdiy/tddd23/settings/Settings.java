/*
 * Holds the game's fixed configuration as static constants: title, timing, colors, asset paths,
 * physics values, world positions and per-level upgrade tables. It also holds the runtime settings
 * that can change while the game runs. The window sizes are measured from the AWT default toolkit
 * once, when the class is first initialized, so they never follow later monitor changes. Each
 * frame, update() polls KeybordAdapter and flips display, sound and debug flags. toggleFullscreen
 * and toggleVSync push their new state straight to Gdx.graphics, and the volume methods step the
 * two volumes in 0.1 increments held within 0 to 1.
 */
package se.draratia.axelsdiy.tddd23.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;

import java.awt.Dimension;
import java.awt.Toolkit;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;

/**
 * Everything here is static and the class is never instantiated, so every field has one shared
 * value for the whole program.
 */
public class Settings {
	//Title and general information about the game and debug
	public final static String TITLE = "Steam Digger";
	public final static String VERSTON = "100 release version";
	public final static String GAME_ABOUT = "An OpenGL graphics demo by Robin Example";
	public final static String ICON = "res/sprites/icon.png";
    public final static int UPDATES_PER_SECOND = 60;
    /**
     * The cast makes this a float division: 1/(float)60 is about 0.01667 seconds, while plain 1/60
     * would be integer division giving 0.
     */
    public final static float DELTA_UPDATE_TIME = 1/(float)UPDATES_PER_SECOND;
    public final static boolean USE_WINDOWED_CONSOLE = false;

    //game atmosphere media properties
    public static final Color LIGHT_SKY_COLOR = new Color(1f, 0.5f, 0.2f, 1f);
    public static final Color DARK_SKY_COLOR = new Color(0.3f, 0.0f, 0.0f, 1f);
    public static final float FADE_SPEED = 0.05f;
    public static final float GAME_START_LOADING_TIME = 2.5f;
    public static final Color TITLE_TEXT_COLOR = new Color(0.9f, 0.8f, 0.0f, 1f);
    public static final Color MENU_TEXT_COLOR = new Color(0.3f, 0.2f, 0.0f, 1f);
    public static final Color MENU_SELECTED_COLOR = new Color(1f, 0.2f, 0.0f, 1f);
    public static final float VOLUME_ADJUSTMENT_AMOUNT = 0.1f;

    //Screen/window resolution and properties settings
    private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    public final static int SCREEN_WIDTH = (int)screenSize.getWidth();
    public final static int SCREEN_HEIGHT = (int)screenSize.getHeight();
    /**
     * The windowed size is 90 percent of the monitor, truncated by the int cast; on a 1920x1080
     * screen this gives 1728x972.
     */
    public final static int WINDOWED_WIDTH = (int)(0.9f*SCREEN_WIDTH);
    public final static int WINDOWED_HEIGHT = (int)(0.9f*SCREEN_HEIGHT);

    //physics settings and tilemap files
	public static final float GRAVITY = -10;
    public static final int BOX2D_VELOCITY_ITERATIONS = 6;
    public static final int BOX2D_POSITION_ITERATIONS = 2;
    /**
     * Equal to TILESIZE, so one tile-sized span of 64 pixels converts to exactly 1 meter.
     */
    public static final float BOX2D_PIXELS_PER_METER = 64;
    public static final String MENU_TILE_MAP_PATH = "res/tilemap/menuTileMap.tmx";
    public static final String TILE_MAP_PATH = "res/tilemap/tileMap.tmx";
    public static final String TILE_MAP_FORGROUND_LAYER_NAME = "forground";
    public static final String TILE_MAP_BACKGROUND_LAYER_NAME = "background";
    public static final int TILESIZE = 64;

    //path for particle effects
    public static final String EFFECTS_PATH = "res/effects";
    public static final String EXPLOSION_PARTICLE_EFFECT_PATH = "res/effects/explosion.p";
    public static final String BUILDING_SMOKE_PARTICLE_EFFECT_PATH = "res/effects/buildingSmoke.p";
    public static final String THRUSTER_DOWN_EFFECT_PATH = "res/effects/thrusterDown.p";
    public static final String THRUSTER_LEFT_EFFECT_PATH = "res/effects/thrusterLeft.p";
    public static final String THRUSTER_RIGHT_EFFECT_PATH = "res/effects/thrusterRight.p";
    public static final String EXHAUST_EFFECT_PATH = "res/effects/exhaust.p";
    public static final String DAMAGE_SMOKE_EFFECT_PATH = "res/effects/damageSmoke.p";
    public static final String FLYING_STONES_EFFECT_PATH = "res/effects/flyingStones.p";

    //file paths for fonts
    public static final String ARIAL_FONT_PATH = "res/fonts/arial.ttf";
    public static final String BENCH_GRINDER_FONT_PATH = "res/fonts/bench grinder titling.ttf";
    public static final String CARDIGAN_FONT_PATH = "res/fonts/cardigan titling rg.ttf";
    public static final String DAISY_FONT_PATH = "res/fonts/Daisy-Regular.ttf";
    public static final String SHADOW_OF_XIZOR_FONT_PATH = "res/fonts/ShadowOfXizor.ttf";
    public static final String DOT_MATRIX_FONT_PATH = "res/fonts/5by7.ttf";

    //menu fonts paths
    public static final String TITLE_FONT_PATH = "res/fonts/arial.ttf";
    public static final String MENU_NORMAL_FONT_PATH = "res/fonts/arial.ttf";
    public static final String MENU_SELECTED_FONT_PATH = "res/fonts/arial.ttf";
    public static final String CREDITS_FONT_PATH = "res/fonts/arial.ttf";

    //different music files
    public static final String INGAME_BACKGROUND_MUSIC_PATH = "res/music/mainSoundtrack.mp3";
    public static final String MENU_BACKGROUND_MUSIC_PATH = "res/music/Fabio_Confalone_-_Darkness.mp3";

    //sound effects paths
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

    //graphics (2D sprite file paths)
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

    //Games map properties and game play properties
    public static final int FUEL_STATION_X_POS = 21;
    public static final int MARKET_X_POS = 53;
    public static final int REPAIR_SHOP_X_POS = 88;
    public static final int UPGRADESHOP_X_POS = 119;
    public static final int SURFACE_LEVEL_WORLD_Y_POS = 247;
    public static final int PLAYER_SPAWN_X = 30;
    /**
     * Two units above SURFACE_LEVEL_WORLD_Y_POS, at 249 against 247.
     */
    public static final int PLAYER_SPAWN_Y = 249;
    public static final float UNITS_TO_METERS_RATIO = 4f;
    public static final float SURFACE_LEVEL_TEMPERATURE = 20f;
    public static final int START_MONEY = 120;

    //gameplay balancing values
    public static final int MAX_UPGRADE_LEVEL = 4;
    public static final float FUEL_COST = 2.35f;
    public static final float DAMAGE_REPAIR_COST = 6.5f;

    //this gives each drill a set of unbreakable tile indexes to keep them from mining deeper values then their level says they can.
    public static final int[] LEVEL0_DRILL_UNBREAKABLE_TILE_IDs = {59, 60, 61, 62, 63}; //gras, dark gras, stone, iron, cripple
    public static final int[] LEVEL1_DRILL_UNBREAKABLE_TILE_IDs = {59, 62, 63}; //gras, iron, cripple
    public static final int[] LEVEL2_DRILL_UNBREAKABLE_TILE_IDs = {59}; //gras

    //properties for the upgrades and equipment items
    public static final int[] DRILL_SPEED = {26, 22, 18, 12, 8, 5};
    public static final float[] DRILL_UPGRADE_COST = {100, 120, 140, 170, 0};
    /**
     * The sixth entry of each name array is an empty string, matching the zero or sentinel sixth
     * entry in the stat arrays.
     */
    public static final String[] DRILL_NAME = {"Basic Drill", "Hardend Drill", "Efficient Drill", "Powerfull Drill", "Super Drill", ""};

    public static final float[] ENGINE_POWER = {3f, 3.5f, 4f, 4.5f, 5f, 0f};
    public static final float[] ENGINE_UPGRADE_COST = {600, 2850, 4650, 9900, 0};
    public static final float[] ENGINE_FUEL_CONSUMPTION = {0.01f, 0.01f, 0.009f, 0.008f, 0.005f, 0f};
    public static final String[] ENGINE_NAME = {"Small Engine", "Large Engine", "High Pressure Engine", "Advanced Engine", "Huge Engine", ""};

    public static final float[] FUEL_TANK_TOTAL_CAPACITY = {60, 90, 120, 150, 210, 0};
    public static final float[] FUEL_TANK_UPGRADE_COST = {600, 1500, 4200, 8550, 0};
    public static final String[] FUEL_TANK_NAME = {"Small Fuel Tank", "Medium Fuel Tank", "Dual Fuel Tank", "Tripple Fuel Tank", "Huge Fuel Tank", ""};

    public static final float[] THRUSERS_POWER = {6.5f, 7f, 7.8f, 8.5f, 10f, 0f};
    public static final float[] THRUSERS_UPGRADE_COST = {810, 1520, 4510, 8060, 0};
    public static final float[] THRUSERS_FUEL_CONSUMPTION = {0.005f, 0.004f, 0.003f, 0.001f, 0.0008f, 0f};
    public static final String[] THRUSERS_NAME = {"Tiny Thrusters", "Normal Thrusters", "Advanced Thrusters", "Powerfull Thrusters", "Extreme Thrusters", ""};

    public static final float[] CARGO_BAY_TOTAL_CAPACITY = {60, 130, 220, 420, 840, 0};
    public static final float[] CARGO_BAY_UPGRADE_COST = {1000, 2200, 5200, 8820, 0};
    public static final String[] CARGO_BAY_NAME = {"Small Wooden Box", "Basic Metal Box", "Large Cargo Bay", "Dual Cargo Bay", "Huge Cargo Bay", ""};

    public static final float[] HULL_MAX_DAMAGE = {30, 80, 150, 200, 400, 0};
    public static final float[] HULL_UPGRADE_COST = {2100, 3120, 5140, 9950, 0};
    public static final String[] HULL_NAME = {"Weak Wodden Hull", "Basic Metal Hull", "Reinforced Hull", "Advanced Hull", "Extreme Hull", ""};

    public static final float[] RADIATOR_COOLING_AMOUNT = {10, 20, 40, 60, 120, 0};
    public static final float[] RADIATOR_UPGRADE_COST = {3001, 5052, 6500, 10520, 0};
    public static final String[] RADIATOR_NAME = {"Basic Radiator", "Good Radiator", "Big Radiator", "Dual Radiator", "Quadruple Radiator", ""};

    //adjustable properties and settings
    public static int width = Settings.WINDOWED_WIDTH;
    public static int height = Settings.WINDOWED_HEIGHT;
    public static boolean skipMenuScreen = false;
    public static boolean fullscreen = false;
    public static boolean vSyncEnabled = true;
    public static boolean debugMode = false;
    public static boolean renderHUD = true;
    public static boolean mute = false;
    /**
     * Both volumes are kept within 0.0 to 1.0 by the adjust methods below; direct assignment
     * bypasses that clamp.
     */
    public static float soundVolume = 1.0f;
    public static float musicVolume = 1.0f;

    /**
     * Must be called once per frame for the hotkeys to work, since it only reads KeybordAdapter's
     * key state at the moment of the call. Each key flips its flag independently, so several keys
     * reported in one frame all take effect.
     */
    public static void update(){
        if(KeybordAdapter.keyWasPressed(Input.Keys.F1)){
            mute = !mute;
        }

        if(KeybordAdapter.keyWasPressed(Input.Keys.F2)){
            renderHUD = !renderHUD;
        }
        if(KeybordAdapter.keyWasPressed(Input.Keys.F3)){
            debugMode = !debugMode;
        }
        // F11 goes through toggleFullscreen rather than flipping the flag here, so the stored size
        // and the actual window mode change together.
        if(KeybordAdapter.keyWasPressed(Input.Keys.F11)){
            toggleFullscreen();
        }
    }

    /**
     * The flag is flipped first and the branch then reads the new value, so fullscreen true means
     * the game is switching into fullscreen now.
     */
    public static void toggleFullscreen(){
        fullscreen = !fullscreen;
        if(fullscreen){
            width = SCREEN_WIDTH;
            height = SCREEN_HEIGHT;
            // Uses the display's current mode, while width and height come from the size measured
            // by AWT at class initialization; the two can differ if the display changed since
            // startup.
            Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
        }else{
            width = WINDOWED_WIDTH;
            height = WINDOWED_HEIGHT;
            // Restores the fixed 90 percent size rather than any earlier window size, so a
            // user-resized window comes back at the default size.
            Gdx.graphics.setWindowedMode(width, height);
        }
    }

    /**
     * The stored flag and the driver setting are updated together, keeping vSyncEnabled in step
     * with what was last requested.
     */
    public static void toggleVSync(){
        vSyncEnabled = !vSyncEnabled;
        Gdx.graphics.setVSync(vSyncEnabled);
    }

    /**
     * Lowers the effect volume by one step, clamped at the bottom: from 0.05 a decrease gives
     * -0.05, which is reset to 0.
     */
    public static void decreaseFXVolume(){
        Settings.soundVolume -= VOLUME_ADJUSTMENT_AMOUNT;
        if(Settings.soundVolume < 0){Settings.soundVolume = 0;}
    }
    /**
     * Same step and lower clamp as decreaseFXVolume, but applied to musicVolume.
     */
    public static void decreaseMusicVolume(){
        Settings.musicVolume -= VOLUME_ADJUSTMENT_AMOUNT;
        if(Settings.musicVolume < 0){Settings.musicVolume = 0;}
    }
    /**
     * Raises the effect volume by one step, clamped at the top: from 0.95 an increase gives 1.05,
     * which is reset to 1.
     */
    public static void increaseFXVolume(){
        Settings.soundVolume += VOLUME_ADJUSTMENT_AMOUNT;
        if(Settings.soundVolume > 1){Settings.soundVolume = 1;}
    }
    /**
     * Same step and upper clamp as increaseFXVolume, but applied to musicVolume.
     */
    public static void increaseMusicVolume(){
        Settings.musicVolume += VOLUME_ADJUSTMENT_AMOUNT;
        if(Settings.musicVolume > 1){Settings.musicVolume = 1;}
    }
}
