/*
 * Shows a six-row settings menu and applies changes straight to the static Settings. Up and Down
 * move the highlighted row. Space, Enter or gamepad button 0 toggles fullscreen, mute or debug
 * mode, or leaves. Left and Right change FX or music volume. Each update handles input, advances
 * the fade, then rebuilds every row's text from Settings so the labels always show current values.
 * Escape or the last row start a fade-out, and once it finishes the manager switches state.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.Res.Soundtype;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class SettingsState extends GameState {

	private BitmapFont tileFont;
	private BitmapFont mainFont;
	private BitmapFont mainFontSelected;
	/**
	 * Row order fixes the meaning of selectionCounter (0 fullscreen, 1 FX, 2 music, 3 mute, 4
	 * debug, 5 back); update overwrites these labels every frame.
	 */
	private String[] menuTexts = {"Fullscreen: " , "FX Volume: ", "Music Volume: ", "Mute all sound: ", "Debug mode: ", "Back to main menu"};
	/**
	 * Kept within 0 to menuTexts.length−1 by the Up and Down checks.
	 */
	private int selectionCounter = 0; 
	
	protected SettingsState(GameStateManager gameStateManager) {
		super(gameStateManager);
		tileFont = Res.getSubTitlefont();
		mainFont = Res.getMenufont();
		mainFontSelected = Res.getMenuSelectedfont();
		fadeIn();
	}

	@Override
	public void handleInput() {
		// Only starts the fade; the switch happens at the end of this method once the fade
		// completes.
		if(KeybordAdapter.keyWasPressed(Keys.ESCAPE)){
			Res.playSound("res/soundEffects/button17.wav", 0.1f, Soundtype.PLAY_SOUNDEFFECT);

			fadeOut();
		}
		if(KeybordAdapter.keyWasPressed(Keys.SPACE) || KeybordAdapter.keyWasPressed(Keys.ENTER)
				|| GamepadAdapter.getButton(0)){
			// Confirming rows 1 or 2 does nothing; their volumes change only with Left and Right.
			if(selectionCounter == 0) Settings.toggleFullscreen();
			if(selectionCounter == 3) Settings.mute = !Settings.mute;
			if(selectionCounter == 4) Settings.debugMode = !Settings.debugMode;
			if(selectionCounter == 5){
				Res.playSound("res/soundEffects/button17.wav", 0.1f, Soundtype.PLAY_SOUNDEFFECT);

				fadeOut();
			}
		}
		// FX volume changes play a short effect so the new level can be heard; music volume
		// changes play nothing.
		if(KeybordAdapter.keyWasPressed(Keys.LEFT)){
			if(selectionCounter == 1){
				Settings.decreaseFXVolume();
				Res.playSound("res/soundEffects/orb.ogg", 0.2f, Soundtype.PLAY_SOUNDEFFECT);
			}
			if(selectionCounter == 2) Settings.decreaseMusicVolume();
		}
		if(KeybordAdapter.keyWasPressed(Keys.RIGHT)){

			if(selectionCounter == 1){
				Settings.increaseFXVolume();

				Res.playSound("res/soundEffects/orb.ogg", 0.2f, Soundtype.PLAY_SOUNDEFFECT);

			}
			if(selectionCounter == 2) Settings.increaseMusicVolume();
		}
		if(KeybordAdapter.keyWasPressed(Keys.UP)){
			if(selectionCounter > 0)
				selectionCounter--;
		}
		if(KeybordAdapter.keyWasPressed(Keys.DOWN)){
			if(selectionCounter < menuTexts.length-1)
				selectionCounter++;
		}
		// Checked on every call, so any fade-out started above ends in the state switch.
		if(this.fadeOutCompleted()){
				gameStateManager.setState(456132);
		}
	}

	@Override
	public void update(float deltaTime) {
		handleInput();
		updateFade();
		menuTexts[0] = "Fullscreen: " + Settings.fullscreen;
		// Volume is shown as a rounded percentage: 0.35 becomes 35%.
		menuTexts[1] = "FX Volume: " + Math.round(Settings.soundVolume*100) + "%";
		menuTexts[2] = "Music Volume: " + Math.round(Settings.musicVolume*100) + "%";
		menuTexts[3] = "Mute all sound: " + Settings.mute;
		menuTexts[4] = "Debug mode: " + Settings.debugMode;
		menuTexts[5] = "Back to main menu";
	}

	@Override
	public void render() {
		renderSky();
		spriteBatch.setProjectionMatrix(hudCamera.combined);
		spriteBatch.begin();
		TextUtilitis.renderCenter(Settings.width/2, Settings.height - 120, tileFont, "Settings", spriteBatch);
		
		// Rows start 250 pixels below the top and step 50 down; at height 720 they sit at 470, 420
		// and so on down to 220.
		int yPos = Settings.height - 200;
		for(int i=0; i<menuTexts.length; i++){
			yPos = yPos-50;
			if(i == selectionCounter)
				TextUtilitis.renderCenter(Settings.width/2, yPos, mainFontSelected, menuTexts[i], spriteBatch);
			else
				TextUtilitis.renderCenter(Settings.width/2, yPos, mainFont, menuTexts[i], spriteBatch);
		}
		TextUtilitis.renderCenter(Settings.width/2, 100, mainFont, "Press ECAPE to go back to the main menu", spriteBatch);

		spriteBatch.end();
		// Drawn after the batch ends so the fade covers the whole menu.
		renderFade();
	}

	@Override
	public void dispose() {
		tileFont.dispose();
		mainFont.dispose();
		mainFontSelected.dispose();
	}
}
