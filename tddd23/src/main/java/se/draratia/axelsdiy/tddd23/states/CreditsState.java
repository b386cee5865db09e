/*
 * Credits screen that fades in over the shared sky and menu background, lists fixed credit lines
 * centred under a title, and on Escape or Space plays a click and fades out. Once the fade-out
 * finishes, it replaces itself with the main menu. Each update runs input before stepping the
 * fade. Render draws the sky, the background, the GUI panels and the text before the fade overlay,
 * so the overlay covers everything.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class CreditsState extends GameState
{
    //fonts
    private BitmapFont tileFont;
    private BitmapFont mainFont;
    /**
     * A separate menu font, built with the argument 20, used only for the credit lines; the other
     * two fonts draw the title and the return hint.
     */
    private BitmapFont creditsTextFont;
    //text
    private String credits[] = new String[]
            {
                    "Design, Programming and Art:",
                    "Jane Doe",
                    "www.studio.example",
                    "",
                    "Music: ",
                    "Fabio_Confalone - Darkness",
                    "Quetzalbwattio - MatizEntonado",
                    "Celestial Aeon Project - Children",
                    "Silence - Particule",                    
                    "",
                    "Sound effects: public domain",
                    "",
                    "made using Java, libGDX and Box2D"
            };
    //GUI
    private GUIbackground mainBackground;
    private GUIbackground titleBackground;

    protected CreditsState(GameStateManager gameStateManager) 
    {
        super(gameStateManager);

        //init fonts
        tileFont = FontCreator.getSubTitlefont();
        mainFont = FontCreator.getMenufont();
        creditsTextFont = FontCreator.getMenufont(20);

        //init GUI
        mainBackground = new GUIbackground(10, "res/sprites/orangeGUI.png");
        titleBackground = new GUIbackground(30, "res/sprites/titleBackground.png");

        // Starts the fade-in; fadeState begins at 0.02, above the 0.01 fade-out threshold, so
        // handleInput does not jump back to the menu on the first frame.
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

        // Checked every frame, not only after a key press; it turns true only after fadeOut has
        // run the fade value below 0.01, about 21 frames after a completed fade-in.
        if(fadeOutCompleted())
            gameStateManager.setState(GameStateManager.MAIN_MENU);
    }

    @Override
    public void update(float deltaTime) 
    {
        handleInput();

        // backgrounds
        menuBackground.update();


        // fade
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
            mainBackground.updatePos(0, 0, 600, 500);
            mainBackground.render(spriteBatch);
            titleBackground.updatePos(0, 170, 580, 135);
            titleBackground.render(spriteBatch);
            
            int centerY = Settings.height / 2;
            // Each entry is drawn 24 units below the previous one, and the decrement comes before
            // drawing. So the first of the 13 lines sits at centerY + 96 and the last at centerY -
            // 192, and each empty string leaves a blank row.
            int yPos = centerY + 120;
            TextUtilitis.renderCenter(Settings.width / 2, centerY + 220, tileFont, "Credits", spriteBatch);

            for(int i = 0; i < credits.length; i++)
            {
                yPos -= 24;
                TextUtilitis.renderCenter(Settings.width / 2, yPos, creditsTextFont, credits[i], spriteBatch);
            }
            //back to main menu text
            TextUtilitis.renderCenter(Settings.width / 2, 196, mainFont, "Press SPACE or ECAPE to go back to the main menu", spriteBatch);
           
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
