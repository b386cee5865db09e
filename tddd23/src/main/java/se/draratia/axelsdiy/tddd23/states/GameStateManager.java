/*
 * Holds the active screen on a stack that always contains one entry, because the stack is changed
 * only by the constructor's push and by setState's pop-then-push. It forwards each frame's update
 * and render to that entry and builds new screens from integer ids.
 */
package se.draratia.axelsdiy.tddd23.states;

import java.util.Stack;

import se.draratia.axelsdiy.tddd23.gamemechanics.Game;

public class GameStateManager 
{
    private Game game;
    private Stack<GameState> gameStates;

    //states
    public static final int MAIN_MENU = 456132;
    public static final int PLAY = 315143;
    public static final int SETTINGS = 456122;
    public static final int CREDITS = 456213;
    public static final int END = 512312;

    public GameStateManager(Game game)
    {
        this.game = game;
        gameStates = new Stack<GameState>();
        pushState(MAIN_MENU);
    }

    public void update(float deltaTime)
    {
        gameStates.peek().update(deltaTime);
    }

    public void render()
    {
        gameStates.peek().render();
    }

    /**
     * Maps an id to a newly constructed state; selectionIndex is passed only to the main menu, and
     * an id that matches no constant returns null.
     */
    public GameState getState(int state, int selectionIndex)
    {
        if(state == MAIN_MENU)
            return new MainMenuState(this, selectionIndex);
        if(state == PLAY)
            return new PlayState(this);
        if(state == SETTINGS)
            return new SettingsState(this);
        if(state == CREDITS)
            return new CreditsState(this);
        if(state == END)
            return new GameOverState(this);
        return null;
    }

    public GameState getState(int state)
    {
        return this.getState(state,0);
    }

    public void setState(int state)
    {
        // The current state is popped and disposed before the next one is constructed, so its
        // fonts are released before the new screen creates its own.
        popState();
        pushState(state);
    }

    private void pushState(int state)
    {
        gameStates.push(this.getState(state));
    }

    private void popState()
    {
        GameState gameState = gameStates.pop();
        gameState.dispose();
    }

    public Game getGame() 
    {
        return game;
    }
}
