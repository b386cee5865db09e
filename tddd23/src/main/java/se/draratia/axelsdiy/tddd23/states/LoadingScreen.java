/*
 * Shows "Loading..." in the default font. GameStateManager pushes it first in its constructor. It
 * draws once during construction, and its update and input handling do nothing, so it stays until
 * another call to setState replaces it.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import se.draratia.axelsdiy.tddd23.settings.Settings;

/**
 * GameState that represents the loading screen state.
 */
public class LoadingScreen extends GameState {

    private BitmapFont font;

    /**
     * Constructor.
     * @param gameStateManager the state manager controlling the game state stack.
     */
    protected LoadingScreen(GameStateManager gameStateManager) {
        super(gameStateManager);
        this.font = new BitmapFont();
        // Drawing here puts the text on screen as soon as the state is built, before the manager's
        // first render call.
        render();
    }

    @Override
    public void handleInput() {

    }

    @Override
    public void update(float deltaTime) {

    }

    @Override
    public void render() {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        spriteBatch.setProjectionMatrix(mainCamera.combined);
        spriteBatch.begin();

        font.draw(spriteBatch, "Loading...", 100,    Settings.height - 100);

        spriteBatch.end();
    }

    @Override
    public void dispose() {

    }

}
