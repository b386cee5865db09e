/*
 * Runs the main gameplay screen. The constructor builds a Box2D world with downward gravity, loads
 * the tile map and gives every filled foreground cell a static collision fixture. It then fences
 * in the world, scatters clouds and creates the player, camera controller, story GUI and four
 * buildings, all sharing one contact listener. Each update advances floating texts, input, clouds,
 * particles, HUD and buildings. It also steps physics, player, camera and collision damage, but
 * only while the exit warning is hidden. A frame counter shows "Loading..." for the first 150
 * frames, fades in at frame 150, and allows the state switch only after that once a fade-out has
 * finished.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.GUIbackground;
import se.draratia.axelsdiy.tddd23.gamemechanics.CameraController;
import se.draratia.axelsdiy.tddd23.gamemechanics.Cloud;
import se.draratia.axelsdiy.tddd23.gamemechanics.MainHUD;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.Building;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.FuelStation;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.MiningMarket;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.RepairShop;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.UpgradeShop;
import se.draratia.axelsdiy.tddd23.guis.StoryNotesGUI;
import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.physics.PhysicsParticlePool;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Box2Dutilitis;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;
import se.draratia.axelsdiy.tddd23.utilities.TiledMapUtilities;

public class PlayState extends GameState {

    /**
     * Number of clouds that createClounds scatters above the map.
     */
    private static final int NUMBER_OF_CLOUDS = 60;
    private World world;
    private OrthographicCamera b2ddebugCamera;
    private BitmapFont debugFont;

    // Player
    private Player player;

    // Tiles
    private TiledMap tileMap;
    /**
     * Map size in tiles, taken from the foreground layer in loadTileMap.
     */
    private Vector2 worldSizeUnits;
    /**
     * Map size in pixels at 64 pixels per tile; the camera bounds, world walls, sky and cloud
     * placement are all derived from it.
     */
    private Vector2 worldSizePixels;
    private OrthogonalTiledMapRenderer tileMapRenderer;

    // Clounds
    private ArrayList<Cloud> clouds;

    // Physics world bodys/fixtures
    private Fixture[][] worldFixtures = new Fixture[10][10];
    /**
     * One static body at the origin that carries every tile's collision fixture; it is passed to
     * Player together with worldFixtures.
     */
    private Body staticTileMapB2Dbody;
    private CameraController cameraController;
    private MyContactListener contactListener;

    // Buildings
    private Building fuelStation;
    private Building repairShop;
    private Building market;
    private Building upgradeShop;

    // Particles
    private PhysicsParticlePool physicsParticles;

    // Hud
    private MainHUD hud;

    // Exit
    private boolean exitWarningAcive = false;
    /**
     * Dialog pieces drawn only while exitWarningAcive is true.
     */
    private GUIbackground exitWarningMainBackground;
    private GUIbackground exitWarningTitleBackground;
    private GUIbackground exitWarningTextBackground;
    private BitmapFont largeGUIfont;
    private BitmapFont normalGUIfont;


    // World/HUD texts
    private static ArrayList<InfoText> worldInfoTexts;
    /**
     * Static so that other classes can queue texts through the static add methods. World texts are
     * drawn through the main camera and HUD texts through the HUD camera.
     */
    private static ArrayList<InfoText> hudInfoTexts;

    // Other
    private int playerDamageCooldown = 0;
    /**
     * Counts update calls. It gates the loading text (before 150), the fade-in (at exactly 150)
     * and the state switch (after 150).
     */
    private long frameConter = 0;

    private StoryNotesGUI storyGUI;

    /**
     * Order matters here. The tile map must load before the bounding box, clouds and camera
     * controller, because they read worldSizePixels. The player needs the map, fixture grid and
     * static body built first.
     */
    protected PlayState(GameStateManager gameStateManager) {
        super(gameStateManager);

        // Music
        Res.stopSound("res/music/Fabio_Confalone_-_Darkness.mp3");
        Res.playSound("res/music/mainSoundtrack.mp3", 0.6f, Res.Soundtype.LOOP_MUSIC);

        // Text
        PlayState.worldInfoTexts = new ArrayList<>();
        // Both lists are replaced on every construction, so texts queued earlier are dropped.
        // Until a PlayState has been constructed, the static lists are still null.
        PlayState.hudInfoTexts = new ArrayList<>();

        // Exit
        this.exitWarningMainBackground = new GUIbackground(10, "res/sprites/woodGUI.png");
        this.exitWarningTitleBackground = new GUIbackground(30, "res/sprites/titleBackground.png");
        this.exitWarningTextBackground = new GUIbackground(10, "res/sprites/greyGUI.png");
        this.largeGUIfont = FontCreator.getStandardGUIfont(30);
        this.normalGUIfont = FontCreator.getStandardGUIfont(22);

        // World
        world = new World(new Vector2(0, -10f), true);

        // HUD
        this.hud = new MainHUD();

        // Contact listerner
        this.contactListener = new MyContactListener();
        world.setContactListener(this.contactListener);

        // Init cameras
        // Box2 debug camera
        b2ddebugCamera = new OrthographicCamera();
        // Scales the debug camera to 64 pixels per unit; a 1280-pixel-wide screen gives a view 20
        // units wide.
        b2ddebugCamera.setToOrtho(false, Settings.width / (64f), Settings.height / (64f));

        // Also used for the "Loading..." text in render, not only for debug output.
        debugFont = FontCreator.createFont("res/fonts/arial.ttf", 20, Color.WHITE, 1, 0);

        // Load tilemap
        loadTileMap();

        // Create physics world
        createWorldBoundingBox();

        // Create clounds
        createClounds();

        // Create physics particles
        this.physicsParticles = new PhysicsParticlePool();

        // Player init
        player = new Player(60f, 249f, world, tileMap, worldFixtures, staticTileMapB2Dbody, this.contactListener, this.physicsParticles);
        // The listener was attached to the world before any body existed; the player's body is
        // handed to it only once Player has created it.
        this.contactListener.setPlayerBody(player.getPlayerBody());

        // Camera controller
        this.cameraController = new CameraController((int)worldSizePixels.x, (int)worldSizePixels.y, player.getPixelXpos(), player.getPixelYpos(), mainCamera);

        // Create story GUI
        this.storyGUI = new StoryNotesGUI(player);

        // Create/place buildings
        this.fuelStation = new FuelStation(21, world, player, this.contactListener);
        // All four buildings share the same world, player and contact listener.
        this.repairShop = new RepairShop(88, world, player, this.contactListener);
        this.market = new MiningMarket(53, world, player, this.contactListener);
        this.upgradeShop = new UpgradeShop(119, world, player, this.contactListener);


        // Controls
        GamepadAdapter.check();
    }

    /**
     * The player always reads its own input first; the exit dialog blocks it only through
     * Player.setMovmentEnabled. Escape (or gamepad button 3) acts in three ways depending on
     * state: it closes every open GUI at once, or opens the exit warning when no GUI is open, or
     * quits when the warning is already shown. Opening the warning and quitting are exclusive
     * within one call, so quitting takes two separate presses.
     */
    @Override
    public void handleInput() {

        // Update player
        player.handleInput();

        if (exitWarningAcive) {
            if (KeybordAdapter.keyWasPressed(Keys.SPACE))
            {
                // Space dismisses the dialog, re-enables movement and clears the adapter's pressed
                // keys.
                this.exitWarningAcive = false;
                Player.setMovmentEnabled(true);
                Res.playSound("res/soundEffects/button1.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
                KeybordAdapter.pressedReset();

            }
            if (KeybordAdapter.keyWasPressed(Keys.ESCAPE)) {
                Res.playSound("res/soundEffects/button1.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
                // Quitting only records the reason and starts a fade-out; the state switch below
                // waits for the fade to finish.
                player.quit("The player choose to end the game");
                fadeOut();
            }

        } else {
            // When any GUI is open, Escape closes all five GUIs together, whichever of them were
            // active.
            boolean anyGUIsOpen = this.fuelStation.getGUI().isActive()
                    || this.repairShop.getGUI().isActive()
                    || this.market.getGUI().isActive()
                    || this.upgradeShop.getGUI().isActive()
                    || this.storyGUI.isActive();

            if (anyGUIsOpen) {
                if (KeybordAdapter.keyWasPressed(Keys.ESCAPE) || GamepadAdapter.getButton(3)) {
                    this.fuelStation.getGUI().closeGUI();
                    this.repairShop.getGUI().closeGUI();
                    this.market.getGUI().closeGUI();
                    this.upgradeShop.getGUI().closeGUI();
                    this.storyGUI.closeGUI();

                }
            } else {
                if (KeybordAdapter.keyWasPressed(Keys.ESCAPE) || GamepadAdapter.getButton(3)) {
                    this.exitWarningAcive = true;
                    // Movement stays disabled until Space dismisses the dialog.
                    Player.setMovmentEnabled(false);

                    Res.playSound("res/soundEffects/button2.wav", 0.05f, Res.Soundtype.PLAY_SOUNDEFFECT);

                }
            }
        }

        // Change state
        if (frameConter > 150 && fadeOutCompleted()) gameStateManager.setState(512312);


    }

    @Override
    public void update(float deltaTime) {
        // The counter increments before the fade check, so fadeIn fires on the 150th update call.
        this.frameConter++;

        // Fade in
        if (this.frameConter == 150) fadeIn();

        // Texts
        for(int i = 0; i < PlayState.worldInfoTexts.size(); i++) {
            // Each text advances once per frame and is removed from its list once it reports dead.
            InfoText text = PlayState.worldInfoTexts.get(i);
            text.update();
            if (text.isDead()) PlayState.worldInfoTexts.remove(i);
        }
        for(int i = 0; i < PlayState.hudInfoTexts.size(); i++) {
            InfoText text = PlayState.hudInfoTexts.get(i);
            text.update();
            if (text.isDead()) PlayState.hudInfoTexts.remove(i);
        }

        // Input is handled before the physics block, so a warning opened in this frame already
        // skips this frame's world step.
        handleInput();

        // Clouds
        for (Cloud c : clouds) c.update(worldSizePixels.x);

        // physics particles
        this.physicsParticles.update();

        // Hud
        this.hud.update(deltaTime, player);

        // Buildings
        this.fuelStation.update(deltaTime);
        this.repairShop.update(deltaTime);
        this.market.update(deltaTime);
        this.upgradeShop.update(deltaTime);
        this.storyGUI.update(deltaTime);

        // While the exit warning is shown, physics, the player, the camera and damage are frozen.
        // Clouds, particles, the HUD and buildings keep updating.
        if (!exitWarningAcive) {

            // Physics simulation
            world.step(deltaTime, 6, 2);

            // Player upddate
            player.update(deltaTime);

            // Camera update
            cameraController.updateCameraPositions(mainCamera, b2ddebugCamera, player.getPixelXpos(), player.getPixelYpos(), player.getAltitude() > -1);

            // Player damage cooldown
            if (playerDamageCooldown > 0) playerDamageCooldown--;

            // Player damage detector
            if (contactListener.playerDamageDetected() && playerDamageCooldown == 0) {

                // Damage is taken only when the listener reports a hit and the cooldown has run
                // out.
                Res.playSound("res/soundEffects/metal.ogg", 0.3f, Res.Soundtype.PLAY_SOUNDEFFECT);

                // Damage scales with impact speed: a velocity of (3, 4) has length 5 and gives 15
                // damage.
                player.damage(3*player.getPlayerBody().getLinearVelocity().len());
                // Blocks further hits for 60 update calls. The cooldown only counts down while the
                // warning is hidden.
                playerDamageCooldown = 60;
            }
        }

        // The player signalling the end starts the same fade-out that handleInput waits for before
        // switching state.
        if (player.readyToEnd()) fadeOut();

        updateFade();
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl20.glClearColor(Settings.DARK_SKY_COLOR.r, Settings.DARK_SKY_COLOR.g, Settings.DARK_SKY_COLOR.b, Settings.DARK_SKY_COLOR.a);

        // Sky
        renderSky();

        // Clouds
        spriteBatch.setProjectionMatrix(mainCamera.combined);
        spriteBatch.begin();
        // Clouds are drawn in world coordinates before the tile map, so terrain covers them.
        for (Cloud c : clouds) c.redner(spriteBatch);
        spriteBatch.end();

        // Tiled map
        tileMapRenderer.setView(mainCamera);
        tileMapRenderer.render();

        // Render stations
        this.fuelStation.renderBuilding(this.spriteBatch, this.mainCamera);
        this.repairShop.renderBuilding(this.spriteBatch, this.mainCamera);
        this.market.renderBuilding(this.spriteBatch, this.mainCamera);
        this.upgradeShop.renderBuilding(this.spriteBatch, this.mainCamera);


        // Objects
        this.physicsParticles.render(spriteBatch, mainCamera);

        // Player
        this.player.render(spriteBatch, mainCamera);

        // Heat overlay, stronger the hotter the player gets
        float alphaValue = ((player.getTemperature() / 200f) - 0.05f);
        Color topColor = new Color(0.6f, 0.3f, 0.1f, alphaValue);
        Color bottomColor = new Color(0.4f, 0.1f, 0.0f, alphaValue);
        renderCollorFade(topColor, bottomColor);

        // Buildings GUI
        this.fuelStation.renderGUI(spriteBatch, hudCamera);
        this.repairShop.renderGUI(spriteBatch, hudCamera);
        this.market.renderGUI(spriteBatch, hudCamera);
        this.upgradeShop.renderGUI(spriteBatch, hudCamera);

        // Story GUI
        this.storyGUI.render(spriteBatch, hudCamera);

        // Hud
        this.hud.render(spriteBatch, hudCamera);

        // Exit warning
        if (exitWarningAcive) renderExitWarning(this.spriteBatch, this.hudCamera);


        // World info text
        this.spriteBatch.setProjectionMatrix(mainCamera.combined);
        this.spriteBatch.begin();
        // World texts use the main camera and stay anchored to map positions; HUD texts below stay
        // fixed on screen.
        for(InfoText text: PlayState.worldInfoTexts) text.render(spriteBatch);
        this.spriteBatch.end();

        // HUD info
        this.spriteBatch.setProjectionMatrix(hudCamera.combined);
        this.spriteBatch.begin();
        for(InfoText text: PlayState.hudInfoTexts) text.render(spriteBatch);
        this.spriteBatch.end();

        // Debug info
        if (Settings.debugMode) renderDebugInfo();

        // Fade
        renderFade();

        // Loading text
        this.spriteBatch.setProjectionMatrix(hudCamera.combined);
        this.spriteBatch.begin();
        // Drawn after renderFade, so the loading text stays visible above the fade during the
        // first 150 frames.
        if (frameConter < 150)
            TextUtilitis.renderCenter(Settings.width/2, Settings.height/2, this.debugFont, "Loading...", this.spriteBatch);
        this.spriteBatch.end();
    }

    /**
     * Usable only after a PlayState has been constructed, since the static list is null until
     * then.
     */
    public static void addWorldInfoText(InfoText text) {
        PlayState.worldInfoTexts.add(text);
    }

    public static void addHUDinfoText(InfoText text) {
        PlayState.hudInfoTexts.add(text);
    }

    /**
     * Dims the whole screen with half-transparent black, then draws three stacked backgrounds and
     * four lines of text centred on the screen middle.
     */
    private void renderExitWarning(SpriteBatch spriteBatch, OrthographicCamera hudCamera) {
        final Color bgColor = new Color(0, 0, 0, 0.5f);
        renderTransarentDarkBackground(spriteBatch, hudCamera, bgColor);

        int middleX = Settings.width/2;
        int middleY = Settings.height/2;

        spriteBatch.begin();
        spriteBatch.setProjectionMatrix(hudCamera.combined);

        this.exitWarningMainBackground.updatePos(0, 0, 550, 200);
        this.exitWarningTitleBackground.updatePos(0, 60, 240, 70);
        this.exitWarningTextBackground.updatePos(0, -30, 520, 110);

        this.exitWarningMainBackground.render(spriteBatch);
        this.exitWarningTitleBackground.render(spriteBatch);
        this.exitWarningTextBackground.render(spriteBatch);

        TextUtilitis.renderCenter(middleX, middleY + 80, largeGUIfont, "End game?", spriteBatch);
        TextUtilitis.renderCenter(middleX, middleY + 15, normalGUIfont, "Press [Escape] again to exit", spriteBatch);
        TextUtilitis.renderCenter(middleX, middleY - 5, normalGUIfont, "(All progress will be lost!)", spriteBatch);
        TextUtilitis.renderCenter(middleX, middleY - 45, normalGUIfont, "Press [Space] to return to the game", spriteBatch);



        spriteBatch.end();
    }

    /**
     * Draws a gradient band in world coordinates across the full map width. It starts 640 pixels
     * below the top of the map and is 20% of the map height tall, light at the bottom edge and
     * dark at the top. For a 6400-pixel-high map the band spans y 5760 to 7040. A new
     * ShapeRenderer is created and disposed on every call.
     */
    @Override
    protected void renderSky() {
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(mainCamera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.rect(0, (int)(worldSizePixels.y - 640f), (int)(worldSizePixels.x), (int)(worldSizePixels.y) * 0.2f, Settings.LIGHT_SKY_COLOR, Settings.LIGHT_SKY_COLOR, Settings.DARK_SKY_COLOR, Settings.DARK_SKY_COLOR);
        shapeRenderer.end();
        shapeRenderer.dispose();
    }

    /**
     * Left column shows player position, sensor, particle and temperature readouts; the right
     * column at x 1000 lists the toggle keys.
     */
    private void renderDebugInfo() {
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();

        // Left
        debugFont.draw(spriteBatch, "FPS: "+Gdx.graphics.getFramesPerSecond(), 20, Settings.height - 100);
        debugFont.draw(spriteBatch, "Player X (units): "+player.getUnitXpos(), 20, Settings.height - 120);
        debugFont.draw(spriteBatch, "Player Y (units): "+player.getUnitYpos(), 20, Settings.height - 140);
        debugFont.draw(spriteBatch, "Player X (pixels): "+(int)player.getPixelXpos(), 300, Settings.height - 120);
        debugFont.draw(spriteBatch, "Player Y (pixels): "+(int)player.getPixelYpos(), 300, Settings.height - 140);
        debugFont.draw(spriteBatch, player.printSensorData(), 20, Settings.height - 160);
        debugFont.draw(spriteBatch, "Numbers of physicsparticles: "+physicsParticles.size(), 20, Settings.height - 180);
        debugFont.draw(spriteBatch, "Player temperature: "+player.getTemperature(), 20, Settings.height - 200);

        // Right
        debugFont.draw(spriteBatch, "F11 to toggle fullscreen", 1000, Settings.height - 100);
        debugFont.draw(spriteBatch, "F1 to toggle audio mute", 1000, Settings.height - 120);
        debugFont.draw(spriteBatch, "F2 to toggle in-game HUD", 1000, Settings.height - 140);
        debugFont.draw(spriteBatch, "F3 to toggle debug mode", 1000, Settings.height - 160);

        spriteBatch.end();
    }

    @Override
    public void dispose() {
        debugFont.dispose();
    }

    private void loadTileMap() {
        // Ladda in tiled map
        tileMap = new TmxMapLoader().load("res/tilemap/tileMap.tmx");
        tileMapRenderer = new OrthogonalTiledMapRenderer(tileMap);

        // Confiugrera World map variabler
        TiledMapTileLayer forgroundLayer = (TiledMapTileLayer)tileMap.getLayers().get("forground");
        // The "forground" layer alone defines the world size; the map is expected to contain a
        // tile layer with that name.
        worldSizeUnits = new Vector2(forgroundLayer.getWidth(), forgroundLayer.getHeight());
        worldSizePixels = new Vector2(forgroundLayer.getWidth() * 64, forgroundLayer.getHeight() * 64);

        // Replaces the initial 10x10 grid with one sized to the map and indexed [x][y]. Empty
        // cells stay null.
        worldFixtures = new Fixture[(int)worldSizeUnits.x][(int)worldSizeUnits.y];

        // Collision bodies
        staticTileMapB2Dbody = world.createBody(Box2Dutilitis.createBodyDef(0, 0, BodyDef.BodyType.StaticBody));
        for(int y = 0; y < forgroundLayer.getHeight(); y++) {
            for(int x = 0; x < forgroundLayer.getWidth(); x++) {
                // Get cell from map
                TiledMapTileLayer.Cell cell = forgroundLayer.getCell(x, y);

                // if any cell add box fixture
                if (cell == null || cell.getTile() == null) continue;
                Fixture fixture = staticTileMapB2Dbody.createFixture(Box2Dutilitis.createChainShapeBoxFixture(64, 64, (x + 0.5f)*64, (y + 0.5f)*64));
                worldFixtures[x][y] = fixture;
            }
        }

        // Randomize terrain
        TiledMapUtilities.randomizeMap(tileMap);
    }

    /**
     * Four static boxes fence in the map beyond its bottom, top, right and left edges, as
     * labelled. The top one is placed at twice the map height, leaving room above the terrain.
     */
    private void createWorldBoundingBox() {
        Body worldScaverge = world.createBody(Box2Dutilitis.createBodyDef(0, 0, BodyDef.BodyType.StaticBody));
        worldScaverge.createFixture(Box2Dutilitis.createBoxFixture(worldSizePixels.x/2, 10, worldSizePixels.x/2, -10)); // bottom
        worldScaverge.createFixture(Box2Dutilitis.createBoxFixture(worldSizePixels.x/2, 10, worldSizePixels.x/2, worldSizePixels.y*2 + 10)); // top
        worldScaverge.createFixture(Box2Dutilitis.createBoxFixture(10, worldSizePixels.y*1.2f, worldSizePixels.x + 10, 10)); // right
        worldScaverge.createFixture(Box2Dutilitis.createBoxFixture(10, worldSizePixels.y*2, -10, 10)); // left
    }

    private void createClounds() {
        this.clouds = new ArrayList<>();
        for (int i = 0; i < NUMBER_OF_CLOUDS; i++) {
            float margin = 512;
            // x is drawn from -512 up to width + 512, so clouds can start off either side of the
            // map; for a 6400-pixel-wide map that is -512 to 6912.
            float newCloudX = (float) (-margin + Math.random()*(worldSizePixels.x + 2 * margin));
            // y is drawn from 400 pixels below the map top upward over half the map height; for a
            // 6400-pixel-high map that is 6000 to 9200.
            float newCloudY = (float)  ( (worldSizePixels.y - 400) + Math.random()*(worldSizePixels.y / 2 ));
            this.clouds.add(new Cloud(newCloudX, newCloudY));
        }
    }
}
