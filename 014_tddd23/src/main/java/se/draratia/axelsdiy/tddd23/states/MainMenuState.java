/*
 * Runs the main menu. Up and down step through four entries, Space, Enter or gamepad button 0
 * confirms the highlighted one, and Escape or gamepad button 3 quits. The constructor checks the
 * gamepad, builds the fonts, starts the looping menu music and scatters clouds. Each update
 * handles input and then moves the clouds, and render draws the gradient, the clouds, the title
 * and the entries in that order. The selection index arrives through
 * GameStateManager.getState(state, selectionIndex), while setState goes through getState(state),
 * which passes 0.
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

/**
 * GameState that represents the Main Menu.
 */
public class MainMenuState extends GameState {

    private static final int NUMBER_OF_CLOUDS = 7;

    private BitmapFont tileFont;
    private BitmapFont mainFont;
    private BitmapFont mainFontSelected;

    /**
     * The order here must match the index checks in handleInput (0 start, 1 settings, 2 credits, 3
     * exit) and sets the top-to-bottom drawing order.
     */
    private String[] menuTexts = new String[] {
            "Start",
            "Settings",
            "Credits",
            "Exit",
    };

    private int selectionCounter = 0;

    private ArrayList<Cloud> clouds;

    /**
     * Constructor.
     * @param gameStateManager the state manager controlling the game state stack.
     */
    protected MainMenuState(GameStateManager gameStateManager) {
        // Index 0 highlights "Start".
        this(gameStateManager, 0);
    }

    /**
     * Constructor
     * @param gameStateManager the state manager controlling the game state stack.
     * @param selectionIndex menu item selection index.
     */
    protected MainMenuState(GameStateManager gameStateManager, int selectionIndex) {
        super(gameStateManager);

        // Checks what kind of gamepad that is connected.
        GamepadAdapter.check();

        selectionCounter = selectionIndex;

        // Create fonts.
        tileFont = FontCreator.createFont(Settings.SHADOW_OF_XIZOR_FONT_PATH, 80, Color.ORANGE, 4, 2);
        mainFont = FontCreator.createFont(Settings.CARDIGAN_FONT_PATH, 42, Color.ORANGE, 2, 0);
        mainFontSelected = FontCreator.createFont(Settings.CARDIGAN_FONT_PATH, 44, Color.DARK_GRAY, 2, 0);

        // startNewGame stops this music by the same path, but the settings and credits branches do
        // not stop it here.
        Res.playSound(Settings.MENU_MUSIC_PATH, 0.6f, Res.Soundtype.LOOP_MUSIC);

        createClounds();
    }


    @Override
    public void handleInput() {

        // Exit is checked before confirmation, so Escape quits whatever entry is highlighted.
        if (KeybordAdapter.keyWasPressed(Input.Keys.ESCAPE) || (GamepadAdapter.getButton(3))) {
            exitGame();
        }

        if (KeybordAdapter.keyWasPressed(Input.Keys.SPACE) ||
            KeybordAdapter.keyWasPressed(Input.Keys.ENTER) ||
            GamepadAdapter.getButton(0)) {
            // Proceed with the action indicated by the selection counter.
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

        // Handle keyboard input for menu navigation.
        if (KeybordAdapter.keyWasPressed(Input.Keys.UP)  ) {
            // There is no wraparound. Up at index 0 and Down at index 3 (menuTexts.length - 1)
            // leave the selection unchanged.
            if (selectionCounter > 0) {
                selectionCounter--;
            }
        }
        if (KeybordAdapter.keyWasPressed(Input.Keys.DOWN)  ) {
            if (selectionCounter < menuTexts.length - 1) {
                selectionCounter++;
            }
        }
    }

    @Override
    public void update(float deltaTime) {
        handleInput();
        // Clouds get the current window width, which Settings.update changes on F11, so they
        // follow fullscreen switches.
        for (Cloud cloud : clouds)
            cloud.update(Settings.width);
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Background
        Color bottomColor = new Color(0.9f, 0.7f, 0.2f, 1);
        Color topColor = new Color(0.4f, 0.1f, 0.1f, 1);

        ShapeRenderer shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(hudCamera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // Here bottomColor fills the lower corners and topColor the upper ones, drawn with the HUD
        // camera like the text.
        shapeRenderer.rect(0, 0, Settings.width, Settings.height, bottomColor, bottomColor, topColor, topColor);
        shapeRenderer.end();
        shapeRenderer.dispose();

        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();

        // Draws clouds in the background of the menu.
        for (Cloud cloud : clouds)
            cloud.redner(spriteBatch);

        // Title
        TextUtilitis.renderCenter(Settings.width/2, Settings.height - 120, tileFont, "Steam Digger Mania", spriteBatch);

        // Menu text
        int yPos = Settings.height - 200;
        // yPos starts 200 pixels below the top edge and drops 50 before each entry. With a height
        // of 720 the entries sit at 470, 420, 370 and 320.
        for (int i = 0; i < menuTexts.length; i++) {
            yPos -= 50;
            // The highlighted entry uses the 44-point dark-gray font instead of the 42-point
            // orange one.
            if (i == selectionCounter) {
                TextUtilitis.renderCenter(Settings.width/2, yPos, mainFontSelected, menuTexts[i], spriteBatch);
            } else {
                TextUtilitis.renderCenter(Settings.width/2, yPos, mainFont, menuTexts[i], spriteBatch);
            }
        }

        spriteBatch.end();
    }

    @Override
    public void dispose() {
        tileFont.dispose();
        mainFont.dispose();
        mainFontSelected.dispose();
    }

    /**
     * Starts a new game.
     */
    private void startNewGame() {
        // The menu music stops before the switch, and the button sound plays as a one-shot effect
        // at volume 0.1.
        Res.stopSound(Settings.MENU_MUSIC_PATH);
        Res.playSound(Settings.BUTTON_SOUND_EFFECT, 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);

        // Open the state in which the actual game is played.
        gameStateManager.setState(GameStateManager.PLAY);
    }

    private void openSettingsPage() {
        gameStateManager.setState(GameStateManager.SETTINGS);
    }

    private void openCreditsPage() {
        gameStateManager.setState(GameStateManager.CREDITS);
    }

    /**
     * Exits the game.
     */
    private void exitGame() {
        Gdx.app.exit();
    }

    /**
     * Creates some clouds that will hover across the main menu state at the start of the game.
     */
    private void createClounds() {
        clouds = new ArrayList<>();

        for (int i = 0; i < NUMBER_OF_CLOUDS; i++) {
            float margin = 512;
            // x is picked from -512 up to width + 512, so with width 1280 it ranges from -512 to
            // 1792 and some clouds start off screen. y is picked anywhere from 0 up to the window
            // height.
            float x =  (float)(-margin + Math.random() * (Settings.width + 2 * margin));
            float y = (float)(Math.random() * Settings.height);
            clouds.add(new Cloud(x, y));
        }
    }

}
