/*
 * Central store of game constants and current runtime settings: window and screen sizes, the fixed
 * update rate, physics and map parameters, resource paths, and per-level upgrade tables. The
 * `current settings` fields are mutable statics that other code reads directly, for example the
 * menu reads `width` and `height` every frame. `update()` polls `KeybordAdapter` once per call and
 * flips those flags. For F11 it also switches the display mode, keeping `width` and `height` equal
 * to the mode it requests.
 */
package se.draratia.axelsdiy.tddd23.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import java.awt.Dimension;
import java.awt.Toolkit;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;

public class Settings {
	// ### game info
	public final static String TITLE = "Steam Digger Mania";
	public final static String VERSTON = "pre alpha";
	public final static String GAME_ABOUT = "An OpenGL graphics demo by Jane Roe";
	public final static String ICON = "res/sprites/icon.png";

	// ### gameloop
	public final static int UPDATES_PER_SECOND = 60;
	/**
	 * Fixed timestep derived from the update rate: 1f / 60 ≈ 0.01667 seconds per update.
	 */
	public final static float DELTA_UPDATE_TIME = (1f / UPDATES_PER_SECOND);

	// ### debug
	public final static boolean USE_WINDOWED_CONSOLE = true;

	// ### Screen
	private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	/**
	 * Truncated to whole pixels; these become the fullscreen size when F11 turns fullscreen on.
	 */
	public final static int SCREEN_WIDTH = (int) screenSize.getWidth();
	public final static int SCREEN_HEIGHT = (int) screenSize.getHeight();
	/**
	 * Starting size of the window, and the size restored when fullscreen is turned off.
	 */
	public final static int WINDOWED_WIDTH = 1280;
	public final static int WINDOWED_HEIGHT = 720;

	// ### game world
	public final static float GRAVITY = -10.0f;
	public final static int BOX2D_VELOCITY_ITERATIONS = 6;
	public final static int BOX2D_POSITION_ITERATIONS = 2;
	/**
	 * Equal to `TILESIZE`, so at this scale one 64-pixel tile spans exactly one Box2D meter.
	 */
	public final static float BOX2D_PIXELS_PER_METER = 64;

	// ### map
	public final static String TILE_MAP_PATH = "res/tilemap/tileMap.tmx";
	public final static String TILE_MAP_FORGROUND_LAYER_NAME = "forground";
	public final static String TILE_MAP_BACKGROUND_LAYER_NAME = "background";
	public final static int TILESIZE = 64;

	// ### Particle Effects
	public final static String EFFECTS_PATH = "res/effects";
	/**
	 * Built by concatenation with `EFFECTS_PATH` (for example "res/effects/fire.p"), so moving the
	 * effects folder needs only that one constant changed.
	 */
	public final static String TEST_PARTICLE_EFFECT_PATH = EFFECTS_PATH + "/fire.p";
	public final static String THRUSTER_DOWN_EFFECT_PATH = EFFECTS_PATH + "/thrusterDown.p";
	public final static String THRUSTER_LEFT_EFFECT_PATH = EFFECTS_PATH + "/thrusterLeft.p";
	public final static String THRUSTER_RIGHT_EFFECT_PATH = EFFECTS_PATH + "/thrusterRight.p";
	public final static String EXHAUST_EFFECT_PATH = EFFECTS_PATH + "/exhaust.p";

	public final static String DAMAGE_SMOKE_EFFECT_PATH = EFFECTS_PATH + "/damageSmoke.p";
	public final static String FLYING_STONES_EFFECT_PATH = EFFECTS_PATH + "/flyingStones.p";

	
	// ### fonts
	public final static String ARIAL_FONT_PATH = "res/fonts/arial.ttf";
	public final static String BENCH_GRINDER_FONT_PATH = "res/fonts/bench grinder titling.ttf";
	public final static String CARDIGAN_FONT_PATH = "res/fonts/cardigan titling rg.ttf";
	public final static String DAISY_FONT_PATH = "res/fonts/Daisy-Regular.ttf";
	public final static String SHADOW_OF_XIZOR_FONT_PATH = "res/fonts/ShadowOfXizor.ttf";

	/**
	 * ---------------------RESOURCES------------------------------
	 */
	// ### music
	public final static String CALM_BACKGROUND_MUSIC_PATH = "res/music/Soliloquy_1.mp3";
	public final static String ACTION_BACKGROUND_MUSIC_PATH = "res/music/The Dark Amulet_0.mp3";
	public final static String MENU_MUSIC_PATH = "res/music/menuLoop.mp3";

	// FX
	public final static String HIT_STANDARD_SOUND_EFFECT = "res/soundEffects/hit1.wav";
	public final static String BUTTON_SOUND_EFFECT = "res/soundEffects/button17.wav";
	public final static String DIG1_SOUND_EFFECT = "res/soundEffects/stone1.ogg";
	public final static String DIG2_SOUND_EFFECT = "res/soundEffects/stone2.ogg";
	public final static String DIG3_SOUND_EFFECT = "res/soundEffects/stone3.ogg";
	public final static String DIG4_SOUND_EFFECT = "res/soundEffects/stone4.ogg";
	public final static String METAL_HIT_SOUND_EFFECT = "res/soundEffects/metal.ogg";
	public final static String PLING_SOUND_EFFECT = "res/soundEffects/orb.ogg";
	public final static String SHORT_BEEP_SOUND_EFFECT = "res/soundEffects/beepShort.wav";
	public final static String BREAK_SOUND_EFFECT = "res/soundEffects/break.wav";
	public final static String MONEY_1_SOUND_EFFECT = "res/soundEffects/Cha_Ching1.wav";
	public final static String MONEY_2_SOUND_EFFECT = "res/soundEffects/Cha_Ching2.wav";
	public final static String DRILL_SOUND_EFFECT = "res/soundEffects/Drill.wav";

	// ### images
	public final static String HUD_BACKGOUND_SPRITE = "res/sprites/HUDbackground.png";
	public final static String GUI_BACKGOUND_SPRITE = "res/sprites/GUIbackground.png";
	public final static String WORLD_TILE_SPRITE = "res/sprites/worldSpriteSheet.png";
	public final static String GEARS_SPRITE = "res/sprites/gears.png";
	public final static String PARTICLE_SPRITE = "res/sprites/particle.png";
	public final static String EQUIPMENT_SPRITE = "res/sprites/equipment.png";
	public final static String GUI_SPRITE = "res/sprites/GUIs.png";
	public final static String CLOUD_SPRITE = "res/sprites/cloud.png";
	public final static String DIGGEGR_SPRITE = "res/sprites/digger.png";
	public final static String CRACK_SPRITE = "res/sprites/cracks.png";
	public final static String BUILDINGS_SPRITE = "res/sprites/buildings.png";
	public final static String BUTTON_HOVER_SPRITE = "res/sprites/buttonHover.png";
	public final static String BUTTON_NORMAL_SPRITE = "res/sprites/buttonNormal.png";
	public final static String INFO_ARIA_SPRITE = "res/sprites/infoAria.png";
	public final static String EXIT_WARNING_SPRITE = "res/sprites/exitwarning.png";

	// ### variables
	public final static int FUEL_STATION_X_POS = 21;
	public final static int MARKET_X_POS = 53;
	public final static int REPAIR_SHOP_X_POS = 88;
	public final static int UPGRADESHOP_X_POS = 119;
	public final static int SURFACE_LEVEL_WORLD_Y_POS = 247;
	public final static int PLAYER_SPAWN_X = 64;
	/**
	 * Two units above the surface row: 247 + 2 = 249.
	 */
	public final static int PLAYER_SPAWN_Y = SURFACE_LEVEL_WORLD_Y_POS + 2;
	public final static int MAX_UPGRADE_LEVEL = 4; // Define max level for shops 
												  // (each item in every shop)
	public final static float FUEL_COST = 1.35f;
	public final static float DAMAGE_REPAIR_COST = 3.5f;
	/**
	 * Tile ids listed here are compared as plain ints; order within the array carries no meaning
	 * in this class.
	 */
	public final static int[] UNBREAKABLE_TILE_IDs = {52, 53, 54, 55};
	/**
	 * Every upgrade table below has five entries, indexed by upgrade level 0 through
	 * `MAX_UPGRADE_LEVEL` (4). Parallel arrays for one item must keep the same length and order.
	 * Level 0 gives drill speed 10, and level 4 gives 20.
	 */
	public final static float[] DRILL_SPEED = { 10, 12, 14, 17, 20 };
	/**
	 * The cost at index i is read as the price of moving past level i. The last entry is 0 because
	 * level 4 is the top and has nothing left to buy.
	 */
	public final static float[] DRILL_UPGRADE_COST = { 100, 120, 140, 170, 0 };
	public final static String[] DRILL_NAME = { "Standard Drill", "Reinforced Drill", "Advanced Drill", "Premium Drill",
			"Platinium Drill" };
	
	public final static float[] ENGINE_POWER = { 3f, 3.5f, 4f, 4.5f, 5f };
	public final static float[] ENGINE_UPGRADE_COST = { 100, 120, 140, 170, 0 };
	/**
	 * Consumption falls as the level rises, from 0.01 at level 0 to 0.001 at level 4, while power
	 * rises in `ENGINE_POWER`.
	 */
	public final static float[] ENGINE_FUEL_CONSUMPTION = {0.01f,0.008f,0.006f,0.004f,0.001f};
	public final static String[] ENGINE_NAME = { "Standard Engine", "Reinforced Engine", "Advanced Engine", "Premium Engine",
			"Platinium Engine" };
	
	public final static float[] THRUSERS_POWER = { 7f, 7.5f, 8f, 9f, 10f };
	public final static float[] THRUSERS_UPGRADE_COST = { 100, 120, 140, 170, 0 };
	public final static float[] THRUSERS_FUEL_CONSUMPTION = {0.01f,0.008f,0.006f,0.004f,0.001f};
	public final static String[] THRUSERS_NAME = { "Standard Thrusters", "Reinforced Thrusters", "Advanced Thrusters", "Premium Thrusters",
			"Platinium Thrusters" };
	
	/**
	 * Capacity grows unevenly across the levels: 60, 90, 120, then jumps of 80 and 200.
	 */
	public final static float[] FUEL_TANK_TOTAL_CAPACITY = { 60, 90, 120, 200, 400 };
	public final static float[] FUEL_TANK_UPGRADE_COST = { 100, 120, 140, 170, 0 };
	public final static String[] FUEL_TANK_NAME = { "Standard Fuel Tank", "Reinforced Fuel Tank", "Advanced Fuel Tank", "Premium Fuel Tank",
			"Platinium Fuel Tank" };
	
	public final static float[] CARGO_BAY_TOTAL_CAPACITY = { 300, 400, 500, 700, 1000 };
	public final static float[] CARGO_BAY_UPGRADE_COST = { 100, 120, 140, 170, 0 };
	public final static String[] CARGO_BAY_NAME = { "Standard Cargo Bay", "Reinforced Cargo Bay", "Advanced Cargo Bay", "Premium Cargo Bay",
			"Platinium Cargo Bay" };

	public final static float[] HULL_MAX_DAMAGE = { 100, 120, 150, 200, 400 };
	public final static float[] HULL_UPGRADE_COST = { 100, 120, 140, 170, 0 };
	
	public final static String[] HULL_NAME = { "Standard Hull", "Reinforced Hull", "Advanced Hull", "Premium Hull",
			"Platinium Hull" };

	
	// ### current settings
	public static int width = WINDOWED_WIDTH;
	public static int height = WINDOWED_HEIGHT;
	public static boolean fullscreen = false;
	public static boolean debugMode = false;
	public static boolean renderHUD = true;
	public static boolean mute = false;
	/**
	 * Volume factors start at full (1).
	 */
	public static float soundVolume = 1;
	public static float musicVolume = 1f;
	
	

	/**
	 * ----------------------------UPDATE -------------------------------
	 */

	/**
	 * 
	 * Check input and toggle game settings (mute, HUD, debug mode and
	 * fullscreen)
	 * 
	 */
	public static void update() {
		// The toggles are independent ifs, so several function keys reported in the same call all
		// take effect in that call.
		if (KeybordAdapter.keyWasPressed(Keys.F1)) {
			mute = !mute;
		}
		if (KeybordAdapter.keyWasPressed(Keys.F2)) {
			renderHUD = !renderHUD;
		}
		if (KeybordAdapter.keyWasPressed(Keys.F3)) {
			debugMode = !debugMode;
		}

		// Toggle Fullscreen
		if (KeybordAdapter.keyWasPressed(Keys.F11)) {
			// The flag is flipped first, and the branch then applies the new state.
			fullscreen = !fullscreen;
			if (fullscreen) {
				// `width` and `height` are assigned before `setDisplayMode`, so code reading
				// `Settings.width` or `height` afterwards sees the requested mode. The third
				// argument selects fullscreen (true) or windowed (false).
				width = SCREEN_WIDTH;
				height = SCREEN_HEIGHT;
				Gdx.graphics.setDisplayMode(width, height, true);
			} else {
				width = WINDOWED_WIDTH;
				height = WINDOWED_HEIGHT;
				Gdx.graphics.setDisplayMode(width, height, false);
			}
		}
	}

}
