/*
 * Runs the settings menu screen, where the player moves a highlight over six rows and changes
 * fullscreen, sound and debug options held in the static Settings class. Each frame, update reads
 * input, advances the fade, then rebuilds the row labels from Settings so render always shows
 * current values. Leaving by ESCAPE or the last row starts a fade out, and only after it completes
 * does input handling switch to the main menu state. The constructor fades in on entry.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class SettingsState extends GameState {

    private BitmapFont tileFont, mainFont, mainFontSelected;

    /**
     * Row order matters: handleInput and update address rows by index, so 0 is fullscreen, 1 and 2
     * are volumes, 3 mute, 4 debug and 5 back.
     */
    private String[] menuTexts = { "Fullscreen: ", "FX Volume: ", "Music Volume: ",
                                    "Mute all sound: ", "Debug mode: ", "Back to main menu" };
    private String fullscreen = "", fxvolume = "", musicvolume = "", debug = "", mainmenu = "";
    /**
     * selectionCounter is the highlighted row index, kept between 0 and menuTexts.length-1 by the
     * up and down checks.
     */
    private int selectionCounter = 0, selectionFlag = 0;

    protected SettingsState(GameStateManager gameStateManager) {
        super(gameStateManager);

        this.tileFont = Res.getSubTitlefont();
        this.mainFont = Res.getMenufont();
        this.mainFontSelected = Res.getMenuSelectedfont();

        fadeIn();
    }

    @Override
    public void handleInput() {

        // ESCAPE works from any row, exactly like confirming row 5.
        if (KeybordAdapter.keyWasPressed(Input.Keys.ESCAPE)) {
            Res.playSound("res/soundEffects/button17.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
            fadeOut();
        }

        // Confirm acts only on rows 0, 3, 4 and 5; the volume rows ignore it and use left and
        // right instead.
        if ((KeybordAdapter.keyWasPressed(Input.Keys.SPACE)) || (KeybordAdapter.keyWasPressed(Input.Keys.ENTER)) ||
                (GamepadAdapter.getButton(0))){

            if(selectionCounter == 0){
                Settings.toggleFullscreen();
            }

            if(selectionCounter == 3){
                Settings.mute = (Settings.mute) ? false : true;
            }
            if(selectionCounter == 4){
                Settings.debugMode = (Settings.debugMode) ? false : true;
            }
            if (selectionCounter == 5) {
                Res.playSound("res/soundEffects/button17.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
                fadeOut();
            }
        }
        // Only the FX row plays a sample sound, so the player hears the new effect volume straight
        // away.
        if(KeybordAdapter.keyWasPressed(Input.Keys.LEFT)){
            if(selectionCounter == 1) {
                Settings.decreaseFXVolume();
                Res.playSound("res/soundEffects/orb.ogg", 0.2f, Res.Soundtype.PLAY_SOUNDEFFECT);
            }
            if(selectionCounter == 2) Settings.decreaseMusicVolume();
        }
        if(KeybordAdapter.keyWasPressed(Input.Keys.RIGHT)){
            if(selectionCounter == 1) {
                Settings.increaseFXVolume();
                Res.playSound("res/soundEffects/orb.ogg", 0.2f, Res.Soundtype.PLAY_SOUNDEFFECT);
            }
            if(selectionCounter == 2) Settings.increaseMusicVolume();
        }

        // Both bounds stop at the ends instead of wrapping: UP on row 0 and DOWN on row 5 do
        // nothing.
        if ((KeybordAdapter.keyWasPressed(Input.Keys.UP)) && (selectionCounter > 0)) selectionCounter--;
        if ((KeybordAdapter.keyWasPressed(Input.Keys.DOWN)) && (selectionCounter < menuTexts.length-1)) selectionCounter++;

        // state id of the main menu
        if (fadeOutCompleted()) gameStateManager.setState(456132);
    }

    @Override
    public void update(float deltaTime) {
        // Input runs before the labels are rebuilt, so a toggle made this frame already shows in
        // the same frame's text.
        handleInput();
        updateFade();
        // set the strings for the menuentrys based on the settings
        menuTexts[0] = "Fullscreen: " + Settings.fullscreen;
        // Volumes are fractions shown as whole percents, for example 0.35 times 100 rounds to
        // "35%".
        menuTexts[1] = "FX Volume: " + Math.round(Settings.soundVolume*100) + "%";
        menuTexts[2] = "Music Volume: " + Math.round(Settings.musicVolume*100) + "%";
        menuTexts[3] = "Mute all sound: " + Settings.mute;
        menuTexts[4] = "Debug mode: " + Settings.debugMode;
        menuTexts[5] = "Back to main menu";
    }

    @Override
    public void render() {
        renderSky();
        // set spritebatch to use the hud camera coordinate system
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();
        TextUtilitis.renderCenter(Settings.width/2, Settings.height-120, tileFont, "Settings", spriteBatch);
        // Rows start 250 below the top and step down 50 each, so with a height of 720 row 0 sits
        // at 470 and row 5 at 220.
        int yPos = Settings.height - 200;
        for(int i = 0; i < menuTexts.length; i++){
            yPos -= 50;
            if(i == selectionCounter) {
                TextUtilitis.renderCenter(Settings.width/2, yPos, mainFontSelected, menuTexts[i], spriteBatch);
            } else {
                TextUtilitis.renderCenter(Settings.width/2, yPos, mainFont, menuTexts[i], spriteBatch);
            }
        }
        TextUtilitis.renderCenter(Settings.width/2, 100.0f, mainFont, "Press ECAPE to go back to the main menu", spriteBatch);
        spriteBatch.end();
        renderFade();
    }

    @Override
    public void dispose() {
        // Releases the three fonts taken from Res in the constructor.
        tileFont.dispose();
        mainFont.dispose();
        mainFontSelected.dispose();
    }
}
