/*
 * Shows the end-of-game screen: a success or failure title, the reason and the money total from
 * the end-game data that Player hands over at construction. The constructor swaps the looping
 * soundtrack and starts a fade-in. Each frame, update reads input, then advances the inherited
 * menu background and the fade. Escape or Space plays a click and starts a fade-out. Only when
 * fadeOutCompleted() reports true does handleInput switch state, so the switch always waits for
 * the fade.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.EndGameData;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class GameOverState extends GameState {

    private BitmapFont tileFont;
    private BitmapFont mainFont;
    /**
     * Fetched once in the constructor through Player's static accessor; render reads its success
     * flag, reason and money every frame.
     */
    private EndGameData endGameData;

    private GUIbackground mainBackground;
    private GUIbackground titleBackground;

    protected GameOverState(GameStateManager gameStateManager) {
        super(gameStateManager);
        // Fonts
        this.tileFont = FontCreator.getSubTitlefont();
        this.mainFont = FontCreator.getMenufont();

        // Data
        this.endGameData = Player.getEndGameData();

        // Background
        this.mainBackground = new GUIbackground(10, "res/sprites/orangeGUI.png");
        this.titleBackground = new GUIbackground(30, "res/sprites/titleBackground.png");

        // Music
        Res.stopSound("res/music/mainSoundtrack.mp3");
        // The main soundtrack is stopped first so that only the game-over track loops while this
        // screen is up.
        Res.playSound("res/music/Fabio_Confalone_-_Darkness.mp3", 0.6f, Res.Soundtype.LOOP_MUSIC);

        // Fade
        fadeIn();
    }

    @Override
    public void handleInput() {
        // A key press only starts the fade-out. The state change below waits for the fade to
        // finish, so the screen stays visible until then.
        if (KeybordAdapter.keyWasPressed(Keys.ESCAPE) || KeybordAdapter.keyWasPressed(Keys.SPACE))
        {
            // SFX
            Res.playSound("res/soundEffects/button1.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);

            // Fade
            fadeOut();
        }

        // Change state
        if (fadeOutCompleted()) gameStateManager.setState(456213);

    }

    @Override
    public void update(float deltaTime) {
        handleInput();
        // Input runs before updateFade, so a fade-out started by a key press in this frame is
        // already advanced in the same frame.
        this.menuBackground.update();
        updateFade();
    }

    @Override
    public void render() {
        renderSky();
        this.menuBackground.render(this.spriteBatch);

        // HUD camera
        this.spriteBatch.setProjectionMatrix(this.hudCamera.combined);
        this.spriteBatch.begin();

        // MAIN GUI
        this.mainBackground.updatePos(0, 0, 900, 500);
        this.mainBackground.render(this.spriteBatch);

        // TITLE
        this.titleBackground.updatePos(0, 170, 580, 135);
        this.titleBackground.render(this.spriteBatch);
        // Text rows are placed relative to the vertical screen centre: title at +220, reason at
        // +50, money at the centre. With a height of 720, middleY is 360 and the title sits at y
        // 580. The bottom prompt instead uses a fixed y of 196.
        int middleY = Settings.height / 2;

        // Title
        if (this.endGameData.getSuccessStatus()) {
            TextUtilitis.renderCenter(Settings.width / 2, middleY + 220, this.tileFont, "You made it!", this.spriteBatch);
        } else {
            TextUtilitis.renderCenter(Settings.width / 2, middleY + 220, this.tileFont, "Game Over", this.spriteBatch);
        }

        // Info
        TextUtilitis.renderCenter(Settings.width / 2, middleY + 50, this.mainFont, this.endGameData.getReason(), this.spriteBatch);
        TextUtilitis.renderCenter(Settings.width / 2, middleY + 0, this.mainFont, "Money: " + this.endGameData.getMoney() + " $", this.spriteBatch);

        // Bottom
        TextUtilitis.renderCenter(Settings.width / 2, 196, this.mainFont, "Press SPACE or ECAPE to continiue", this.spriteBatch);

        // The HUD batch is closed before renderFade, so the fade overlay is drawn on top of
        // everything else.
        this.spriteBatch.end();
        renderFade();
    }

    @Override
    public void dispose() {
        this.tileFont.dispose();
        this.mainFont.dispose();
    }
}
