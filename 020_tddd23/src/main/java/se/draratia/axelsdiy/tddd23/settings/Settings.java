/*
 * Gathers the game's constants in one static class: window and update rate, Box2D physics values,
 * asset paths, world positions and the per-level upgrade tables read by the equipment classes. It
 * also holds mutable runtime fields for display size, fullscreen, debug, HUD and sound, and
 * update() toggles the flags from function keys. Screen dimensions come from AWT when the class
 * first loads.
 */
package se.draratia.axelsdiy.tddd23.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import java.awt.Dimension;
import java.awt.Toolkit;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;

//This class contains all the settings for the project, it's created so 
//all setting can be adjusted from one place.
public class Settings {

	//Game info
	public static final String TITLE = "Steam Digger Mania";
	public static final String VERSTON = "pre alpha";
	public static final String GAME_ABOUT = "An OpenGL graphics demo by Jon Doe";
	public static final String ICON = "res/sprites/icon.png";
	
	
	public static final int UPDATES_PER_SECOND = 60; //It's not guaranteed to get the wanted updates/sec
	/**
	 * 1/60.f is float division, about 0.0167 seconds; written with two ints as 1/60 it would be 0.
	 */
	public static final float DELTA_UPDATE_TIME = 1/60.f; //should be set the same as the "UPDATES_PER_SECOND"
	
	public static final boolean USE_WINDOWED_CONSOLE = true;

	//screen resolution
	private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	/**
	 * Read once when Settings loads, so the size is fixed for the run; in a headless JVM
	 * getScreenSize() throws HeadlessException and the class fails to initialise.
	 */
	public static final int SCREEN_WIDTH = (int) screenSize.getWidth();
	public static final int SCREEN_HEIGHT = (int) screenSize.getHeight();
	
	//720*540 4:3
	//1280*720 16:9
	//1600*900 16:9
	public static final int WINDOWED_WIDTH = 1280;
	/**
	 * Used by update() when F11 leaves fullscreen, and matches the initial width and height below.
	 */
	public static final int WINDOWED_HEIGHT = 720;
	
	/**
	 * A negative value, so gravity pulls toward lower y.
	 */
	public static final float GRAVITY = -10.0f;
	/**
	 * Box2D solver iterations per step for velocity and position; higher values are more accurate
	 * and cost more time.
	 */
	public static final int BOX2D_VELOCITY_ITERATIONS = 6;
	public static final int BOX2D_POSITION_ITERATIONS = 2;
	/**
	 * Equal to TILESIZE, so one tile is one physics meter: 192 pixels convert to 3 meters.
	 */
	public static final float BOX2D_PIXELS_PER_METER = 64.0f; //as of this, a metter is a 64pixel bock
	
	public static final String TILE_MAP_PATH = "res/tilemap/tileMap.tmx";
	public static final String TILE_MAP_FORGROUND_LAYER_NAME = "forground";
	public static final String TILE_MAP_BACKGROUND_LAYER_NAME = "background";
	public static final int TILESIZE = 64;
	public static final String EFFECTS_PATH = "res/effects";
	
	/**
	 * Every effect path is built from EFFECTS_PATH, so moving the folder needs only one change.
	 */
	public static final String TEST_PARTICLE_EFFECT_PATH = EFFECTS_PATH + "/fire.p";
	public static final String THRUSTER_DOWN_EFFECT_PATH = EFFECTS_PATH + "/thrusterDown.p";
	public static final String THRUSTER_LEFT_EFFECT_PATH = EFFECTS_PATH + "/thrusterLeft.p";
	public static final String THRUSTER_RIGHT_EFFECT_PATH = EFFECTS_PATH + "/thrusterRight.p";
	public static final String EXHAUST_EFFECT_PATH = EFFECTS_PATH + "/exhaust.p";
	public static final String DAMAGE_SMOKE_EFFECT_PATH = EFFECTS_PATH + "/damageSmoke.p";
	public static final String FLYING_STONES_EFFECT_PATH = EFFECTS_PATH + "/flyingStones.p";
	
	public static final String ARIAL_FONT_PATH = "res/fonts/arial.ttf";
	public static final String BENCH_GRINDER_FONT_PATH = "res/fonts/bench grinder titling.ttf";
	public static final String CARDIGAN_FONT_PATH = "res/fonts/cardigan titling rg.ttf";
	public static final String DAISY_FONT_PATH = "res/fonts/Daisy-Regular.ttf";
	public static final String SHADOW_OF_XIZOR_FONT_PATH = "res/fonts/ShadowOfXizor.ttf";
	
	public static final String CALM_BACKGROUND_MUSIC_PATH = "res/music/Soliloquy_1.mp3";
	public static final String ACTION_BACKGROUND_MUSIC_PATH = "res/music/The Dark Amulet_0.mp3";
	public static final String MENU_MUSIC_PATH = "res/music/menuLoop.mp3";
	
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
	
	public static final String HUD_BACKGOUND_SPRITE = "res/sprites/HUDbackground.png";
	public static final String GUI_BACKGOUND_SPRITE = "res/sprites/GUIbackground.png"; //For menu class etc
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
	
	//World constants
	public static final int FUEL_STATION_X_POS = 21;
	public static final int MARKET_X_POS = 53;
	public static final int REPAIR_SHOP_X_POS = 88;
	public static final int UPGRADESHOP_X_POS = 119;
	
	public static final int SURFACE_LEVEL_WORLD_Y_POS = 247;
	
	public static final int PLAYER_SPAWN_X = 64;
	public static final int PLAYER_SPAWN_Y = 249;
	
	//Important game logic constants
	public static final int MAX_UPGRADE_LEVEL = 4;
	
	/**
	 * Price per liter, used by FuelTank.getCostToRefuel: 48 liters cost 64.8.
	 */
	public static final float FUEL_COST = 1.35f;
	/**
	 * Price per damage point, used by Hull.getFullRepairCost: 20 points cost 70.
	 */
	public static final float DAMAGE_REPAIR_COST = 3.5f;
	
	public static final int[] UNBREAKABLE_TILE_IDs = {52, 53, 54, 55};
	
	//Contains important stats for all the upgradable hardware
	//Must contain 5 values for level: 0, 1, 2, 3, 4
	public static final float[] ENGINE_POWER = {     3.0f, 3.5f, 4.0f, 4.5f, 5.0f};
	/**
	 * A table shorter than MAX_UPGRADE_LEVEL + 1 makes the matching equipment getter throw
	 * ArrayIndexOutOfBoundsException once levelUp reaches the missing index.
	 */
	public static final float[] ENGINE_FUEL_CONSUMPTION = {0.01f, 0.008f, 0.006f, 0.004f, 0.001f};
	public static final float[] THRUSERS_POWER = {     7.0f, 7.5f, 8.0f, 9.0f, 10.0f};
	public static final float[] THRUSERS_FUEL_CONSUMPTION = {0.01f, 0.008f, 0.006f, 0.004f, 0.001f};
	/**
	 * Read by FuelTank; at level 0 its 12 starting liters are 20 percent of 60.
	 */
	public static final float[] FUEL_TANK_TOTAL_CAPACITY = {60.0f, 90.0f, 120.0f, 200.0f, 400.0f};
	/**
	 * Read by CargoBay.getTotalCapacity, which serves both the fill check and the percentage.
	 */
	public static final float[] CARGO_BAY_TOTAL_CAPACITY = {300.0f, 400.0f, 500.0f, 700.0f, 1000.0f};
	/**
	 * Read by Hull for its damage limit and percentage: 50 damage at level 2 shows 33 percent.
	 */
	public static final float[] HULL_MAX_DAMAGE = {         100.0f, 120.0f, 150.0f,200.0f, 400.0f};
	
	//Relevant game data
	public static int width = 1280;
	/**
	 * Current display size; it starts at the windowed values, and update() rewrites both on each
	 * F11 toggle.
	 */
	public static int height = 720;
	public static boolean fullscreen = false; //Also editable ingame
	public static boolean debugMode = false; //Also editable ingame
	public static boolean renderHUD = true; //Also editable ingame
	
	/**
	 * Toggled by F1 in update(); the volumes are not changed there.
	 */
	public static boolean mute = false;
	public static float soundVolume = 1.0f;
	public static float musicVolume = 1.0f;
	
	//This method should be called ONCE every update stage!!
	public static void update() {
		
		// Each check flips its own flag when KeybordAdapter.keyWasPressed reports the key, so the
		// keys are independent and several can toggle in the same call.
		if(KeybordAdapter.keyWasPressed(Keys.F1)) {
			mute = !mute;
		}
		
		if(KeybordAdapter.keyWasPressed(Keys.F2)) {
			renderHUD = !renderHUD;
		}
		
		if(KeybordAdapter.keyWasPressed(Keys.F3)) {
			debugMode = !debugMode;
		}
		
		if(KeybordAdapter.keyWasPressed(Keys.F11)) {
			fullscreen = !fullscreen;
			// The flag is flipped first, so this branch sees the new mode: entering fullscreen
			// uses the monitor size from SCREEN_WIDTH and SCREEN_HEIGHT, and leaving it restores a
			// 1280 by 720 window.
			if(fullscreen) {
				width = Settings.SCREEN_WIDTH;
				height = Settings.SCREEN_HEIGHT;
				Gdx.graphics.setDisplayMode(width, height, true);
			} else {
				width = Settings.WINDOWED_WIDTH;
				height = Settings.WINDOWED_HEIGHT;
				Gdx.graphics.setDisplayMode(width, height, false);
			}
		}
		
	}
}
