/*
 * Shows a credits screen of a title, a heading and a list of credit lines stacked downward over
 * the sky gradient, with a fade overlay on top. The state fades in when it is built. Escape or
 * space plays a click and starts a fade out, and once that fade has finished, handleInput asks the
 * manager to switch to another state. update must run handleInput before updateFade each frame,
 * and render draws all text in one sprite batch pass before the overlay.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class CreditsState extends GameState {

    private BitmapFont tileFont, mainFont;
    /**
     * Rendered top to bottom in array order; the empty strings still take their 50-pixel slot,
     * which leaves a blank gap before the last line.
     */
    private String[] credits = {
            "Programming: Erik Lindqvist",
            "Art: Erik Lindqvist",
            "Sound effects: Erik Lindqvist or public domain",
            "Music: public domain",
            "Made using Java, libGDX and Box2D",
            "",
            "",
            "Press SPACE or ECAPE to go back to the main menu"
    };


    protected CreditsState(GameStateManager gameStateManager) {
        super(gameStateManager);
        tileFont = Res.getTitlefont();
        mainFont = Res.getMenufont();
        fadeIn();
    }

    @Override
    public void handleInput() {
        // 131 = ESCAPE, 62 = SPACE
        if (KeybordAdapter.keyWasPressed(131) || KeybordAdapter.keyWasPressed(62)) {
            Res.playSound("res/soundEffects/button17.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
            fadeOut();
        }

        // Polled every frame rather than only on the key press, so the switch happens on the
        // update after updateFade has brought fadeState below 0.01.
        if (fadeOutCompleted()) {
            gameStateManager.setState(456132);
        }
    }

    @Override
    public void update(float deltaTime) {
        handleInput();
        updateFade();
    }

    @Override
    public void render() {

        renderSky();
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();

        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 120, tileFont, "Steam Digger", spriteBatch);
        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 250, mainFont, "Credits", spriteBatch);

        int textYpos = Settings.height - 350;
        for (int i = 0; i < credits.length; i++) {
            TextUtilitis.renderCenter(Settings.width / 2, textYpos, mainFont, credits[i], spriteBatch);
            textYpos -= 50;
        }

        spriteBatch.end();

        // Drawn after the batch has ended so the overlay covers all text.
        renderFade();
    }

    @Override
    public void dispose() {
        tileFont.dispose();
        mainFont.dispose();
    }
}
