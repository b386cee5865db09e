/*
 * Main menu with four entries that fades in, moves a selection with the arrow keys, and confirms
 * with Space, Enter or a gamepad button, or picks exit with Escape or another gamepad button.
 * Confirming only records the chosen entry and starts a fade-out. The matching action runs from
 * handleInput once the fade-out completes, so screen changes happen on a dark screen. Each update
 * handles input, passes the current selection to the buttons and steps the fade. Render draws the
 * sky, panels, title and buttons, then the fade overlay.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.Button;
import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class MainMenuState extends GameState
{
    //font
    private BitmapFont tileFont;
    private BitmapFont mainFont;
    private BitmapFont mainFontSelected;
    //text
    private String menuTexts[] = new String[] {"Start", "Settings", "Credits", "Exit" };
    //meny
    private int selectionCounter = 0;
    /**
     * selectionCounter is the highlighted entry, from 0 to 3 as in menuTexts; selectionFlag is the
     * entry captured when the player confirms or presses Escape, and it is what the finished
     * fade-out acts on.
     */
    private int selectionFlag = 0;
    //GUI
    private Button startButton;
    private Button settingsButton;
    private Button creditsButton;
    private Button exitButton;
    private GUIbackground mainBackground;
    private GUIbackground titleBackground;

    protected MainMenuState(GameStateManager gameStateManager) 
    {
        this(gameStateManager, 0);
    }

    /**
     * selectionIndex becomes the initially highlighted entry; GameStateManager passes 0.
     */
    protected MainMenuState(GameStateManager gameStateManager, int selectionIndex) 
    {
        super(gameStateManager);

        //init gamepad input
        GamepadAdapter.check();

        //init selection
        selectionCounter = selectionIndex;

        //init fonts
        tileFont = FontCreator.getTitlefont();
        mainFont = FontCreator.getMenufont();
        mainFontSelected = FontCreator.getMenuSelectedfont();

        //init GUI
        mainBackground = new GUIbackground(10, "res/sprites/orangeGUI.png");
        titleBackground = new GUIbackground(30, "res/sprites/titleBackground.png");

        int verticalSpace = 84;
        // Button y positions: the counter starts at (int)(1.5 * 84) + 16 = 142 and drops by 84
        // before each button, giving 58, -26, -110 and -194 from top to bottom.
        int verticalcounter = ((int)( 1.5 * verticalSpace) + 16);
        // The fifth argument equals the entry's position in menuTexts and its number in the 0 to 3
        // action numbering used in handleInput.
        startButton = new Button(0, verticalcounter -= verticalSpace, 300, 70, 0, menuTexts[0], true);
        settingsButton = new Button(0, verticalcounter -= verticalSpace, 300, 70, 1, menuTexts[1], true);
        creditsButton = new Button(0, verticalcounter -= verticalSpace, 300, 70, 2, menuTexts[2], true);
        exitButton = new Button(0, verticalcounter -= verticalSpace, 300, 70, 3, menuTexts[3], true);

        fadeIn();
    }

    @Override
    public void handleInput()
    {
        //Escape and josystick B   
        if(KeybordAdapter.keyWasPressed(Input.Keys.ESCAPE) || GamepadAdapter.getButton(3))
        {
            //select exit 
            selectionFlag = 3;
            //play sound effect
            Res.playSound("res/soundEffects/button1.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
            //start fade out menu
            fadeOut();
        }

        //Enter, space and josystick A
        if(KeybordAdapter.keyWasPressed(Input.Keys.SPACE) || KeybordAdapter.keyWasPressed(Input.Keys.ENTER) || GamepadAdapter.getButton(0))
        {
            // Runs after the Escape check, so if Escape and a confirm key arrive in the same
            // frame, the highlighted entry overrides exit.
            selectionFlag = selectionCounter;
            //play sound effect
            Res.playSound("res/soundEffects/button1.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
            //start fade out menu
            fadeOut();
        }

        //Up and down arrow
        if(KeybordAdapter.keyWasPressed(Input.Keys.UP) && (selectionCounter > 0))
        {
            selectionCounter--;
        }

        // The arrow checks keep selectionCounter within 0 to menuTexts.length - 1 and still run
        // during a fade-out. Moving then changes nothing unless the player confirms again, because
        // the action reads selectionFlag.
        if(KeybordAdapter.keyWasPressed(Input.Keys.DOWN) && (selectionCounter < (menuTexts.length-1)))
        {
            selectionCounter++;
        }

        //if the fadeout is completed then trigger the action 
        if(fadeOutCompleted())
        {
            /////////////////////////////////////////
            //0 = start, 1 = settings, 2 = credits and 3 = exit

            if(selectionFlag == 0)
                startNewGame();

            // fadeOutCompleted stays false until a fade-out has run, because the fade-in from 0.02
            // keeps the value above 0.01; only then is selectionFlag, which starts at 0, acted on.
            if(selectionFlag == 1)
                openSettingsPage();

            if(selectionFlag == 2)
                openCreditsPage();

            // Exit asks libGDX to quit instead of switching state, so this menu stays the active
            // state until the application closes.
            if(selectionFlag == 3)
                exitGame();

            ////////////////////////////////////////        
        }
    }

    @Override
    public void update(float deltaTime) 
    {
        // When skipMenuScreen is set, the play state is started on the first update, with no fade
        // and before any input is read.
        if(Settings.skipMenuScreen)
        {
            this.startNewGame();
        }

        handleInput();

        // backgrounds
        menuBackground.update();

        // buttons
        startButton.update(deltaTime, selectionCounter);
        settingsButton.update(deltaTime, selectionCounter);
        creditsButton.update(deltaTime, selectionCounter);
        exitButton.update(deltaTime, selectionCounter);

        // fade
        updateFade();
    }

    @Override
    public void render() 
    {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // backgrounds
        renderSky();
        menuBackground.render(spriteBatch);

        // gui
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();
        {
            mainBackground.updatePos(0, 0, 600, 500);
            mainBackground.render(spriteBatch);
            titleBackground.updatePos(0, 170, 580, 135);
            titleBackground.render(spriteBatch);

            int centerY = Settings.height / 2;
            TextUtilitis.renderCenter(Settings.width / 2, centerY + 225, tileFont, "Steam Digger", spriteBatch);

            // knappar
            startButton.render(spriteBatch);
            settingsButton.render(spriteBatch);
            creditsButton.render(spriteBatch);
            exitButton.render(spriteBatch);

        }
        spriteBatch.end();

        // fade
        renderFade();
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
        // The menu soundtrack is stopped before switching, so the play state starts without it.
        Res.stopSound("res/music/mainSoundtrack.mp3");
        gameStateManager.setState(GameStateManager.PLAY);
    }

    private void openSettingsPage() 
    {
        gameStateManager.setState(GameStateManager.SETTINGS);
    }

    private void openCreditsPage() 
    {
        gameStateManager.setState(GameStateManager.CREDITS);
    }

    private void exitGame() 
    {
        Gdx.app.exit();
    }
}
