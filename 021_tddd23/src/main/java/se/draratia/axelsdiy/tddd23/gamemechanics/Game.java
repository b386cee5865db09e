/*
 * Boots the libGDX application and drives its main loop. create installs keyboard input and
 * prepares the menu background. It then builds one sprite batch and two cameras sized from
 * Settings, loads the textures and sounds kept in Res, hands control to a GameStateManager and
 * starts the menu music. render runs a fixed-timestep loop: frame time accumulates, and each full
 * step polls the setting toggles, updates the state manager and resets key presses, after which
 * the frame is drawn once. resize keeps Settings.width/height and both cameras in line with the
 * window, and the getters expose the shared batch and cameras.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.GameStateManager;
import se.draratia.axelsdiy.tddd23.states.menuBackground;
import se.draratia.axelsdiy.tddd23.utilities.Res;

/**
 * Main gameclass that is the
 * libgdx apllication "listener"
 * that internal handle libgdx intialization and the calls to each
 * game state used by the GameStateManager.
 */
public class Game implements ApplicationListener{
    private SpriteBatch spriteBatch;
    private OrthographicCamera mainCamera;
    private OrthographicCamera hudCamera;
    private GameStateManager gameStateManager;
    /**
     * Frame time not yet used by fixed update steps; render carries the remainder from frame to
     * frame, so after its loop the value is always below Settings.DELTA_UPDATE_TIME.
     */
    private float accumelator = 0;
    
    @Override
    public void create() {
        // set input handler
        Gdx.input.setInputProcessor(new KeybordAdapter());

        //setup Menu State
        menuBackground.init();

        //initialize spriteBatch
        spriteBatch = new SpriteBatch();

        //initialize game camera and set it to ortho view.
        mainCamera = new OrthographicCamera();
        // Passing false keeps y pointing up with the origin at the bottom-left; both cameras start
        // at the same size and resize resets them together.
        mainCamera.setToOrtho(false, Settings.width, Settings.height);
        hudCamera = new OrthographicCamera();
        hudCamera.setToOrtho(false, Settings.width, Settings.height);

        //load resources that are always kept in memory.
        //sprites
        Res.loadTexture(Settings.HUD_BACKGOUND_SPRITE);
        Res.loadTexture(Settings.GUI_BACKGOUND_SPRITE);
        Res.loadTexture(Settings.WORLD_TILE_SPRITE);
        Res.loadTexture(Settings.PARTICLE_SPRITE);
        Res.loadTexture(Settings.EQUIPMENT_SPRITE);
        Res.loadTexture(Settings.GUI_SPRITE);
        Res.loadTexture(Settings.CLOUD_SPRITE);
        Res.loadTexture(Settings.DIGGEGR_SPRITE);
        Res.loadTexture(Settings.CRACK_SPRITE);
        Res.loadTexture(Settings.BUILDINGS_SPRITE);
        Res.loadTexture(Settings.GEARS_SPRITE);
        Res.loadTexture(Settings.BUTTON_NORMAL_SPRITE);
        Res.loadTexture(Settings.BUTTON_HOVER_SPRITE);
        Res.loadTexture(Settings.BUTTON_DISABLED_SPRITE);
        Res.loadTexture(Settings.EXIT_WARNING_SPRITE);
        Res.loadTexture(Settings.WOOD_GUI_SPRITE);
        Res.loadTexture(Settings.ORANGE_GUI_SPRITE);
        Res.loadTexture(Settings.LIGHT_ORANGE_GUI_SPRITE);
        Res.loadTexture(Settings.GREY_GUI_SPRITE);
        Res.loadTexture(Settings.STORY_NOTES_BACKGROUNDS_SPRITE);
        Res.loadTexture(Settings.GUI_TITLE_BACKGOUND_SPRITE);


        //sounds soundeffects
        Res.loadSound(Settings.INGAME_BACKGROUND_MUSIC_PATH);
        Res.loadSound(Settings.MENU_BACKGROUND_MUSIC_PATH);
        Res.loadSound(Settings.HIT_STANDARD_SOUND_EFFECT);
        Res.loadSound(Settings.BUTTON1_SOUND_EFFECT);
        Res.loadSound(Settings.BUTTON2_SOUND_EFFECT);
        Res.loadSound(Settings.METAL_HIT_SOUND_EFFECT);
        Res.loadSound(Settings.BREAK_SOUND_EFFECT);
        Res.loadSound(Settings.PLING_SOUND_EFFECT);
        Res.loadSound(Settings.SHORT_BEEP_SOUND_EFFECT);
        Res.loadSound(Settings.MONEY_1_SOUND_EFFECT);
        Res.loadSound(Settings.MONEY_2_SOUND_EFFECT);
        Res.loadSound(Settings.DRILL3_SOUND_EFFECT);
        Res.loadSound(Settings.DRILL2_SOUND_EFFECT);
        Res.loadSound(Settings.DRILL1_SOUND_EFFECT);
        Res.loadSound(Settings.EXPLOSION_SOUND_EFFECT);
        Res.loadSound(Settings.REPAIR_SOUND_EFFECT);
        Res.loadSound(Settings.WHISTLE_SOUND_EFFECT);

        // setup GamestateManager
        gameStateManager = new GameStateManager(this);
        // The manager is handed this Game, whose getters expose the shared batch and cameras, and
        // is then set to its starting state by the id passed here.
        gameStateManager.setState(456132);

        // start music
        Res.stopSound(Settings.INGAME_BACKGROUND_MUSIC_PATH);
        Res.playSound(Settings.MENU_BACKGROUND_MUSIC_PATH, 0.6f, Res.Soundtype.LOOP_MUSIC);
    }

    @Override
    public void render() {

        /**
         * This is the method that are called by libGDX in
         * a loop calling each gamestate to
         * update game logic and then calling rendercalls to each
         * active gamestate.
         *
         */

        // update
        accumelator += Gdx.graphics.getDeltaTime();
        // Runs one update per full fixed step. Example at 60 updates per second (step ≈ 0.01667
        // s): with 0.005 s carried over and a 0.040 s frame, the total is 0.045, so two updates
        // run and ≈ 0.01167 s carries over. A short frame may run no update at all, but the frame
        // is still drawn.
        while (accumelator >= Settings.DELTA_UPDATE_TIME) {
            accumelator-= Settings.DELTA_UPDATE_TIME;
            //update related to settings
            Settings.update();
            // Checked after Settings.update, so an F11 toggle in this step catches or frees the
            // cursor in the same step.
            if (Settings.fullscreen){
                Gdx.input.setCursorCatched(true);
            } else {
                Gdx.input.setCursorCatched(false);
            }



            gameStateManager.update(Settings.DELTA_UPDATE_TIME);

            // Key-press state is reset only after both Settings.update and the state manager have
            // read it in this step.
            KeybordAdapter.pressedReset();
        }

        // renderer
        gameStateManager.render(); //render based on state manager
    }
    
    @Override
    public void dispose() {
        Res.dispose();
    }

    @Override
    public void pause() {
        //TODO pause button function
    }
    @Override
    public void resume() {
        //TODO resume button function
    }


    @Override
    public void resize(int width, int height) {
        // The new size goes into the global Settings fields first, because the cameras below and
        // any other code reading Settings.width/height take their size from there.
        Settings.width = width;
        Settings.height = height;
        mainCamera.setToOrtho(false, Settings.width, Settings.height);
        hudCamera.setToOrtho(false, Settings.width, Settings.height);
        menuBackground.updateCamera(width, height);
    }

    public SpriteBatch getSpriteBatch() {
        return spriteBatch;
    }

    public OrthographicCamera getMainCamera() {
        return mainCamera;
    }

    public OrthographicCamera getHudCamera() {
        return hudCamera;
    }


}
