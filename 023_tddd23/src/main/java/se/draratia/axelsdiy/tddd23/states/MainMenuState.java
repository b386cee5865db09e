/*
 * Title menu with four entries: Start, Settings, Credits and Exit. The constructor loads three
 * fonts, starts the looping menu music and scatters clouds at random positions. Each `update`
 * first handles input and then advances the clouds using the current screen width. `render` draws
 * a vertical gradient, then the clouds, the title and the entries, with the selected entry in a
 * larger dark-gray font. Confirming the selection either exits the application or asks the
 * `GameStateManager` to switch states.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.gamemechanics.Cloud;
import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.Res.Soundtype;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class MainMenuState extends GameState {
	private BitmapFont tileFont, mainFont, mainFontSelected;
	/**
	 * The position of each text in this array is the `selectionCounter` value that `handleInput`
	 * maps to an action, so reordering entries means updating those checks too.
	 */
	private String[] menuTexts = { "Start", "Settings", "Credits", "Exit" };
	private int selectionCounter = 0;
	private ArrayList<Cloud> clouds;
	private static final int NUMBER_OF_CLOUDS = 7;
	protected MainMenuState(GameStateManager gameStateManager) {
		// Opens with index 0 ("Start") highlighted.
		this(gameStateManager, 0);
	}

	/**
	 * `selectionIndex` lets a caller reopen the menu on a given entry. It is not range-checked, so
	 * it should be 0 to 3; any other value highlights nothing and makes confirm do nothing until
	 * UP or DOWN brings it back into range.
	 */
	protected MainMenuState(GameStateManager gameStateManager, int selectionIndex) {
		super(gameStateManager);
		GamepadAdapter.check();
		selectionCounter = selectionIndex;
		
		tileFont = FontCreator.createFont(Settings.SHADOW_OF_XIZOR_FONT_PATH, 80, Color.ORANGE, 4, 2);
		mainFont = FontCreator.createFont(Settings.CARDIGAN_FONT_PATH, 42, Color.ORANGE, 2, 0);
		mainFontSelected = FontCreator.createFont(Settings.CARDIGAN_FONT_PATH, 44, Color.DARK_GRAY, 2, 0);
		
		Res.playSound(Settings.MENU_MUSIC_PATH, 0.6f, Soundtype.LOOP_MUSIC);
		
		createClounds();
	}

	@Override
	public void handleInput() {
		// Escape or gamepad button 3 quits directly, whatever entry is selected.
		if (KeybordAdapter.keyWasPressed(Keys.ESCAPE) || GamepadAdapter.getButton(3)) {
			exitGame();
		}
		// Confirm is checked before UP and DOWN, so within one call it acts on the selection as it
		// was before any arrow-key move.
		if (KeybordAdapter.keyWasPressed(Keys.SPACE) || KeybordAdapter.keyWasPressed(Keys.ENTER) || GamepadAdapter.getButton(0)) {
			if (selectionCounter == 0) {
				startNewGame();
			}
			if (selectionCounter == 1) {
				openSettingsPage();
			}
			if (selectionCounter == 2) {
				openCreditsPage();
			}
			if (selectionCounter == 3) {
				exitGame();
			}
		}
		if (KeybordAdapter.keyWasPressed(Keys.UP)){
			if(selectionCounter > 0){
				selectionCounter--;
			}
		}
		if (KeybordAdapter.keyWasPressed(Keys.DOWN)){
			// Clamped instead of wrapping: at "Exit" (index 3), DOWN leaves it at 3; at index 0,
			// UP leaves it at 0.
			if(selectionCounter < menuTexts.length-1){
				selectionCounter++;
			}
		}
		
	}

	@Override
	public void update(float deltaTime) {
		handleInput();
		for (Cloud cloud : clouds){
			// Passes the live width, which changes after an F11 toggle in `Settings.update`.
			cloud.update(Settings.width);
		}
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		/**
		 * Render Background
		 */
		
		Color lightBlue = new Color(0.9f, 0.7f, 0.2f, 1f);
		Color darkBlue = new Color(0.4f, 0.1f, 0.1f, 1f);
		
		ShapeRenderer shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(hudCamera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		// The four colors apply to corners in the order bottom-left, bottom-right, top-right,
		// top-left. `lightBlue` therefore fills the bottom edge and `darkBlue` the top, giving a
		// vertical gradient.
		shapeRenderer.rect(0, 0, Settings.width, Settings.height, lightBlue, lightBlue, darkBlue, darkBlue);
		shapeRenderer.end();
		shapeRenderer.dispose();

		/**
		 * Render Clouds, Title And Menu
		 */
		
		spriteBatch.setProjectionMatrix(hudCamera.combined);
		spriteBatch.begin();
		
		for (Cloud cloud : clouds){
			cloud.redner(spriteBatch);
		}

		TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 120, tileFont, "Steam Digger Mania",
				spriteBatch);
		
		// Each entry sits 50 units below the previous one, and the step is taken before drawing.
		// With height 720, the entries land at y = 470, 420, 370 and 320.
		int yPos = Settings.height - 200;
		for(int i = 0; i < menuTexts.length; i++){
			yPos -= 50;
			if(i == selectionCounter){
				TextUtilitis.renderCenter(Settings.width / 2, yPos, mainFontSelected, menuTexts[i],
						spriteBatch);
			}else{
				TextUtilitis.renderCenter(Settings.width / 2, yPos, mainFont, menuTexts[i],
						spriteBatch);
			}
		}

		spriteBatch.end();

	}

	@Override
	public void dispose() {
		// Only the three fonts created in the constructor are released here.
		tileFont.dispose();
		mainFont.dispose();
		mainFontSelected.dispose();
	}

	private void startNewGame() {
		// Stops the looping menu track started in the constructor, then plays a click at volume
		// 0.1 before handing over to the next state.
		Res.stopSound(Settings.MENU_MUSIC_PATH);
		Res.playSound(Settings.BUTTON_SOUND_EFFECT, 0.1f, Soundtype.PLAY_SOUNDEFFECT);
		gameStateManager.setState(315143);
	}

	private void openSettingsPage() {
		gameStateManager.setState(456122);
	}

	private void openCreditsPage() {
		gameStateManager.setState(456213);
	}

	private void exitGame() {
		// Asks the libGDX application to shut down.
		Gdx.app.exit();
	}
	
	private void createClounds(){
		clouds = new ArrayList<>();
		for (int i = 0; i < NUMBER_OF_CLOUDS; i++){
			// Clouds may start up to 512 units outside either side of the screen. With width 1280,
			// x falls in [-512, 1792) and y in [0, height), since `Math.random` returns values in
			// [0, 1).
			float margin = 512;
			float x = (float) (-margin + (Math.random() * (Settings.width + 2*margin)));
			float y = (float) (Math.random() * Settings.height);
			clouds.add(new Cloud(x, y));
		}
		
	}

}
