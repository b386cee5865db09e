package se.draratia.axelsdiy.tddd23.states;

import java.util.Stack;

import se.draratia.axelsdiy.tddd23.gamemechanics.Game;

/**
 * GameStateManager is responsible for managing the different game states.
 */
public class GameStateManager {

    /** The game object itself */
    private Game game;

    /**
     * The stack never holds more than one state. pushState is private and is only called from the
     * constructor and right after a pop in setState.
     */
    private Stack<GameState> gameStates;

    /**
     *  Active state will be set to the loading state on default.
     */
    public static final int LOADING = 123213;

    /**
     * State ID of the main menu state.
     */
    public static final int MAIN_MENU = 456132;

    /**
     * State ID of the play state.
     */
    public static final int PLAY = 315143;

    /**
     * State ID of the settings page.
     */
    public static final int SETTINGS = 456122;

    /**
     * State of the credits page.
     */
    public static final int CREDITS = 456213;

    /**
     * Constructor.
     *
     * @param game the game that the state manager is created within
     */
    public GameStateManager(Game game) {
        this.game = game;

        gameStates = new Stack<GameState>();
        // The LOADING state is pushed at once so that peek in update and render never finds an
        // empty stack.
        pushState(LOADING);
    }

    /**
     * Delegate the update call to the current state.
     *
     * @param deltaTime the amount of time passed since last update
     */
    public void update(float deltaTime) {
        gameStates.peek().update(deltaTime);
    }

    /**
     * Delegate the render call to the current state.
     */
    public void render() {
        gameStates.peek().render();
    }

    /**
     * Returns a new instance of the state specified by the given state id.
     *
     * @param state the state is of the desired state that to create a new instance off
     * @param selectionIndex a index for indicating the item that is selected if its a menu
     * @return The new instance of the GameState specified by the state parameter.
     * Returns null if a new instance could not be created.
     */
    public GameState getState(int state, int selectionIndex) {

        // State ids are only compared for equality, so they must stay distinct. Their values have
        // no other meaning.
        if (state == LOADING)
            return new LoadingScreen(this);

        if (state == MAIN_MENU)
            return new MainMenuState(this, selectionIndex);

        if (state == PLAY)
            return new PlayState(this);

        if (state == SETTINGS)
            return new SettingsState(this);

        if (state == CREDITS)
            return new CreditsState(this);

        // Any id other than the five above gives null. If pushed, that null makes the next update
        // throw.
        return null;
    }

    /**
     * Returns a new instance of the state specified by the given state id.
     *
     * Note: uses default value 0 as selectionIndex.
     * @param state the state is of the desired state that to create a new instance off
     * @return The new instance of the GameState specified by the state parameter.
     * Returns null if a new instance could not be created.
     */
    public GameState getState(int state) {
        // A fresh main menu built through this overload starts with its first entry selected.
        return getState(state, 0);
    }

    /**
     * Sets the current state to the given state.
     *
     * @param state the state id of the state that is desired to be set
     */
    public void setState(int state) {
        // The old state is disposed before the new one is built, so the two never hold their
        // resources at the same time. The new constructor runs after the old state's dispose.
        popState();
        pushState(state);
    }

    /**
     * Pushes a new state on top of the current state stack.
     *
     * @param state the state id of the state that to add
     */
    private void pushState(int state) {
        // Every push builds a new instance, so per-state fields such as the menu selection start
        // from their defaults.
        gameStates.push(getState(state));
    }

    /**
     * Pops the current state from the top of the current state stack.
     */
    private void popState() {
        // The popped state is disposed here, and callers must not use it afterwards.
        GameState gameState = gameStates.pop();
        gameState.dispose();
    }

    /**
     * Returns the game that the state manager is created within.
     *
     * @return the game that the state manager is created within
     */
    public Game getGame() {
        return game;
    }

}
