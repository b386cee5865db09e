/*
 * Shows a fixed credits screen over the sky background and leaves it when the player asks to. Each
 * update polls input, then advances the fade inherited from GameState. Escape or space plays a
 * click and starts a fade-out, and only once that fade-out has finished does handleInput switch
 * the manager to another state, so the screen always fades fully before leaving.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class CreditsState extends GameState {
    private BitmapFont tileFont;
    private BitmapFont mainFont;
    /**
     * render draws these in array order from top to bottom, with 50 pixels between lines.
     */
    private String[] credits = { "Programming: Jordan Ellery", "Art: Jordan Ellery",
    "Sound effects: Jordan Ellery or public domain", "Music: public domain", "Made using Java, libGDX and Box2D"  };
    protected CreditsState(final GameStateManager gameStateManager) {
        super(gameStateManager);
        tileFont = Res.getSubTitlefont();
        mainFont = Res.getMenufont();
        fadeIn();
    }

    @Override
    public void handleInput() {
        // 131 is the escape key
        if (KeybordAdapter.keyWasPressed(131) ||
           KeybordAdapter.keyWasPressed(Input.Keys.SPACE)) {
           Res.playSound("res/soundEffects/button17.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
           fadeOut();
        }
        // This is checked on every call, not only on a key press, so the switch happens on the
        // first update after the fade-out ends. A second press during the fade just calls fadeOut
        // again.
        if(fadeOutCompleted()) {
            gameStateManager.setState(456132);
        }
    }

    @Override
    public void update(final float deltaTime) {
        handleInput();
        updateFade();
    }

    @Override
    public void render() {
        renderSky();
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();

        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 120, tileFont, "Credits", spriteBatch);

        // Text
        int yPos = Settings.height - 200;
        for(int i = 0; i < credits.length; i++) {
            // The step comes before drawing, so the first line lands at height − 250 and the fifth
            // at height − 450, e.g. 470 down to 270 on a 720-high screen.
            yPos = (int) (yPos - 50f);
            TextUtilitis.renderCenter(Settings.width / 2, yPos , mainFont, credits[i], spriteBatch);
        }

        //Text
        TextUtilitis.renderCenter(Settings.width / 2, 100f , mainFont,
        "Press SPACE or ECAPE to go back to the main menu", spriteBatch);

        spriteBatch.end();
        // Called after the batch has ended, as the last draw of the frame, so it comes after all
        // the text.
        renderFade();
    }

    @Override
    public void dispose() {
        tileFont.dispose();
        mainFont.dispose();
    }
}
