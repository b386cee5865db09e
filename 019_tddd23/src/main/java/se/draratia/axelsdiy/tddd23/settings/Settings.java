/*
 * Holds the game's tuning constants and a few mutable runtime flags, all as static members shared
 * by the whole program. The constants cover timing, colours, physics, asset paths, world positions
 * and five-entry upgrade tables indexed by upgrade level. Screen dimensions are read once from the
 * AWT toolkit during class initialisation, and the windowed size is derived from them. update()
 * polls the keyboard adapter and flips mute, HUD, debug or fullscreen, and toggleFullscreen keeps
 * width, height and the libGDX display mode in step. The volume methods move the two volume fields
 * by a fixed step and clamp them to 0..1.
 */
package se.draratia.axelsdiy.tddd23.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;

import java.awt.Dimension;
import java.awt.Toolkit;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;

/** Contains game settings.
 */
public class Settings {
	
	public static final String TITLE = "Steam Digger";
	public static final String VERSTON = "011 beta";
	
	public static final String GAME_ABOUT = "An OpenGL graphics demo by Sam Example";
	public static final String ICON = "res/sprites/icon.png";
	
	/** Number of times the Box2D are called per second. Another way to put it is: The game does
	 * a fixed time step.  */
	public static final int UPDATES_PER_SECOND = 60;
	/**
	 * Derived from UPDATES_PER_SECOND so the two cannot disagree: 1f / 60 is about 0.016667
	 * seconds per fixed physics step.
	 */
	public static final float DELTA_UPDATE_TIME = 1f / UPDATES_PER_SECOND;
	
	
	/** Should debugging rendered in a seperate window that does not slow down the game or "just"
	 * inside of the game viewport? */ 
	public static final boolean USE_WINDOWED_CONSOLE = true;
	 
	/** Light orange. */
	public static final Color LIGHT_SKY_COLOR = new Color(1f, 0.6f, 0.2f, 1f);
	/** [102, 0, 0, 1f], Dark red. */
	public static final Color DARK_SKY_COLOR = new Color(0.4f, 0.0f, 0.0f, 1f);
	
	public static final float FADE_SPEED = 0.05f;
	
	public static final float GAME_START_LOADING_TIME = 2.5f;
	
	public static final Color TITLE_TEXT_COLOR = new Color(0.9f, 0.8f, 0, 1f);
	public static final Color MENU_TEXT_COLOR = new Color(0.3f, 0.2f, 0, 1f);
	public static final Color MENU_SELECTED_COLOR = new Color(1f, 0.5f, 0.2f, 1f);
	
	/** Audio */
	public static final float VOLUME_ADJUSTMENT_AMOUNT = 0.1f;
	
	/** Get the size of the screen where the game opens. */
	private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	/**
	 * screenSize is declared above these fields because static initialisers run in textual order.
	 * The cast truncates the double width and height. Toolkit.getScreenSize throws
	 * HeadlessException when no display is available, so loading this class then fails.
	 */
	public static final int SCREEN_WIDTH = (int) screenSize.getWidth();
	public static final int SCREEN_HEIGHT = (int) screenSize.getHeight();
	
	/** As a default, the display will be 90% of total size */
	public static final int WINDOWED_WIDTH = (int) (0.9f * SCREEN_WIDTH);
	/**
	 * Derived from the screen size and truncated by the cast. For example, a 1920x1080 screen
	 * gives 1728x972.
	 */
	public static final int WINDOWED_HEIGHT = (int) (0.9f * SCREEN_HEIGHT);
	
	/* Box2D engine settings */
	public static final float GRAVITY = -10;
	/**
	 * Iteration counts for a Box2D world step; higher values cost more time per step and give more
	 * accurate constraint solving.
	 */
	public static final int BOX2D_VELOCITY_ITERATIONS = 6;
	public static final int BOX2D_POSITION_ITERATIONS = 2;
	/**
	 * Has the same value as TILESIZE, so pixel and tile measurements scale by the same factor.
	 */
	public static final float BOX2D_PIXELS_PER_METER = 64;
	
	/** Tile map settings. */
	public static final String TILE_MAP_PATH = "res/tilemap/tileMap.tmx";
	public static final String TILE_MAP_FORGROUND_LAYER_NAME = "forground";
	public static final String TILE_MAP_BACKGROUND_LAYER_NAME = "background";
	public static final int TILESIZE = 64;
	
	/** Particle effects. */
	public static final String EFFECTS_PATH = "res/effects";
	/**
	 * Concatenating compile-time constants keeps each path a constant, here
	 * "res/effects/explosion.p"; moving the effects folder only needs EFFECTS_PATH changed.
	 */
	public static final String EXPLOSION_PARTICLE_EFFECT_PATH = EFFECTS_PATH 
			+ "/explosion.p";
	public static final String BUILDING_SMOKE_PARTICLE_EFFECT_PATH = EFFECTS_PATH 
			+ "/buildingSmoke.p";
	public static final String THRUSTER_DOWN_EFFECT_PATH = EFFECTS_PATH 
			+ "/thrusterDown.p";
	public static final String THRUSTER_LEFT_EFFECT_PATH = EFFECTS_PATH 
			+ "/thrusterLeft.p";
	public static final String THRUSTER_RIGHT_EFFECT_PATH = EFFECTS_PATH 
			+ "/thrusterRight.p";
	public static final String EXHAUST_EFFECT_PATH = EFFECTS_PATH 
			+ "/exhaust.p";
	public static final String DAMAGE_SMOKE_EFFECT_PATH = EFFECTS_PATH 
			+ "/damageSmoke.p";
	public static final String FLYING_STONES_EFFECT_PATH = EFFECTS_PATH 
			+ "/flyingStones.p";
	
	/** Font. */
	public static final String ARIAL_FONT_PATH =  "res/fonts/arial.ttf";
	public static final String BENCH_GRINDER_FONT_PATH =  "res/fonts/bench grinder titling.ttf";
	public static final String CARDIGAN_FONT_PATH =  "res/fonts/cardigan titling rg.ttf";
	public static final String DAISY_FONT_PATH =  "res/fonts/Daisy-Regular.ttf";
	public static final String SHADOW_OF_XIZOR_FONT_PATH = "res/fonts/ShadowOfXizor.ttf";
	public static final String DOT_MATRIX_FONT_PATH =  "res/fonts/5by7.ttf";
	// Fonts used in the game
	public static final String TITLE_FONT_PATH =  ARIAL_FONT_PATH;
	public static final String MENU_NORMAL_FONT_PATH =  ARIAL_FONT_PATH;
	public static final String MENU_SELECTED_FONT_PATH =  ARIAL_FONT_PATH;
	public static final String CREDITS_FONT_PATH =  ARIAL_FONT_PATH;
	
	/** Sound */
	public static final String CALM_BACKGROUND_MUSIC_PATH =  "res/music/Soliloquy_1.mp3";
	public static final String ACTION_BACKGROUND_MUSIC_PATH =  "res/music/The Dark Amulet_0.mp3";
	public static final String MENU_MUSIC_PATH =  "res/music/menuLoop.mp3";
	
	/** Sound Effects */
	public static final String HIT_STANDARD_SOUND_EFFECT =  "res/soundEffects/hit1.wav";
	public static final String BUTTON_SOUND_EFFECT =  "res/soundEffects/button17.wav";
	public static final String DIG1_SOUND_EFFECT =  "res/soundEffects/stone1.ogg";
	public static final String DIG2_SOUND_EFFECT =  "res/soundEffects/stone2.ogg";
	public static final String DIG3_SOUND_EFFECT =  "res/soundEffects/stone3.ogg";
	public static final String DIG4_SOUND_EFFECT =  "res/soundEffects/stone4.ogg";
	public static final String METAL_HIT_SOUND_EFFECT =  "res/soundEffects/metal.ogg";
	public static final String PLING_SOUND_EFFECT =  "res/soundEffects/orb.ogg";
	public static final String SHORT_BEEP_SOUND_EFFECT =  "res/soundEffects/beepShort.wav";
	public static final String BREAK_SOUND_EFFECT =  "res/soundEffects/break.wav";
	public static final String MONEY_1_SOUND_EFFECT =  "res/soundEffects/Cha_Ching1.wav";
	public static final String MONEY_2_SOUND_EFFECT =  "res/soundEffects/Cha_Ching2.wav";
	public static final String DRILL_SOUND_EFFECT =  "res/soundEffects/Drill.wav";

	/** Sprites */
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
	public static final String BUTTON_HOVER_SPRITE = "res/sprites/buttonHover.png";
	public static final String BUTTON_NORMAL_SPRITE = "res/sprites/buttonNormal.png";
	public static final String EXIT_WARNING_SPRITE = "res/sprites/exitwarning.png";
	public static final String UNIVERSIAL_GUI_BACKGROUND = "res/sprites/GUIbackgroundWithBOrder.png";
	public static final String WOOD_GUI_SPRITE = "res/sprites/woodGUI.png";
	public static final String ORANGE_GUI_SPRITE = "res/sprites/orangeGUI.png";
	public static final String LIGHT_ORANGE_GUI_SPRITE = "res/sprites/lightOrangeGUI.png";
	public static final String GREY_GUI_SPRITE = "res/sprites/greyGUI.png";

	/** The tile coordinate for the different elements in the world, the tile x position is multiplied
	 * with the tile size when put in the tile map.
	 */
	public static final int FUEL_STATION_X_POS = 21;
	public static final int MARKET_X_POS = 53;
	public static final int REPAIR_SHOP_X_POS = 88;
	public static final int UPGRADESHOP_X_POS = 119;
	public static final int SURFACE_LEVEL_WORLD_Y_POS = 247;
	/** The players starting position */
	public static final int PLAYER_SPAWN_X = FUEL_STATION_X_POS;
	/**
	 * The spawn uses the fuel station column and the row two past the surface row: 247 + 2 = 249.
	 */
	public static final int PLAYER_SPAWN_Y = SURFACE_LEVEL_WORLD_Y_POS + 2;
	
	/** Conversion ratio between world units and meters. */
	public static final float UNITS_TO_METERS_RATIO = 4f;
	
	public static final float SURFACE_LEVEL_TEMPERATURE = 20f;
	/**
	 * The upgrade tables below each have five entries, so the valid levels are 0 to 4 and this is
	 * the highest index.
	 */
	public static final int MAX_UPGRADE_LEVEL = 4;
	public static final float FUEL_COST = 1.35f;
	public static final float DAMAGE_REPAIR_COST = 3.5f;
	
	/**
	 * Lists exist for drill levels 0, 1 and 2, and each list is a subset of the one before, so a
	 * higher drill can break more tile IDs.
	 */
	public static final int[] LEVEL0_DRILL_UNBREAKABLE_TILE_IDs = { 59, 60, 61, 62, 63 };
	public static final int[] LEVEL1_DRILL_UNBREAKABLE_TILE_IDs = { 59, 62, 63 };
	public static final int[] LEVEL2_DRILL_UNBREAKABLE_TILE_IDs = { 59 };
	/**
	 * Indexed by drill level; the values fall from 20 to 8 as the level rises.
	 */
	public static final int[] DRILL_SPEED = { 20, 17, 14, 12, 8 };
	/**
	 * Every *_UPGRADE_COST table uses the same prices, 100, 120, 140, 170, and ends in 0f at level
	 * 4, the level that matches MAX_UPGRADE_LEVEL.
	 */
	public static final float[] DRILL_UPGRADE_COST = {100f, 120f, 140f, 170f, 0f };
	public static final String[] DRILL_NAME = { "Standard Drill", "Reinforced Drill", 
		"Advanced Drill", "Premium Drill", "Platinium Drill" };

	public static final float[] ENGINE_POWER = { 3, 3.5f, 4, 4.5f, 5f };
	public static final float[] ENGINE_UPGRADE_COST = { 100f, 120f, 140f, 170f, 0f };
	/**
	 * Consumption falls as the level rises, from 0.01 at level 0 to 0.001 at level 4. The thruster
	 * table follows the same pattern with smaller values.
	 */
	public static final float[] ENGINE_FUEL_CONSUMPTION = { 0.01f , 0.008f, 0.006f, 0.004f, 0.001f };
	public static final String[] ENGINE_NAME = { "Standard Engine", "Large Engine", 
		"Advanced Engine", "Premium Engine", "Platinium Engine" };
	
	public static final float[] THRUSERS_POWER = {7f, 7.5f, 8f, 9f, 10f};
	public static final float[] THRUSERS_UPGRADE_COST = {100f, 120f, 140f, 170f, 0f };
	public static final float[] THRUSERS_FUEL_CONSUMPTION = 
			{ 0.005f, 0.004f, 0.003f, 0.001f, 0.0005f };
	public static final String[] THRUSERS_NAME = { "Standard Thrusters", "Strong Thrusters", 
		"Advanced Thrusters", "Premium Thrusters", "Platinium Thrusters" };
	
	/**
	 * Capacity at each level; the step from level 3 to level 4 doubles it, 200 to 400. The cargo,
	 * hull and radiator tables below follow the same index scheme.
	 */
	public static final float[] FUEL_TANK_TOTAL_CAPACITY = { 60f, 90f, 120f, 200f, 400f };
	public static final float[] FUEL_TANK_UPGRADE_COST = { 100f, 120f, 140f, 170f, 0f };
	public static final String[] FUEL_TANK_NAME = { "Standard Fuel Tank", "Large Fuel Tank", 
		"Advanced Fuel Tank", "Premium Fuel Tank", "Platinium Fuel Tank" };

	public static final float[] CARGO_BAY_TOTAL_CAPACITY = { 60f, 80f, 120f, 240f, 480f };
	public static final float[] CARGO_BAY_UPGRADE_COST = { 100f, 120f, 140f, 170f, 0f };
	public static final String[] CARGO_BAY_NAME = { "Standard Cargo Bay", "Large Cargo Bay", 
		"Advanced Cargo Bay", "Premium Cargo Bay", "Platinium Cargo Bay" };

	public static final float[] HULL_MAX_DAMAGE = { 100, 120, 150, 200, 400 };
	public static final float[] HULL_UPGRADE_COST = { 100f, 120f, 140f, 170f, 0f };
	public static final String[] HULL_NAME = { "Standard Hull", "Reinforced Hull", 
		"Advanced Hull", "Premium Hull", "Platinium Hull" };

	public static final float[] RADIATOR_COOLING_AMOUNT = {  10, 20, 40, 60, 120 };
	public static final float[] RADIATOR_UPGRADE_COST = { 100f, 120f, 140f, 170f, 0f };
	public static final String[] RADIATOR_NAME = { "Standard Radiator", "Reinforced Radiator", 
		"Advanced Radiator", "Premium Radiator", "Platinium Radiator" };

	
	/* ************ Run time variables **************** */
	/** The pixel width of the game during runtime. */
	public static int width = WINDOWED_WIDTH;
	/** The pixel hight of the game during runtime.*/
	public static int height = WINDOWED_HEIGHT;
	/**
	 * The runtime fields below are mutable statics, readable and writable from anywhere, and hold
	 * the current state between frames.
	 */
	public static boolean skipMenuScreen = false;
	public static boolean fullscreen = false;
	public static boolean vSyncEnabled = true;
	public static boolean debugMode = false;
	public static boolean renderHUD = true;
	public static boolean mute = false;
	/** The volume for sound effects. */
	public static float soundVolume = 1f;
	/** The volume for music. */
	public static float musicVolume = 1f;
	
	/**
	 * Each key is checked on its own, so several keys reported as pressed in the same call all
	 * take effect. F11 goes through toggleFullscreen, so the display mode changes there and not in
	 * this method.
	 */
	public static void update() {
		if (KeybordAdapter.keyWasPressed(Keys.F1))
			mute = !mute;
		if (KeybordAdapter.keyWasPressed(Keys.F2))
			renderHUD = !renderHUD;
		if (KeybordAdapter.keyWasPressed(Keys.F3))
			debugMode = !debugMode;
		if (KeybordAdapter.keyWasPressed(Keys.F11))
			toggleFullscreen();
	}
	
	/**
	 * Turns fullscreen on and off
	 */
	public static void toggleFullscreen() {
		// The flag is flipped before the branch, so the branch applies the new mode. From the
		// initial false, the first call switches to the full screen size.
		fullscreen = !fullscreen;
		if (fullscreen) {
			width = SCREEN_WIDTH;
			height = SCREEN_HEIGHT;
			// width and height are assigned before the display mode call, so other code reading
			// them sees the requested size.
			Gdx.graphics.setDisplayMode(width, height, true); 
		} else {
			width = WINDOWED_WIDTH;
			height = WINDOWED_HEIGHT;
			Gdx.graphics.setDisplayMode(width, height, false);
		}
	}
	
	/** Lowers the sound effects */
	public static void decreaseFXVolume() {
		// Subtracting then clamping keeps the volume at 0 or above. For example, 0.05 - 0.1 =
		// -0.05 is clamped to 0. The 0.1 step is not exact in float, so repeated steps can land on
		// values such as 0.70000005; the clamp bounds the range but not those exact values.
		soundVolume -= VOLUME_ADJUSTMENT_AMOUNT;
		if (soundVolume < 0)
			soundVolume = 0;
	}
	
	/** Lowers the music volume */
	public static void decreaseMusicVolume() {
		// Same stepping and clamping as decreaseFXVolume, applied to the music volume.
		musicVolume -= VOLUME_ADJUSTMENT_AMOUNT;
		if (musicVolume < 0)
			musicVolume = 0;
	}
	
	/** increases the sound effects*/
	public static void increaseFXVolume() {
		// Clamped at the top of the range. For example, 0.95 + 0.1 = 1.05 becomes 1.
		soundVolume += VOLUME_ADJUSTMENT_AMOUNT;
		if (soundVolume > 1)
			soundVolume = 1;
	}
	
	/** Increases the music volume */
	public static void increaseMusicVolume() {
		// Same stepping and clamping as increaseFXVolume, applied to the music volume.
		musicVolume += VOLUME_ADJUSTMENT_AMOUNT;
		if (musicVolume > 1)
			musicVolume = 1;
	}
}
