/*
 * Shows a game over screen with a title and a prompt over the sky gradient. It fades in when it is
 * built. Escape or space plays a click and fades out, and once the fade has finished, handleInput
 * switches the manager to another state. Each update reads input before it advances the fade.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class GameOverState extends GameState {

    private BitmapFont tileFont, mainFont;

    protected GameOverState(GameStateManager gameStateManager) {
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
        // Stays false until fadeOut has been called and enough updates have passed, because fadeIn
        // drives fadeState upward from its 0.02 start.
        if (fadeOutCompleted()) {
            gameStateManager.setState(456213);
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
        // The title is placed 120 pixels below the top while the prompt sits a fixed 200 pixels
        // above the bottom, so the gap between them changes with screen height.
        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 120, tileFont, "Game Over", spriteBatch);
        TextUtilitis.renderCenter(Settings.width / 2, 200, mainFont, "Press SPACE or ECAPE to continiue", spriteBatch);
        spriteBatch.end();

        renderFade();
    }

    @Override
    public void dispose() {
        tileFont.dispose();
        mainFont.dispose();
    }
}
