/*
 * Base for the menu-like screens: it takes the shared sprite batch and both cameras from the game
 * held by the manager, and leaves input, update, render and dispose to subclasses. It also
 * provides a gradient sky backdrop and a full-screen black fade overlay whose opacity follows
 * fadeState. Subclasses call fadeIn or fadeOut to set the direction and call updateFade once per
 * update to step fadeState. They draw renderFade last in render and poll fadeInCompleted or
 * fadeOutCompleted to know when to act.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import se.draratia.axelsdiy.tddd23.gamemechanics.Game;
import se.draratia.axelsdiy.tddd23.settings.Settings;

/**
 * Super class for game states used to organize menu's of the game.
 */
public abstract class GameState {

    protected GameStateManager gameStateManager;
    protected Game game;
    protected SpriteBatch spriteBatch;
    protected OrthographicCamera mainCamera, hudCamera;

    /**
     * Visibility runs from 0 (fully black overlay) to about 1 (clear); starting at 0.02 keeps
     * fadeOutCompleted false until a fade out has actually run.
     */
    protected float fadeState = 0.02f;
    /**
     * True means fading in with fadeState rising; false means fading out.
     */
    protected boolean fadeInOut = false;


    protected GameState(GameStateManager gameStateManager) {

        this.gameStateManager = gameStateManager;
        this.game = gameStateManager.getGame();
        this.spriteBatch = game.getSpriteBatch();
        this.mainCamera = game.getMainCamera();
        this.hudCamera = game.getHudCamera();

    }

    public abstract void handleInput();

    public abstract void update(float deltaTime);

    public abstract void render();

    public abstract void dispose();

    protected void renderSky() {

        ShapeRenderer shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(hudCamera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // The corner colours are given as bottom-left, bottom-right, top-right, top-left, so the
        // light colour is at the bottom. The rectangle reaches 30% past the screen top, so the
        // visible top edge stops short of the full dark colour.
        shapeRenderer.rect(0, 0, Settings.width, Settings.height * 1.3f,
                Settings.LIGHT_SKY_COLOR, Settings.LIGHT_SKY_COLOR, Settings.DARK_SKY_COLOR, Settings.DARK_SKY_COLOR);
        shapeRenderer.end();
        shapeRenderer.dispose();

    }

    protected void updateFade() {

        // Steps of 0.05 per call: from 0.02 it takes 20 calls to reach 1.02 and stop. Fading out
        // from there takes 21 calls to reach about -0.03, the first value under the 0.01
        // completion threshold.
        if (fadeInOut && fadeState <= 1)
            fadeState += 0.05f;
        if (!fadeInOut && fadeState >= 0)
            fadeState -= 0.05f;

    }

    protected void renderFade() {
        renderTransarentDarkBackground(spriteBatch, hudCamera, new Color(0, 0, 0, 1 - fadeState));
    }

    protected void renderTransarentDarkBackground(SpriteBatch spriteBatch, OrthographicCamera hudCamera, Color c) {

        if (c.a == 0)
            return;

        // Blending lets the colour's alpha show the scene through the overlay; it is switched off
        // again afterwards so later drawing is not blended.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        ShapeRenderer shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(hudCamera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(c);
        shapeRenderer.rect(0, 0, Settings.width, Settings.height);
        shapeRenderer.end();
        shapeRenderer.dispose();

        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    protected void fadeIn() {
        fadeInOut = true;
    }

    protected void fadeOut() {
        fadeInOut = false;
    }

    protected boolean fadeInCompleted() {
        if (fadeState > 0.99)
            return true;
        else
            return false;
    }

    protected boolean fadeOutCompleted() {
        if (fadeState < 0.01)
            return true;
        else
            return false;
    }

}
