/*
 * Runs the title menu: drifting clouds over the sky, the game title and four selectable entries.
 * The constructor checks the gamepad, loads fonts and backgrounds, scatters the clouds and starts
 * a fade-in. Each update moves the highlight with up and down. A confirm or escape press stores
 * the chosen action in selectionFlag and starts a fade-out, and that action runs only once the
 * fade-out completes, so selectionFlag, not selectionCounter, decides where the menu leads. When
 * Settings.skipMenuScreen is set, update goes straight to a new game.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.Cloud;
import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class MainMenuState extends GameState {
    private BitmapFont tileFont;
    private BitmapFont mainFont;
    private BitmapFont mainFontSelected;

    private String[] menuTexts = {"Start", "Settings", "Credits", "Exit"};
    /**
     * Index into menuTexts of the highlighted entry; the up and down handling never moves it
     * outside 0 to menuTexts.length − 1.
     */
    private int selectionCounter = 0;
    /**
     * Action chosen when the fade-out started: 0 start, 1 settings, 2 credits, 3 exit, matching
     * the menuTexts order.
     */
    private int selectionFlag = 0;

    private static final int NUMBER_OF_CLOUDS = 7;
    private ArrayList<Cloud> clouds;
    private GUIbackground background;
    private GUIbackground background2;
    private GUIbackground background3;

    protected MainMenuState(GameStateManager gameStateManager) {
       this(gameStateManager, 0);
    }
    /**
     * selectionIndex is stored unchanged as the highlight, so a caller can pick which entry starts
     * selected; the one-argument constructor passes 0.
     */
    protected MainMenuState(GameStateManager gameStateManager, int selectionIndex) {
        super(gameStateManager);
        GamepadAdapter.check();

        selectionCounter = selectionIndex;
        tileFont = Res.getTitlefont();
        mainFont = Res.getMenufont();
        mainFontSelected = Res.getMenuSelectedfont();

        background = new GUIbackground(10, "res/sprites/lightOrangeGUI.png");
        background2 = new GUIbackground(10, "res/sprites/woodGUI.png");
        background3 = new GUIbackground(10, "res/sprites/woodGUI.png");

        createClounds();
        fadeIn();
    }

    @Override
    public void handleInput() {
        // Pressed escape (key 131)
        if (KeybordAdapter.keyWasPressed(131) ||
           GamepadAdapter.getButton(3)) {
           // Escape or gamepad button 3 always means exit, whatever entry is highlighted.
           selectionFlag = 3;
           Res.playSound("res/soundEffects/button17.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
           fadeOut();
        }

        // Pressed enter
        if (KeybordAdapter.keyWasPressed(Input.Keys.SPACE) ||
           KeybordAdapter.keyWasPressed(Input.Keys.ENTER) ||
           GamepadAdapter.getButton(0)) {
            // If escape and confirm both arrive in one frame, this later assignment wins, so the
            // highlighted entry is used.
            selectionFlag = selectionCounter;
            Res.playSound("res/soundEffects/button17.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
            fadeOut();
        }

        // Pressed Up
        if (KeybordAdapter.keyWasPressed(Input.Keys.UP)) {
            if(selectionCounter > 0) {
                selectionCounter--;
            }
        }

        // Pressed Down
        if (KeybordAdapter.keyWasPressed(Input.Keys.DOWN)) {
            if(selectionCounter < menuTexts.length - 1) {
                selectionCounter++;
            }
        }

        // The checks are separate ifs, but at most one can match because selectionFlag holds a
        // single value.
        if(fadeOutCompleted()) {
            if(selectionFlag == 0)
                startNewGame();
            if(selectionFlag == 1)
                openSettingsPage();
            if(selectionFlag == 2)
                openCreditsPage();
            if(selectionFlag == 3)
                exitGame();
        }
    }

    @Override
    public void update(float deltaTime) {
        // This check runs before input every frame, and update still runs to its end after
        // startNewGame switches state.
        if (Settings.skipMenuScreen) {
            startNewGame();
        }
        handleInput();
        for(Cloud cloud : clouds) {
            cloud.update(Settings.width);
        }
        background.updatePos(0, 0, 700, 800);
        background2.updatePos(0, 300, 600, 150);
        background3.updatePos(0, 0, 400, 400);
        updateFade();
    }

    @Override
    public void render() {
        // The colour buffer is cleared before the sky so no earlier frame shows through.
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
        renderSky();

        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();

        // Clouds
        for(Cloud cloud : clouds) {
            cloud.redner(spriteBatch);
        }

        // Title
        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 120, tileFont, "Steam Digger", spriteBatch);

        // Menu Text
        int yPos = Settings.height - 300;
        for(int i = 0; i < menuTexts.length; i++) {
            // The step comes before drawing, so Start sits at height − 350 and Exit at height −
            // 500.
            yPos = yPos - 50;
            // The highlighted entry uses the selected font instead of the normal one; this font
            // swap is the only visible mark of the selection.
            if(i == selectionCounter) {
                TextUtilitis.renderCenter(Settings.width / 2, yPos , mainFontSelected, menuTexts[i], spriteBatch);
            } else {
                TextUtilitis.renderCenter(Settings.width / 2, yPos , mainFont, menuTexts[i], spriteBatch);
            }
        }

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
        // The menu music loop is stopped before the switch so it does not carry into the game.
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

    /**
     * Each cloud gets x in [−512, width + 512) and y in [0, height), so some start off-screen on
     * either side. For example, at width 1280, x falls between −512 and 1792.
     */
    private void createClounds() {
        clouds = new ArrayList<Cloud>();
        for(int i = 0; i < NUMBER_OF_CLOUDS; i++) {
            final float MARGIN = 256f * 2;
            float x = (float) (-MARGIN + (Math.random() * (Settings.width + (MARGIN * 2))));
            float y = (float) (Math.random() * Settings.height);
            clouds.add(new Cloud(x, y));
        }
    }
}
