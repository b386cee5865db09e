/*
 * Holds game-wide constants and a few mutable flags that other code reads directly, and update
 * polls the keyboard adapter to flip the debug, HUD and mute flags. Screen size is read from the
 * AWT toolkit once, when the class loads. The upgrade tables share one index, the upgrade level.
 */
package se.draratia.axelsdiy.tddd23.settings;

import java.awt.Dimension;
import java.awt.Toolkit;

import com.badlogic.gdx.Input;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;

public class Settings
{
    // Info
    public static final String TITLE = "TDDD23 game title";
    public static final String VERSTON = "pre alpha";
    public static final String GAME_ABOUT = "An OpenGL graphics demo by Jonas Ekberg";
    public static final String ICON = "res/sprites/icon.png";

    // Clock
    public static final int UPDATES_PER_SECOND = 60;
    /**
     * 1 / 60 gives about 0.0167 seconds per fixed update.
     */
    public static final float DELTA_UPDATE_TIME = 1f / UPDATES_PER_SECOND;

    // General window properties
    private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * These hold the desktop size at class load, separate from the mutable width and height below.
     */
    public static final int SCREEN_WIDTH = (int)screenSize.getWidth();
    public static final int SCREEN_HEIGHT = (int)screenSize.getHeight();
    public static final int WINDOWED_WIDTH = 1280;
    public static final int WINDOWED_HEIGHT = 720;

    // Phisics
    public static final float GRAVITY = -10.0f;
    public static final int BOX2D_VELOCITY_ITERATIONS = 6;
    public static final int BOX2D_POSITION_ITERATIONS = 2;
    /**
     * Divisor for every pixel-to-meter conversion in Box2Dutilitis: 64 px make 1 m.
     */
    public static final float BOX2D_PIXELS_PER_METER = 64.0f;

    // TileMap
    public static final String TILE_MAP_PATH = "res/tilemap/tileMap.tmx";
    public static final String TILE_MAP_FORGROUND_LAYER_NAME = "forground";
    public static final String TILE_MAP_BACKGROUND_LAYER_NAME = "background";
    /**
     * Equal to the pixels-per-meter value, so one tile spans exactly one Box2D meter.
     */
    public static final int TILESIZE = 64;

    // Particle effets
    public static final String EFFECTS_PATH = "res/effects";
    public static final String TEST_PARTICLE_EFFECT_PATH = "res/effects/fire.p";
    public static final String THRUSTER_DOWN_EFFECT_PATH = "res/effects/thrusterDown.p";
    public static final String THRUSTER_LEFT_EFFECT_PATH = "res/effects/thrusterLeft.p";
    public static final String THRUSTER_RIGHT_EFFECT_PATH = "res/effects/thrusterRight.p";
    public static final String EXHAUST_EFFECT_PATH = "res/effects/exhaust.p";
    public static final String DAMAGE_SMOKE_EFFECT_PATH = "res/effects/damageSmoke.p";
    public static final String FLYING_STONES_EFFECT_PATH = "res/effects/flyingStones.p";

    // Font's
    public static final String ARIAL_FONT_PATH = "res/fonts/arial.ttf";
    public static final String BENCH_GRINDER_FONT_PATH = "res/fonts/bench grinder titling.ttf";
    public static final String CARDIGAN_FONT_PATH = "res/fonts/cardigan titling rg.ttf";

    // Music
    public static final String CALM_BACKGROUND_MUSIC_PATH = "res/music/Soliloquy_1.mp3";
    public static final String ACTION_BACKGROUND_MUSIC_PATH = "res/music/The Dark Amulet_0.mp3";
    public static final String MENU_MUSIC_PATH = "res/music/menuLoop.mp3";

    // SoundEffects
    public static final String HIT_STANDARD_SOUND_EFFECT = "res/soundEffects/hit1.wav";
    public static final String BUTTON_SOUND_EFFECT = "res/soundEffects/button17.wav";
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

    // Sprites
    public static final String HUD_BACKGOUND_SPRITE = "res/sprites/HUDbackground.png";
    public static final String GUI_BACKGOUND_SPRITE = "res/sprites/GUIbackgrounds.png";
    public static final String GUI_SPRITE = "res/sprites/GUIs.png";
    public static final String CLOUD_SPRITE = "res/sprites/cloud.png";
    public static final String DIGGEGR_SPRITE = "res/sprites/digger.png";
    public static final String CRACK_SPRITE = "res/sprites/cracks.png";
    public static final String BUILDINGS_SPRITE = "res/sprites/buildings.png";
    public static final String TITLE_SPRITE = "res/sprites/title.png";

    // Game spesific
    public static final int FUEL_STATION_X_POS = 21;
    public static final int MARKET_X_POS = 53;
    public static final int REPAIR_SHOP_X_POS = 88;
    public static final int UPGRADESHOP_X_POS = 119;
    public static final int SURFACE_LEVEL_WORLD_Y_POS = 247;
    public static final int PLAYER_SPAWN_X = 15;
    public static final int PLAYER_SPAWN_Y = 249;
    public static final int MAX_UPGRADE_LEVEL = 4;
    public static final int[] UNBREAKABLE_TILE_IDs = {52, 53, 54, 55};
    /**
     * Each upgrade table has five entries, for levels 0 through MAX_UPGRADE_LEVEL, so the level
     * used as index must stay within 0 to 4. At level 4, power is 5.00, consumption 0.001 and tank
     * capacity 400.
     */
    public static final float[] ENGINE_POWER = {3.00f, 3.50f, 4.00f, 4.50f, 5.00f};
    public static final float[] ENGINE_FUEL_CONSUMPTION = {0.010f, 0.008f, 0.006f, 0.004f, 0.001f};
    public static final float[] FUEL_TANK_TOTAL_CAPACITY = {60, 90, 120, 200, 400};

    // Window, debug and sound settings
    public static int width = 1280;
    /**
     * Current window size, read by the states for layout and background size; it starts equal to
     * the windowed constants.
     */
    public static int height = 720;
    public static boolean fullscreen = false;
    public static boolean debugMode = false;
    public static boolean renderHUD = true;
    public static boolean mute = false;
    public static float soundVolume = 1;
    public static float musicVolume = 1;

    /**
     * Each toggle consumes the key's release flag, so one F-key release flips its setting once. A
     * release made between calls stays pending until the next call.
     */
    public static void update()
    {
        // Because keyWasPressed clears the flag, any other reader of F1 to F3 misses the releases
        // taken here.
        if (KeybordAdapter.keyWasPressed(Input.Keys.F3))
            Settings.debugMode = !Settings.debugMode; // switch on / off debug mode

        if (KeybordAdapter.keyWasPressed(Input.Keys.F2))
            Settings.renderHUD = !Settings.renderHUD; // switch on / off HUD

        if (KeybordAdapter.keyWasPressed(Input.Keys.F1))
            Settings.mute = !Settings.mute; // switch on / off Music and Sound

    }
}
