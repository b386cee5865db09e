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
	/**
	 * The SpriteBatch
	 */
	private SpriteBatch spriteBatch;
	
	/**
	 * The main the camera
	 */
	private OrthographicCamera mainCamera;
	
	/**
	 * The HUD camera
	 */
	private OrthographicCamera hudCamera;
	
	/**
	 * The game state manager
	 */
	private GameStateManager gameStateManager;
	
	/**
	 * The accumulator
	 */
	private float accumelator = 0;
	
	@Override
	public void create() {
		Gdx.input.setInputProcessor(new KeybordAdapter());
		spriteBatch = new SpriteBatch();
		
		mainCamera = new OrthographicCamera();
		mainCamera.setToOrtho(false, Settings.width, Settings.height);
		hudCamera = new OrthographicCamera();
		hudCamera.setToOrtho(false, Settings.width, Settings.height);
		gameStateManager = new GameStateManager(this);
		
		Res.loadTexture("res/sprites/HUDbackground.png");
		Res.loadTexture("res/sprites/GUIbackgrounds.png");
		Res.loadTexture("res/sprites/GUIs.png");
		Res.loadTexture("res/sprites/cloud.png");
		Res.loadTexture("res/sprites/digger.png");
		Res.loadTexture("res/sprites/cracks.png");
		Res.loadTexture("res/sprites/title.png");
		Res.loadTexture("res/sprites/buildings.png");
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

		gameStateManager.setState(456132);
	}
	
	@Override
	public void render() {
		accumelator += Gdx.graphics.getDeltaTime(); //add the last delta
		// fixed time step of 1/60 s
		while (accumelator >= 0.016666668f) {
			accumelator -= 0.016666668f;
			gameStateManager.update(0.016666668f);
		}
		gameStateManager.render();
	}
	
	@Override
	public void dispose() {
		Res.dispose();
	}
	
	/**
	 * Is needed to implement but no used is this program.
	 * As it would only matter when running on Android.
	 */
	@Override
	public void pause() {}
	
	/**
	 * Is needed to implement but no used is this program.
	 * As it would only matter when running on Android.
	 */
	@Override
	public void resume() {}
	
	/**
	 * Sets the window size in setting for other classes to
	 * get accses to the window width and height.
	 */
	@Override
	public void resize(int width, int height) {
		Settings.width = width;
		Settings.height = height;
		mainCamera.setToOrtho(false, Settings.width, Settings.height);
		hudCamera.setToOrtho(false, Settings.width, Settings.height);
	}
	
	public SpriteBatch getSpriteBatch(){
		return spriteBatch;
	}
	
	public OrthographicCamera getMainCamera(){
		return mainCamera;
	}
	public OrthographicCamera getHudCamera(){
		return hudCamera;
	}
}
