/*
 * End-of-run screen that reads the finished run's data from Player when created, swaps the main
 * soundtrack for a looping music track and fades in. It shows a success or failure title, the
 * reason, the money earned and the ore totals. On Escape or Space it plays a click and fades out.
 * When the fade-out completes, it replaces itself with the credits screen rather than the main
 * menu.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.EndGameData;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class GameOverState extends GameState
{
    private BitmapFont tileFont;
    private BitmapFont mainFont;
    private EndGameData endGameData;
    private GUIbackground mainBackground;
    private GUIbackground titleBackground;

    protected GameOverState(GameStateManager gameStateManager)
    {
        super(gameStateManager);

        //fonts
        tileFont = FontCreator.getSubTitlefont();
        mainFont = FontCreator.getMenufont();
        // The result is fetched once here, so render shows the data as it was when this state was
        // built; getSuccessStatus chooses between the two titles.
        endGameData = Player.getEndGameData();

        //init GUI
        mainBackground = new GUIbackground(10, "res/sprites/orangeGUI.png");
        titleBackground = new GUIbackground(30, "res/sprites/titleBackground.png");

        //music
        Res.stopSound("res/music/mainSoundtrack.mp3");
        // The previous soundtrack is stopped before the new one starts looping; this class never
        // stops the looping track, in dispose or elsewhere.
        Res.playSound("res/music/Fabio_Confalone_-_Darkness.mp3", 0.3f, Res.Soundtype.LOOP_MUSIC);

        fadeIn();
    }

    @Override
    public void handleInput()
    {
        if(KeybordAdapter.keyWasPressed(Input.Keys.ESCAPE) || KeybordAdapter.keyWasPressed(Input.Keys.SPACE))
        {
            //play sound effect
            Res.playSound("res/soundEffects/button1.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
            //start fade out menu
            fadeOut();
        }

        // The transition waits for fadeState to fall below 0.01, so the credits state is built
        // only once the screen is fully dark.
        if(fadeOutCompleted())
            gameStateManager.setState(GameStateManager.CREDITS);
    }

    @Override
    public void update(float deltaTime)
    {
        handleInput();

        // backgrounds
        menuBackground.update();

        //fade
        updateFade();
    }

    @Override
    public void render()
    {
        // backgrounds
        renderSky();
        menuBackground.render(spriteBatch);

        // gui
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();
        {
            // The main panel gets width 900 here, wider than the 600 used by the credits and main
            // menu panels.
            mainBackground.updatePos(0, 0, 900, 500);
            mainBackground.render(spriteBatch);
            titleBackground.updatePos(0, 170, 580, 135);
            titleBackground.render(spriteBatch);
            int centerY = Settings.height / 2;

            if(endGameData.getSuccessStatus())
                TextUtilitis.renderCenter(Settings.width / 2, centerY + 220, tileFont, "You made it!", spriteBatch);
            else
                TextUtilitis.renderCenter(Settings.width / 2, centerY + 220, tileFont, "Game Over", spriteBatch);
                
            // The three info lines are spaced 50 units apart around the vertical centre: the
            // reason at +50, the money at 0, and the ore count and value at -50.
            TextUtilitis.renderCenter(Settings.width / 2, centerY + 50, mainFont, endGameData.getReason(), spriteBatch);
            TextUtilitis.renderCenter(Settings.width / 2, centerY + 0, mainFont, "You earned: " + endGameData.getMoney() + " $", spriteBatch);
            TextUtilitis.renderCenter(Settings.width / 2, centerY - 50, mainFont, "You collected " + endGameData.getTotalNumberOfOres() + " ores with a combined value of " + endGameData.getTotalValueOfAllOres() + " $", spriteBatch);
            //continue text
            TextUtilitis.renderCenter(Settings.width / 2, 196, mainFont, "Press SPACE or ECAPE to continiue", spriteBatch);
        }
        spriteBatch.end();

        //fade
        renderFade();
    }

    @Override
    public void dispose()
    {
        tileFont.dispose();
        mainFont.dispose();
    }
}
