/*
 * Runs the title menu of four entries drawn over a sky with drifting clouds, with one entry
 * highlighted in a separate font. Up and down move the highlight, confirm keys or gamepad button 0
 * record the highlighted entry in selectionFlag, and escape or gamepad button 3 records the exit
 * entry. Each choice plays a click and starts a fade out. When that fade has finished, handleInput
 * acts on selectionFlag by starting the game, opening the settings or credits state, or quitting.
 * A settings flag can bypass the menu and start the game on the first update.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.gamemechanics.Cloud;
import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

/**
 * Holds the main menu functions.
 */
public class MainMenuState extends GameState {

    private static final int NUMBER_OF_CLOUDS = 7;
    private BitmapFont tileFont, mainFont, mainFontSelected;
    private String[] menuTexts = {"Start", "Settings", "Credits", "Exit"};
    /**
     * selectionCounter indexes menuTexts for the highlight, while selectionFlag holds the index
     * chosen when the fade out began.
     */
    private int selectionCounter = 0, selectionFlag = 0; // Used to decide what choice user wants to do.
    private ArrayList<Cloud> clouds;


    protected MainMenuState(GameStateManager gameStateManager) {
        this(gameStateManager, 0);
    }

    /**
     * selectionIndex sets the entry highlighted at first; render highlights whichever index equals
     * it, so a value outside 0 to 3 highlights nothing.
     */
    protected MainMenuState(GameStateManager gameStateManager, int selectionIndex) {
        super(gameStateManager);

        GamepadAdapter.check();

        this.selectionCounter = selectionIndex;
        tileFont = Res.getTitlefont();
        mainFont = Res.getMenufont();
        mainFontSelected = Res.getMenuSelectedfont();
        createClounds();
        fadeIn();

    }

    /**
     * Handle input for menu
     */
    @Override
    public void handleInput() {

        // 131 = ESCAPE
        if (KeybordAdapter.keyWasPressed(131) || GamepadAdapter.getButton(3)) {
            selectionFlag = 3;
            Res.playSound("res/soundEffects/button17.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
            fadeOut();
        }

        // 62 = SPACE, 66 = ENTER
        if (KeybordAdapter.keyWasPressed(62) || KeybordAdapter.keyWasPressed(66)
                || GamepadAdapter.getButton(0)) {
            // This runs after the escape check, so if escape and confirm arrive in the same frame,
            // the highlighted entry wins; pressing again during the fade overwrites the earlier
            // choice.
            selectionFlag = selectionCounter;
            Res.playSound("res/soundEffects/button17.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
            fadeOut();
        }

        // 19 = UP
        if (KeybordAdapter.keyWasPressed(19) && selectionCounter > 0) {
            selectionCounter--;
        }

        // 20 = DOWN
        if (KeybordAdapter.keyWasPressed(20) && selectionCounter < menuTexts.length - 1) {
            selectionCounter++;
        }

        // Values 0 to 3 match the entry indices in menuTexts, so this order must follow any change
        // to that array.
        if (fadeOutCompleted()) {

            if (selectionFlag == 0)
                startNewGame();
            if (selectionFlag == 1)
                openSettingsPage();
            if (selectionFlag == 2)
                openCreditsPage();
            if (selectionFlag == 3)
                exitGame();
        }

    }

    @Override
    public void update(float deltaTime) {

        // Checked before input so the menu is left on the first update; startNewGame also stops
        // the menu music.
        if (Settings.skipMenuScreen) {
            startNewGame();
        }

        handleInput();
        for (Cloud c : clouds) {
            c.update(Settings.width);
        }
        updateFade();

    }


    /**
     * Render functionc for menu
     */
    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        renderSky();

        spriteBatch.setProjectionMatrix(hudCamera.combined);

        spriteBatch.begin();

        // Clouds are drawn before the text so the menu entries stay on top.
        for (Cloud c : clouds)
            c.redner(spriteBatch);

        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 120, tileFont, "Steam Digger", spriteBatch);
        int yPos = Settings.height - 200;
        // yPos drops before each entry, so the four entries land at height - 250, - 300, - 350 and
        // - 400; on a 720-pixel screen, Start is at y 470 and Exit at 320.
        for (int i = 0; i < menuTexts.length; i++) {
            yPos -= 50;
            if (i == selectionCounter)
                TextUtilitis.renderCenter(Settings.width / 2, yPos, mainFontSelected, menuTexts[i], spriteBatch);
            else
                TextUtilitis.renderCenter(Settings.width / 2, yPos, mainFont, menuTexts[i], spriteBatch);
        }
        TextUtilitis.renderCenter(Settings.width / 2, 50, mainFontSelected, "Press F11 for fullscreen", spriteBatch);

        spriteBatch.end();

        renderFade();
    }

    @Override
    public void dispose() {
        tileFont.dispose();
        mainFont.dispose();
        mainFontSelected.dispose();
    }

    private void startNewGame() {
        Res.stopSound("res/music/menuLoop.mp3");
        gameStateManager.setState(315143);
    }

    private void openSettingsPage() {
        gameStateManager.setState(456122);
    }

    private void openCreditsPage() {
        gameStateManager.setState(456213);
    }

    private void exitGame() {
        Gdx.app.exit();
    }

    private void createClounds() {
        clouds = new ArrayList<>();
        for (int i = 0; i < NUMBER_OF_CLOUDS; i++) {
            float margin = 512;
            // x ranges from 512 pixels left of the screen to 512 past the right edge, so with a
            // width of 1280 a cloud starts anywhere from -512 to 1792 and may begin off-screen; y
            // lies anywhere from 0 up to the screen height.
            float x = (float) (-margin + Math.random() * (Settings.width + 2 * margin));
            float y = (float) (Math.random() * Settings.height);
            clouds.add(new Cloud(x, y));
        }
    }
}
