/*
 * Runs the title menu. Each update reads keyboard and gamepad input to move a selection index
 * through four entries or act on one, then drifts the background clouds. render draws a blue
 * gradient, the clouds, the title and the entries, with the selected entry in a larger green font.
 * Picking an entry hands a numeric state code to the state manager. Building the menu also rescans
 * for a gamepad and starts looping menu music.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.gamemechanics.Cloud;
import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class MainMenuState extends GameState
{
    // Constants
    private static final int NUMBER_OF_CLOUDS = 15;

    // Text
    private BitmapFont tileFont;
    private BitmapFont mainFont;
    private BitmapFont mainFontSelected;
    /**
     * Order matters: the indexes 0 to 3 in handleInput map to these entries by position.
     */
    private String [] menuTexts = {"Start", "Settings", "Credits", "Exit"};

    // Menu
    private int selectionCounter = 0; // Selection index

    // Background clouds
    private ArrayList<Cloud> clouds;

    protected MainMenuState(GameStateManager gameStateManager)
    {
        this(gameStateManager, 0);
    }

    /**
     * selectionIndex lets a caller restore the highlighted entry. It must be 0 to 3 for any entry
     * to be highlighted.
     */
    protected MainMenuState(GameStateManager gameStateManager, int selectionIndex)
    {
        super(gameStateManager);

        // Rescanning on every construction lets a matching gamepad connected since the last scan
        // be found.
        GamepadAdapter.check();

        selectionCounter = selectionIndex; // Set last known menu selected sentence
        tileFont = FontCreator.createFont(Settings.BENCH_GRINDER_FONT_PATH, 65, Color.RED, 2, 2);
        mainFont = FontCreator.createFont(Settings.CARDIGAN_FONT_PATH, 42, Color.ORANGE, 2, 0);
        mainFontSelected = FontCreator.createFont(Settings.CARDIGAN_FONT_PATH, 44, Color.GREEN, 2, 0);

        Res.playSound(Settings.MENU_MUSIC_PATH, 0.6f, Res.Soundtype.LOOP_MUSIC);

        createClounds();
    }

    @Override
    public void handleInput()
    {
        // Gamepad buttons are read as held state rather than consumed like keys, so holding button
        // 3 triggers on every frame it is down.
        if (KeybordAdapter.keyWasPressed(Input.Keys.ESCAPE) ||
                (GamepadAdapter.getController() != null && GamepadAdapter.getController().getButton(3))) // Exit game
            exitGame();


        // With || short-circuiting, a pending Space release stops Enter from being read, leaving
        // any Enter release pending for a later frame.
        if (KeybordAdapter.keyWasPressed(Input.Keys.SPACE) ||
                KeybordAdapter.keyWasPressed(Input.Keys.ENTER) ||
                (GamepadAdapter.getController() != null && GamepadAdapter.getController().getButton(0))) // Select menu item
        {
            if (selectionCounter == 0)
                startNewGame();
            if (selectionCounter == 1)
                openSettingsPage();
            if (selectionCounter == 2)
                openCreditsPage();
            if (selectionCounter == 3)
                exitGame();
        }


        // Up and Down stop at the ends instead of wrapping, keeping the index within 0 to
        // menuTexts.length - 1.
        if (KeybordAdapter.keyWasPressed(Input.Keys.UP) && selectionCounter > 0) // Selection index up
            selectionCounter--;


        if (KeybordAdapter.keyWasPressed(Input.Keys.DOWN) && selectionCounter < menuTexts.length - 1) // Selection index down
            selectionCounter++;
    }

    @Override
    public void update(float deltaTime)
    {
        handleInput();

        // Move clouds
        for (Cloud cloud : clouds)
            cloud.update(Settings.width);
    }

    @Override
    public void render()
    {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Color lightBlue = new Color(0.5f, 0.7f, 1, 1); // Light blue
        Color darkBlue = new Color(0.1f, 0.2f, 0.7f, 1); // Dark blue

        // Render backgrond
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(mainCamera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            // Corners are coloured bottom-left, bottom-right, top-right, top-left, so the sky is
            // light at the bottom and dark at the top.
            shapeRenderer.rect(0, 0, Settings.width , Settings.height, lightBlue, lightBlue, darkBlue, darkBlue);
        shapeRenderer.end();
        shapeRenderer.dispose();

        // Render text
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        // Clouds are drawn first in this batch, so the title and entries appear over them.
        spriteBatch.begin();

        // Render clouds
        for (Cloud cloud : clouds)
            cloud.redner(spriteBatch);

        // Title
        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 120, tileFont, Settings.TITLE, spriteBatch);

        // Menu
        int yPos = Settings.height - 200;
        for (int i = 0; i < menuTexts.length; i++)
        {
            // yPos drops before each draw, so with a height of 720 the four entries sit at 470,
            // 420, 370 and 320.
            yPos -= 50;
            if (i == selectionCounter)
                TextUtilitis.renderCenter(Settings.width / 2, yPos, mainFontSelected, menuTexts[i], spriteBatch);
            else
                TextUtilitis.renderCenter(Settings.width / 2, yPos, mainFont, menuTexts[i], spriteBatch);
        }
        spriteBatch.end();
    }

    @Override
    public void dispose()
    {
        tileFont.dispose();
        mainFont.dispose();
        mainFontSelected.dispose();
    }

    private void startNewGame()
    {
        // The menu music is stopped only here; the settings and credits actions do not stop it.
        Res.stopSound(Settings.MENU_MUSIC_PATH);
        Res.playSound(Settings.BUTTON_SOUND_EFFECT, 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
        gameStateManager.setState(315143); // New game
    }

    private void openSettingsPage()
    {
        gameStateManager.setState(456122); // Settings page
    }

    private void openCreditsPage()
    {
        gameStateManager.setState(456213); // Credits page
    }

    private void exitGame()
    {
        Gdx.app.exit();
    }

    private void createClounds()
    {
        clouds = new ArrayList<Cloud>();

        for (int i = 0; i < NUMBER_OF_CLOUDS; i++)
        {
            float margin = 512; // Margin outsede of screen
            // x is uniform over the screen plus 512 px on each side: with width 1280 it falls
            // between -512 and 1792, so some clouds start off-screen.
            float x = (float)(-margin + (Math.random() * (Settings.width + 2 * margin)));
            float y = (float)(Math.random() * Settings.height);

            clouds.add(new Cloud(x, y));
        }
    }
}
