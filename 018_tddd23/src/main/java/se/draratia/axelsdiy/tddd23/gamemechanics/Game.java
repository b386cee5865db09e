/*
 * Runs the game as a libGDX application: create sets up input, one shared sprite batch, a world
 * camera and a HUD camera, loads every texture and sound into Res, then hands control to a
 * GameStateManager. render advances the state manager in fixed 1/60 s steps and draws once per
 * frame, while resize keeps Settings and both cameras at the window size. States reach the batch
 * and cameras through the getters.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.GameStateManager;
import se.draratia.axelsdiy.tddd23.utilities.Res;

public class Game implements ApplicationListener{
	
	//fixed time step, 60 updates per second
	private static final float FRAME_RATE = 0.016666668f;
	
	private SpriteBatch spriteBatch;
	private OrthographicCamera mainCamera,hudCamera;
	private GameStateManager gameStateManager;
	/**
	 * Real time not yet used by an update step; it stays below FRAME_RATE between frames.
	 */
	private float accumelator = 0;
	@Override
	public void create () {
		Gdx.input.setInputProcessor(new KeybordAdapter());
		spriteBatch = new SpriteBatch();
		
		mainCamera = new OrthographicCamera();
		// The y axis points up, and the view covers the whole window from the bottom-left corner.
		mainCamera.setToOrtho(false, Settings.width, Settings.height);
		
		hudCamera = new OrthographicCamera();
		hudCamera.setToOrtho(false, Settings.width, Settings.height);
		
		
		Res.loadTexture("res/sprites/HUDbackground.png");
		Res.loadTexture("res/sprites/GUIbackground.png");
		Res.loadTexture("res/sprites/worldSpriteSheet.png");
		Res.loadTexture("res/sprites/particle.png");
		Res.loadTexture("res/sprites/equipment.png");
		Res.loadTexture("res/sprites/GUIs.png");
		Res.loadTexture("res/sprites/cloud.png");
		Res.loadTexture("res/sprites/digger.png");
		Res.loadTexture("res/sprites/cracks.png");
		Res.loadTexture("res/sprites/buildings.png");
		Res.loadTexture("res/sprites/gears.png");
		Res.loadTexture("res/sprites/buttonNormal.png");
		Res.loadTexture("res/sprites/buttonHover.png");
		Res.loadTexture("res/sprites/buttonDisabled.png");
		Res.loadTexture("res/sprites/exitwarning.png");
		Res.loadTexture("res/sprites/GUIbackgroundWithBOrder.png");
		Res.loadTexture("res/sprites/woodGUI.png");
		Res.loadTexture("res/sprites/orangeGUI.png");
		Res.loadTexture("res/sprites/lightOrangeGUI.png");
		Res.loadTexture("res/sprites/greyGUI.png");
		Res.loadSound("res/music/menuLoop.mp3");
		Res.loadSound("res/soundEffects/hit1.wav");
		Res.loadSound("res/soundEffects/button17.wav");
		Res.loadSound("res/soundEffects/stone1.ogg");
		Res.loadSound("res/soundEffects/stone2.ogg");
		Res.loadSound("res/soundEffects/stone3.ogg");
		Res.loadSound("res/soundEffects/stone4.ogg");
		Res.loadSound("res/soundEffects/metal.ogg");
		Res.loadSound("res/soundEffects/orb.ogg");
		Res.loadSound("res/soundEffects/beepShort.wav");
		Res.loadSound("res/soundEffects/break.wav");
		Res.loadSound("res/soundEffects/Cha_Ching1.wav");
		Res.loadSound("res/soundEffects/Cha_Ching2.wav");
		Res.loadSound("res/soundEffects/Drill.wav");
		
		// Built only after every load above, so any resource the first state needs is already in
		// Res.
		gameStateManager = new GameStateManager(this);
		gameStateManager.setState(456132);
	}

	@Override
	public void render () {
		// A 0.04 s frame adds enough for two 0.0167 s steps, and about 0.0067 s is carried to the
		// next frame.
		accumelator += Gdx.graphics.getDeltaTime();
        while (accumelator >= FRAME_RATE) {
        	accumelator -= FRAME_RATE;
        	Settings.update();
        	if(Settings.fullscreen){
        		// Re-checked on every step, so a change to the fullscreen setting takes effect
        		// within one step.
        		Gdx.input.setCursorCatched(true);
        	}else
        		Gdx.input.setCursorCatched(false);
        	gameStateManager.update(FRAME_RATE);
        	// Runs after the states have updated, so the reset comes after this step has read the
        	// keys.
        	KeybordAdapter.pressedReset();
        }
        // Drawn once per frame, however many update steps ran, including none.
        gameStateManager.render();
		
	}
	
	@Override
	public void dispose() {
		Res.dispose();
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void resize(int width, int height) {
		Settings.width=width;
		Settings.height=height;
		// Settings is written first because both cameras take their size from it.
		mainCamera.setToOrtho(false, Settings.width, Settings.height);
		hudCamera.setToOrtho(false, Settings.width, Settings.height);
	}

	public SpriteBatch getSpriteBatch() {
		return spriteBatch;
	}

	public OrthographicCamera getMainCamera() {
		return mainCamera;
	}

	public OrthographicCamera getHudCamera() {
		return hudCamera;
	}

}
