/*
 * Shows a static credits screen with the game title over a green gradient and returns to the main
 * menu when Escape is released. Fonts are created in the constructor and must be released through
 * dispose.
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

public class CreditsState extends GameState
{
    private BitmapFont tileFont;
    private BitmapFont mainFont;
    private BitmapFont mainFontSelected;

    protected CreditsState(GameStateManager gameStateManager)
    {
        super(gameStateManager);

        tileFont = FontCreator.createFont(Settings.BENCH_GRINDER_FONT_PATH, 65, Color.RED, 2, 2);
        mainFont = FontCreator.createFont(Settings.CARDIGAN_FONT_PATH, 42, Color.ORANGE, 2, 0);
        mainFontSelected = FontCreator.createFont(Settings.CARDIGAN_FONT_PATH, 44, Color.GREEN, 2, 0);
    }

    @Override
    public void handleInput()
    {
        // keyWasPressed clears the release flag, so the same Escape release is not seen again by
        // the next state.
        if (KeybordAdapter.keyWasPressed(Input.Keys.ESCAPE))
            gameStateManager.setState(456132); // Main menu
    }

    @Override
    public void update(float deltaTime)
    {
        handleInput();
    }

    @Override
    public void render()
    {
        Color light = new Color(0.2f, 0.9f, 0.3f, 1); // Light green
        Color dark = new Color(0.1f, 0.2f, 0.1f, 1); // Dark green

        // Render backgrond
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        // The background uses the main camera and the text the HUD camera, so the two follow
        // separate projections.
        shapeRenderer.setProjectionMatrix(mainCamera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // ShapeRenderer.rect colours corners bottom-left, bottom-right, top-right, top-left, so
        // the gradient runs from light green at the bottom to dark green at the top.
        shapeRenderer.rect(0, 0, Settings.width , Settings.height, light, light, dark, dark);
        shapeRenderer.end();
        // The renderer is built and disposed within each frame, so none outlives the render call.
        shapeRenderer.dispose();

        // Render text
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();
        // Title
        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 120, tileFont, Settings.TITLE, spriteBatch);
        // Menu
        TextUtilitis.renderCenter(Settings.width / 2, Settings.height - 200, mainFont, "Credits", spriteBatch);
        spriteBatch.end();
    }

    @Override
    public void dispose()
    {
        tileFont.dispose();
        mainFont.dispose();
        mainFontSelected.dispose();
    }
}
