package se.draratia.axelsdiy.tddd23.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.awt.Dimension;
import java.awt.Toolkit;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;

/**
 * The Settings class contains all the physical game settings constants and default game values.
 */
public class Settings {
    // -----------------------------------------------------------
    // About the game
    // -----------------------------------------------------------

    /**
     * Title of this software, displayed in the title bar of the window.
     */
    public static final String TITLE = "Steam Digger Mania";

    /**
     * Version of this software.
     */
    public static final String VERSTON = "pre alpha";

    /**
     * Paragraph describing the content of this game.
     */
    public static final String GAME_ABOUT = "An OpenGL graphics demo by Sam Rivers";

    /**
     * Path to icon file.
     */
    public static final String ICON = "res/sprites/icon.png";

    // -----------------------------------------------------------
    // Game update time settings.
    // -----------------------------------------------------------

    /**
     * How oft the game state will be update per second.
     */
    public static final int UPDATES_PER_SECOND = 60;

    /**
     * The target amount of time in seconds that should elapse between consecutive updates.
     */
    public static final float DELTA_UPDATE_TIME =  (1f / UPDATES_PER_SECOND);

    // -----------------------------------------------------------
    // Graphic settings
    // -----------------------------------------------------------

    /* Whether a separate windowed console should be used. */
    public static final boolean USE_WINDOWED_CONSOLE = true;

    /**
     * Dimension of the physical screen size.
     */
    private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    /**
     * Width of the physical screen size.
     */
    public static final int SCREEN_WIDTH = (int)screenSize.getWidth();

    /**
     * Height fo the physical screen size.
     */
    public static final int SCREEN_HEIGHT = (int)screenSize.getHeight();

    /**
     * Standard width in pixels of application window, when in windowed mode.
     */
    public static final int WINDOWED_WIDTH = 1280;

    /**
     * Standard height in pixels of the application window, when in windowed mode.
     */
    public static final int WINDOWED_HEIGHT = 720;

    // -----------------------------------------------------------
    // Physics settings
    // -----------------------------------------------------------

    /**
     * How strong gravity shuld be. Meassured in m/s^2. Use negative value to pull things to the bottom.
     */
    public static final float GRAVITY = -10;

    /**
     * The value controlling how offten the velocity of an object should be updated.
     */
    public static final int BOX2D_VELOCITY_ITERATIONS = 6;

    /**
     * The value controlling how offten the position of an object should be updated.
     */
    public static final int BOX2D_POSITION_ITERATIONS = 2;

    /**
     * Adjust this value to controll the sensitivity of object movements. Lower value makes things fealt more pesant.
     * */
    public static final float BOX2D_PIXELS_PER_METER = 64;

    // -----------------------------------------------------------
    // TileMap settings
    // -----------------------------------------------------------

    /**
     * Path to the tile model used to build the world map.
     */
    public static final String TILE_MAP_PATH = "res/tilemap/tileMap.tmx";

    /**
     * The name of the tile layer that represents the forground of the level, including walls and ground.
     */
    public static final String TILE_MAP_FORGROUND_LAYER_NAME = "forground";

    /**
     * The name of the tile layer that represents the background of the level.
     */
    public static final String TILE_MAP_BACKGROUND_LAYER_NAME = "background";

    /**
     * The standard dimension of a tile in the tile map. Is used to calculate the physical space
     * that a tile occupies.
     */
    public static final int TILESIZE = 64;

    // -----------------------------------------------------------
    // Particel effects.
    // -----------------------------------------------------------

    public static final String EFFECTS_PATH = "res/effects";

    /**
     * All effect files sit under EFFECTS_PATH, but each path repeats that prefix, so moving the
     * folder means editing every path here as well.
     */
    public static final String TEST_PARTICLE_EFFECT_PATH = "res/effects/fire.p";

    public static final String THRUSTER_DOWN_EFFECT_PATH = "res/effects/thrusterDown.p";
    public static final String THRUSTER_LEFT_EFFECT_PATH = "res/effects/thrusterLeft.p";
    public static final String THRUSTER_RIGHT_EFFECT_PATH = "res/effects/thrusterRight.p";

    public static final String EXHAUST_EFFECT_PATH = "res/effects/exhaust.p";

    public static final String DAMAGE_SMOKE_EFFECT_PATH = "res/effects/damageSmoke.p";

    public static final String FLYING_STONES_EFFECT_PATH = "res/effects/flyingStones.p";


    // -----------------------------------------------------------
    // Resources paths
    // -----------------------------------------------------------

    // Fonts paths.
    public static final String ARIAL_FONT_PATH = "res/fonts/arial.ttf";
    /**
     * Several font file names contain spaces; paths must match the files on disk exactly,
     * including case and spaces.
     */
    public static final String BENCH_GRINDER_FONT_PATH = "res/fonts/bench grinder titling.ttf";
    public static final String CARDIGAN_FONT_PATH = "res/fonts/cardigan titling rg.ttf";
    public static final String DAISY_FONT_PATH = "res/fonts/Daisy-Regular.ttf";
    public static final String SHADOW_OF_XIZOR_FONT_PATH = "res/fonts/ShadowOfXizor.ttf";
    public static final String DOT_MATRIX_FONT_PATH = "res/fonts/5by7.ttf";

    // Music paths.
    public static final String CALM_BACKGROUND_MUSIC_PATH = "res/music/Soliloquy_1.mp3";
    /**
     * This file name contains spaces; keep it exactly as it is on disk.
     */
    public static final String ACTION_BACKGROUND_MUSIC_PATH = "res/music/The Dark Amulet_0.mp3";
    public static final String MENU_MUSIC_PATH = "res/music/menuLoop.mp3";

    // Sound effect paths.
    public static final String HIT_STANDARD_SOUND_EFFECT = "res/soundEffects/hit1.wav";
    public static final String BUTTON_SOUND_EFFECT = "res/soundEffects/button17.wav";
    /**
     * The four dig sounds are separate files, each listed on its own rather than built from a
     * pattern.
     */
    public static final String DIG1_SOUND_EFFECT = "res/soundEffects/stone1.ogg";
    public static final String DIG2_SOUND_EFFECT = "res/soundEffects/stone2.ogg";
    public static final String DIG3_SOUND_EFFECT = "res/soundEffects/stone3.ogg";
    public static final String DIG4_SOUND_EFFECT = "res/soundEffects/stone4.ogg";
    public static final String METAL_HIT_SOUND_EFFECT = "res/soundEffects/metal.ogg";
    public static final String PLING_SOUND_EFFECT = "res/soundEffects/orb.ogg";
    public static final String SHORT_BEEP_SOUND_EFFECT = "res/soundEffects/beepShort.wav";
    public static final String BREAK_SOUND_EFFECT = "res/soundEffects/break.wav";
    public static final String MONEY_1_SOUND_EFFECT = "res/soundEffects/Cha_Ching1.wav";
    public static final String MONEY_2_SOUND_EFFECT = "res/soundEffects/Cha_Ching2.wav";
    public static final String DRILL_SOUND_EFFECT = "res/soundEffects/Drill.wav";

    // Sprits paths
    public static final String HUD_BACKGOUND_SPRITE = "res/sprites/HUDbackground.png";
    /**
     * Names here are used as they are spelled, so renaming a constant means updating every
     * reference to it.
     */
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
    public static final String BUTTON_HOVER_SPRITE = "res/sprites/buttonHover.png";
    public static final String BUTTON_NORMAL_SPRITE = "res/sprites/buttonNormal.png";
    public static final String INFO_ARIA_SPRITE = "res/sprites/infoAria.png";
    public static final String EXIT_WARNING_SPRITE = "res/sprites/exitwarning.png";

    // -----------------------------------------------------------
    // World and viewport settings.
    // -----------------------------------------------------------

    /**
     * World X coordinate of the starting position of the fuel station viewport.
     * Used when around the world to find the fuel station.
     */
    public static final int FUEL_STATION_X_POS = 21;

    /**
     * World X coordinate of the starting position of the market viewport.
     * Used when around the world to find the market.
     */
    public static final int MARKET_X_POS = 53;

    /**
     * World X coordinate of the starting position of the repair shop viewport.
     * Used when around the world to find the repair shop.
     */
    public static final int REPAIR_SHOP_X_POS = 88;

    /**
     * World X coordinate of the starting position of the upgrade viewport.
     * Used when around the world to find the upgrade shop.
     */
    public static final int UPGRADESHOP_X_POS = 119;

    /**
     * World Y coordinate of where the surface of the world begins.
     **/
    public static final int SURFACE_LEVEL_WORLD_Y_POS = 247;

    // -----------------------------------------------------------
    // Player settings and properties.
    // -----------------------------------------------------------

    public static final int PLAYER_SPAWN_X = 64;
    /**
     * Two rows above SURFACE_LEVEL_WORLD_Y_POS (249 against 247), so changing the surface level
     * usually means moving the spawn too.
     */
    public static final int PLAYER_SPAWN_Y = 249;

    /* Max level that equipment and storage can reach */
    public static final int MAX_UPGRADE_LEVEL = 4;

    /**
     * The fuel price in cash per unit of fuel.
     */
    public static final float FUEL_COST = 1.35f;

    /**
     * The price in cash per hit of damage.
     */
    public static final float DAMAGE_REPAIR_COST = 3.5f;

    // -----------------------------------------------------------
    // Equipment
    // -----------------------------------------------------------

    /**
     * Array containing all the id values of tiles that the drill cant break.
     * I this case the ids are taken from the worldSpriteSheet.png
     */
    public static final int[] UNBREAKABLE_TILE_IDs = {52, 53, 54, 55};

    /**
     * Every equipment table holds five entries, one for each level from 0 to MAX_UPGRADE_LEVEL
     * (4). Tables in a group must keep the same length, so adding a level means adding one value
     * to each of them and raising MAX_UPGRADE_LEVEL.
     */
    public static final float[] DRILL_SPEED = {10f, 12f, 14f, 17f, 20f};
    /**
     * The last cost is 0f because no upgrade follows the top level.
     */
    public static final float[] DRILL_UPGRADE_COST = {100f, 120f, 140f, 170f, 0f};
    public static final String[] DRILL_NAME = {"Standard Drill", "Reinforced Drill", "Advanced Drill",
                                               "Premium Drill", "Platinium Drill"};

    public static final float[] ENGINE_POWER = {3, 3.5f, 4, 4.5f, 5};
    public static final float[] ENGINE_UPGRADE_COST = {100f, 120f, 140f, 170f, 0f};
    /**
     * Consumption falls as the level rises, from 0.01 down to 0.001, which is a tenfold saving at
     * the top level.
     */
    public static final float[] ENGINE_FUEL_CONSUMPTION = {0.01f, 0.008f, 0.006f, 0.004f, 0.001f};
    public static final String[] ENGINE_NAME = {"Standard Engine", "Reinforced Engine", "Advanced Engine",
                                                "Premium Engine", "Platinium Engine"};

    /**
     * Thruster power stays above engine power at every level, for example 7 against 3 at level 0.
     */
    public static final float[] THRUSERS_POWER = {7f, 7.5f, 8f, 9f, 10f};
    public static final float[] THRUSERS_UPGRADE_COST = {100f, 120f, 140f, 170f, 0f};
    public static final float[] THRUSERS_FUEL_CONSUMPTION = {0.01f, 0.008f, 0.006f, 0.004f, 0.001f};
    public static final String[] THRUSERS_NAME = {"Standard Thrusters", "Reinforced Thrusters", "Advanced Thrusters",
                                             "Premium Thrusters", "Platinium Thrusters"};

    /**
     * Capacities do not grow evenly: the step from 200 to 400 at the top level is larger than all
     * the steps before it.
     */
    public static final float[] FUEL_TANK_TOTAL_CAPACITY = {60f, 90f, 120f, 200f, 400f};
    public static final float[] FUEL_TANK_UPGRADE_COST = {100f, 120f, 140f, 170f, 0f};
    public static final String[] FUEL_TANK_NAME = {"Standard Fuel Tank", "Reinforced Fuel Tank", "Advanced Fuel Tank",
                                              "Premium Fuel Tank", "Platinium Fuel Tank"};

    public static final float[] CARGO_BAY_TOTAL_CAPACITY = {300f, 400f, 500f, 700f, 1000f};
    public static final float[] CARGO_BAY_UPGRADE_COST = {100f, 120f, 140f, 170f, 0f};
    public static final String[] CARGO_BAY_NAME = {"Standard Cargo Bay", "Reinforced Cargo Bay", "Advanced Cargo Bay",
                                                   "Premium Cargo Bay", "Platinium Cargo Bay"};

    /**
     * The top hull takes four times the damage of the standard hull, 400 against 100.
     */
    public static final float[] HULL_MAX_DAMAGE = {100f, 120f, 150f, 200f, 400f};
    public static final float[] HULL_UPGRADE_COST = {100f, 120f, 140f, 170f, 0f};
    public static final String[] HULL_NAME = {"Standard Hull", "Reinforced Hull", "Advanced Hull",
                                                   "Premium Hull", "Platinium Hull"};

    // -----------------------------------------------------------
    // State settings
    // -----------------------------------------------------------

    /**
     * Current width of the window.
     */
    public static int width = 1280;

    /**
     * Current height of the window.
     */
    public static int height = 720;

    /**
     * Fullscreen mode active or not.
     */
    public static boolean fullscreen = false;

    /**
     * Indicates whether the game is in debug mode or not.
     */
    public static boolean debugMode = false;

    /**
     * Indicates if the hud will be rendered or not.
     */
    public static boolean renderHUD = true;

    /**
     * Indicates if the game should be muted or not.
     */
    public static boolean mute = false;

    /**
     * Volume setting ranging from 0 to 1
     */
    public static float soundVolume = 1;

    /**
     * Volume setting ranging from 0 to 1
     */
    public static float musicVolume = 1;

    // -----------------------------------------------------------
    // Methods
    // -----------------------------------------------------------

    /**
     * Method called to update the game settings. Checks hot keys the modify global settings.
     */
    public static void update() {
        // Toggle mute
        if (KeybordAdapter.keyWasPressed(Input.Keys.F1))
            mute = !mute;

        // These flags are static, so the choice lasts across state changes until it is toggled
        // again.
        if (KeybordAdapter.keyWasPressed(Input.Keys.F2))
            renderHUD = !renderHUD;

        // Flips debugMode with the same persistence as the HUD flag.
        if (KeybordAdapter.keyWasPressed(Input.Keys.F3))
            debugMode = !debugMode;

        // width and height are set before setDisplayMode because states read Settings.width and
        // Settings.height for their layout. SCREEN_WIDTH and SCREEN_HEIGHT are read once from the
        // AWT toolkit when the class loads, so fullscreen uses the screen size from start-up.
        if (KeybordAdapter.keyWasPressed(Input.Keys.F11)) {
            fullscreen = !fullscreen;
            if (fullscreen) {
                width = SCREEN_WIDTH;
                height = SCREEN_HEIGHT;
                Gdx.graphics.setDisplayMode(width, height, true);
            } else {
                // Leaving fullscreen always returns to 1280x720, not to the size the window had
                // before.
                width = WINDOWED_WIDTH;
                height = WINDOWED_HEIGHT;
                Gdx.graphics.setDisplayMode(width, height, false);
            }
        }
    }
}
