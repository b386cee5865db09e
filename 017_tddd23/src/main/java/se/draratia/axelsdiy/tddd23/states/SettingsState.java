/*
 * Shows a settings screen that currently draws a full-screen vertical color gradient with a
 * centered title and a "Settings" heading. Each update only checks input: pressing Escape sends
 * the state manager to state 456132, the same id PlayState uses. The three fonts are created in
 * the constructor and released in dispose.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class SettingsState extends GameState {

    private BitmapFont tileFont, mainFont, mainFontSelected;

    protected SettingsState(GameStateManager gameStateManager) {
        super(gameStateManager);
        tileFont = FontCreator.createFont("res/fonts/bench grinder titling.ttf", 65, Color.RED, 2, 2);
        mainFont = FontCreator.createFont("res/fonts/cardigan titling rg.ttf", 42, Color.ORANGE, 2, 0);
        mainFontSelected = FontCreator.createFont("res/fonts/cardigan titling rg.ttf", 44, Color.GREEN, 2, 0);
    }

    @Override
    public void handleInput() {
        // Only the keyboard is checked here; there is no gamepad path as in PlayState.
        if (KeybordAdapter.keyWasPressed(Input.Keys.ESCAPE)) {
            gameStateManager.setState(456132);
        }
    }

    //------------------------------------------------------------------------------------------------------------
    @Override
    public void update(float deltaTime) {
        handleInput();
    }

    //------------------------------------------------------------------------------------------------------------
    @Override
    public void render() {
        // In ShapeRenderer the first two colors are the bottom corners, so light sits at the
        // bottom and dark at the top.
        Color light = new Color(0.7f,0.2f,.3f,1f); //RGBA format 0-1
        Color dark = new Color(0.2f, 0.2f, 0.1f, 1f);

        //ShapRenderer to render the background gradient
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(mainCamera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // The rectangle spans the full screen size and is drawn with the main camera's projection.
        shapeRenderer.rect(0,0, Settings.width, Settings.height, light, light, dark, dark);
        shapeRenderer.end();
        shapeRenderer.dispose();


        // Text switches to the HUD camera, so its positions are screen coordinates measured from
        // the bottom-left corner.
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();
        // Title and heading are centered horizontally, 120 and 200 pixels below the top edge.
        TextUtilitis.renderCenter(Settings.width/2, Settings.height-120, tileFont, "TDDD23 game title", spriteBatch);
        TextUtilitis.renderCenter(Settings.width/2, Settings.height-200, mainFont, "Settings",  spriteBatch);
        spriteBatch.end();

    }

    @Override
    public void dispose() {
        tileFont.dispose();
        mainFont.dispose();
        mainFontSelected.dispose();
    }
}
