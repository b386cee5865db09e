/*
 * Shows a settings menu whose six rows read and change the static Settings fields. On each frame,
 * update first handles input, which moves a bounded selection index and toggles or steps the
 * setting under it. It then advances the fade and rebuilds every row label from the current
 * Settings values, so render draws text that matches this frame's input. Escape only starts a
 * fade-out, and the state switch happens on a later frame once that fade has completed.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class SettingsState extends GameState{
	//Fonts to use
	private BitmapFont tileFont;
	private BitmapFont mainFont;
	private BitmapFont mainFontSelected;
	
	/**
	 * These starting labels are overwritten in every update, and the array length also caps the
	 * selection index. A new row therefore needs a label in update and a case in handleInput at
	 * the same index.
	 */
	private String[] menuTexts = {"Fullscreen: ", "V-Sync: ", "FX Volume: ", "Music Volume: ", "Mute all sound: ", "Debug mode: "};
	/**
	 * Index into menuTexts of the highlighted row, kept between 0 and menuTexts.length-1 by the up
	 * and down checks.
	 */
	private int selectionCounter = 0;
	
	private GUIbackground mainBackground;
	private GUIbackground titleBackground;
	
	protected SettingsState(GameStateManager gsm) {
		super(gsm);
		//Creating font
		tileFont = FontCreator.getSubTitlefont();
		mainFont = FontCreator.getMenufont();
		mainFontSelected = FontCreator.getMenuSelectedfont();
		//Creating background
		mainBackground = new GUIbackground(10, "res/sprites/orangeGUI.png");
		titleBackground = new GUIbackground(30, "res/sprites/titleBackground.png");
		//Starting transisiton
		fadeIn();
	}
	
	@Override
	public void handleInput() {
		// Escape does not leave the menu here; it starts the fade, and the switch is made below
		// once fadeOutCompleted reports true.
		if(KeybordAdapter.keyWasPressed(Keys.ESCAPE)){
			Res.playSound("res/soundEffects/button1.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
			fadeOut();
		}
		
		if(KeybordAdapter.keyWasPressed(Keys.SPACE) || 
				KeybordAdapter.keyWasPressed(Keys.ENTER) || GamepadAdapter.getButton(0)){
			// Confirm acts only on the toggle rows 0, 1, 4 and 5. The volume rows 2 and 3 ignore
			// it and respond to left and right instead.
			if(selectionCounter == 0){
				Settings.toggleFullscreen();
			}
			if(selectionCounter == 1){
				Settings.toggleVSync();
			}
			if(selectionCounter == 4){
				Settings.mute = !Settings.mute;
			}
			if(selectionCounter == 5){
				Settings.debugMode = !Settings.debugMode;
			}
		}
		
		if(KeybordAdapter.keyWasPressed(Keys.LEFT) ){
			if(selectionCounter == 2){
				Settings.decreaseFXVolume();
				// playSound scales this by Settings.soundVolume, the value shown on the FX Volume
				// row, so each step is heard at the effect volume.
				Res.playSound("res/soundEffects/orb.ogg", 0.2f, Res.Soundtype.PLAY_SOUNDEFFECT);
			}
			if(selectionCounter == 3){
				Settings.decreaseMusicVolume();
			}
		}
		if(KeybordAdapter.keyWasPressed(Keys.RIGHT) ){
			if(selectionCounter == 2){
				Settings.increaseFXVolume();
				Res.playSound("res/soundEffects/orb.ogg", 0.2f, Res.Soundtype.PLAY_SOUNDEFFECT);
			}
			if(selectionCounter == 3){
				Settings.increaseMusicVolume();
			}
		}
		
		//Controls the selected options
		if(KeybordAdapter.keyWasPressed(Keys.UP) && (selectionCounter > 0)){
			selectionCounter--;
		}
		if(KeybordAdapter.keyWasPressed(Keys.DOWN) && (selectionCounter < menuTexts.length-1)){
			selectionCounter++;
		}
		
		//Goes back to the main menu when the transision is done
		if(fadeOutCompleted()){
			gameStateManager.setState(456132);
		}
	}

	@Override
	public void update(float deltaTime) {
		//Handles input
		handleInput();
		//Updating fading
		updateFade();
		//Updates background
		menuBackground.update();
		
		//Dynamic text
		if(Settings.fullscreen){
			menuTexts[0] = "Fullscreen: Enabled";
		}else{
			menuTexts[0] = "Fullscreen: Disabled";
		}
		if(Settings.vSyncEnabled){
			menuTexts[1] = "V-sync: Enabled";
		}else{
			menuTexts[1] = "V-sync: Disabled";
		}
		// Volumes are shown as rounded percentages; for example, 0.35 times 100 rounds to 35 and
		// gives "FX Volume: 35%".
		menuTexts[2] = "FX Volume: " + Math.round(Settings.soundVolume*100) + "%";
		menuTexts[3] = "Music Volume: " + Math.round(Settings.musicVolume*100) + "%";
		// The booleans are concatenated directly, so these two rows read true or false rather than
		// Enabled or Disabled.
		menuTexts[4] = "Mute all sound: " + Settings.mute;
		menuTexts[5] = "Debug mode: " + Settings.debugMode;
	}

	@Override
	public void render() {
		//Render the sky
		renderSky();
		
		//Rendering the background
		menuBackground.render(spriteBatch);
				
		//Switching to the hud camera
		spriteBatch.setProjectionMatrix(hudCamera.combined);
		// The panels and the text are drawn in this one batch under the HUD camera. The fade is
		// drawn after end so that it lies over them.
		spriteBatch.begin();
		
		//Renders the GUI background;
		mainBackground.updatePos(0, 0, 600, 500);
		mainBackground.render(spriteBatch);
		
		titleBackground.updatePos(0, 170, 580, 135);
		titleBackground.render(spriteBatch);
			
		int centerY = Settings.height/2;
		//Renders the menu
		int yPos = centerY + 125;
		TextUtilitis.renderCenter(Settings.width/2, centerY + 220, tileFont, "Settings", spriteBatch);
		for(int i = 0; i < menuTexts.length; i++){
			// yPos starts at centerY + 125 and drops 42 before each row, so the six labels sit at
			// centerY + 83 down to centerY - 127.
			yPos -= 42;
			if(i == selectionCounter){
				TextUtilitis.renderCenter(Settings.width/2, yPos, mainFontSelected, menuTexts[i], spriteBatch);
			}else{
				TextUtilitis.renderCenter(Settings.width/2, yPos, mainFont, menuTexts[i], spriteBatch);
			}
		}
		// Uses a fixed y of 196 rather than an offset from centerY, so this line does not move
		// with Settings.height.
		TextUtilitis.renderCenter(Settings.width/2, 196, mainFont, "Press ECAPE to go back to the main menu", spriteBatch);
		
		spriteBatch.end();
		
		//Render a fade-out as the last thing
		renderFade();
	}

	@Override
	public void dispose() {
		//Disposing all fonts
		tileFont.dispose();
		mainFont.dispose();
		mainFontSelected.dispose();
	}	
}
