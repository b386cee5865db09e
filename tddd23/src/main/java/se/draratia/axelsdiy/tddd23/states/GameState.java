/*
 * Shared base for screens: the constructor takes the SpriteBatch and both cameras from the Game
 * held by the GameStateManager, and subclasses supply input, update, render and dispose. A black
 * overlay fade is driven by fadeState and fadeInOut. Subclasses call fadeIn or fadeOut to set its
 * direction and updateFade once per update to step it. They call renderFade last in render so the
 * overlay covers the frame, and fadeOutCompleted to decide when to switch screens.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import se.draratia.axelsdiy.tddd23.gamemechanics.Game;
import se.draratia.axelsdiy.tddd23.settings.Settings;

public abstract class GameState
{
    protected GameStateManager gameStateManager;
    protected Game game;

    protected SpriteBatch spriteBatch;
    protected OrthographicCamera mainCamera;
    protected OrthographicCamera hudCamera;

    //fade
    protected float fadeState = 0.02f;
    //0 = inte synpbar, 1 = fully visible
    protected boolean fadeInOut = false;

    protected GameState(GameStateManager gameStateManager)
    {
        this.gameStateManager = gameStateManager;
        // The manager must already hold its Game when a state is constructed, because every state
        // reads its batch and cameras from it here.
        game = this.gameStateManager.getGame();

        spriteBatch = game.getSpriteBatch();
        mainCamera = game.getMainCamera();
        hudCamera = game.getHudCamera();
    }

    public abstract void handleInput();

    public abstract void update(float deltaTime);

    public abstract void render();

    public abstract void dispose();

    //hjälp metoder

    protected void renderSky()
    {
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(hudCamera.combined);
        shapeRenderer.begin(ShapeType.Filled);
        {
            // The libGDX gradient rect takes corner colours from the bottom-left going
            // anticlockwise, so the light colour fills the bottom and the dark colour the top; the
            // 1.3 height factor stretches the gradient past the top of the screen.
            shapeRenderer.rect(0.0f, 0.0f, Settings.width , Settings.height * 1.3f, Settings.LIGHT_SKY_COLOR, Settings.LIGHT_SKY_COLOR, Settings.DARK_SKY_COLOR, Settings.DARK_SKY_COLOR);

        }
        shapeRenderer.end();	
        shapeRenderer.dispose();
    }

    protected void renderCollorFade(Color top, Color bottom)
    {
        //alpha blending
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        ShapeRenderer shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(hudCamera.combined);
        shapeRenderer.begin(ShapeType.Filled);
        {
            // Same corner order as the sky, so bottom colours the lower edge and top the upper
            // edge, blended with the alpha enabled above.
            shapeRenderer.rect(0.0f, 0.0f, Settings.width , Settings.height * 1.3f, bottom, bottom, top, top);

        }
        shapeRenderer.end();	
        shapeRenderer.dispose();

        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    protected void updateFade()
    {
        // Steps fadeState by 0.05 per call in the current direction, checking the bound before
        // stepping. From 0.02, a fade-in stops at about 1.02 after 20 calls, and a fade-out from
        // there ends at about -0.03 after 21 calls.
        if(fadeInOut == true && fadeState <= 1.0f)
            fadeState += 0.05f;

        if(fadeInOut == false && fadeState >= 0.0f)
            fadeState -= 0.05f;
    }

    protected void renderFade()
    {
        // The overlay alpha is 1 - fadeState: 0.98 at the start and 0 once fully faded in. An
        // overshoot past 1 gives a negative alpha, which the libGDX Color constructor clamps to 0.
        this.renderTransarentDarkBackground(spriteBatch, hudCamera, new Color(0.0f, 0.0f, 0.0f, 1.0f - fadeState));
    }

    protected void renderTransarentDarkBackground(SpriteBatch spriteBatch, OrthographicCamera hudCamera, Color overayColor)
    {
        // Skipping an alpha of exactly 0 means no ShapeRenderer is created or drawn once the
        // fade-in has finished.
        if(overayColor.a != 0.0f)
        {
            //alpha blending, creates a thranspaten backgrund
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            ShapeRenderer shapeRenderer = new ShapeRenderer();
            shapeRenderer.setProjectionMatrix(hudCamera.combined);
            shapeRenderer.begin(ShapeType.Filled);
            shapeRenderer.setColor(overayColor);
            shapeRenderer.rect(0.0f, 0.0f, Settings.width , Settings.height);
            shapeRenderer.end();	
            shapeRenderer.dispose();

            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    protected void fadeIn()
    {
        fadeInOut = true;
    }

    protected void fadeOut()
    {
        fadeInOut = false;
    } 

    protected boolean fadeInCompleted()
    {
        if(fadeState > 0.99)
            return true;
        else
            return false;
    }

    protected boolean fadeOutCompleted()
    {
        if(fadeState < 0.01)
            return true;
        else
            return false;
    }
}
