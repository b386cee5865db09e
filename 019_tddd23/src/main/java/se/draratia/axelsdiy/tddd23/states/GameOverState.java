/*
 * Shows the end-of-run screen: the reason the game ended and the money total, both read from the
 * player's end-game data. The flow matches the credits screen. Escape or space plays a click and
 * starts a fade-out, and the manager is switched to the next state only once fadeOutCompleted
 * reports true. Fonts and end-game data are fetched once, in field initialisers, before the
 * constructor starts the fade-in.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.gamemechanics.EndGameData;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class GameOverState extends GameState {
    private BitmapFont tileFont = Res.getSubTitlefont();
    private BitmapFont mainFont = Res.getMenufont();
    /**
     * Fetched once when the state is built rather than each frame; render only reads from this
     * reference.
     */
    private EndGameData endGameData = Player.getEndGameData();

    protected GameOverState(GameStateManager gameStateManager) {
        super(gameStateManager);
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
        // Polled every call, so the state change waits for the fade-out to finish rather than
        // happening on the key press itself.
        if(fadeOutCompleted()) {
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
        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 120, tileFont, "Game Over", spriteBatch);
        // The reason and money lines sit 130 and 180 pixels below the title, e.g. at 470 and 420
        // on a 720-high screen.
        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 250, mainFont, endGameData.getReason(), spriteBatch);
        // The amount is concatenated as-is, so "Money: 250 $" for a value of 250.
        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 300, mainFont, "Money: " + endGameData.getMoney() + " $", spriteBatch);

        //Text
        TextUtilitis.renderCenter(Settings.width / 2, 100f , mainFont,
        "Press SPACE or ECAPE to continiue", spriteBatch);

        spriteBatch.end();
        renderFade();
    }

    @Override
    public void dispose() {
        tileFont.dispose();
        mainFont.dispose();
    }
}
