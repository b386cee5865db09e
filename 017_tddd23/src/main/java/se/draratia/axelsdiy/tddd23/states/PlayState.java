/*
 * Runs the main gameplay screen. The constructor builds a Box2D world with downward gravity, four
 * buildings, fonts, and a tile map in which each filled foreground cell gets a static fixture. It
 * then adds a bounding box and randomly placed clouds, and creates the player. Each update
 * advances the buildings, input, the physics step, the player, the camera and the clouds, then
 * applies collision damage through a frame-count cooldown. Rendering draws the world back to
 * front, then the HUD and building GUIs in screen space. Map units and pixels are converted with a
 * factor of 64.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.gamemechanics.Building;
import se.draratia.axelsdiy.tddd23.gamemechanics.CameraController;
import se.draratia.axelsdiy.tddd23.gamemechanics.Cloud;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.physics.Box2Dutilitis;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TiledMapUtilities;

public class PlayState extends GameState {

    /**
     * Clouds are created once in createClounds; afterwards the list is only updated and drawn,
     * never resized.
     */
    private static final int NUMBER_OF_CLOUDS = 40;
    private World world;
    private Box2DDebugRenderer b2dr;
    private OrthographicCamera b2ddebugCamera;
    private BitmapFont debugFont, hudFont, largehudFont;
    private Player player;

    private TiledMap tileMap;
    private Vector2 worldSizeUnits;
    private Vector2 worldSizePixels;
    private OrthogonalTiledMapRenderer tileMapRenderer;
    private ArrayList<Cloud> clouds;

    /**
     * Placeholder only: loadTileMap replaces it before the Player constructor receives it, with
     * one slot per foreground cell indexed [x][y] and null where a cell has no tile.
     */
    private Fixture[][] worldFixtures = new Fixture[10][10];
    private Body staticTileMapB2Dbody;
    private CameraController cameraController;
    private MyContactListener contactListener;

    private Building fuelStation, repairShop, market, upgradeShop;
    private int money = 0;

    /**
     * Counts update calls, not seconds, so 60 means 60 frames whatever the frame rate.
     */
    private int playerDamageCooldown = 0;

    //------------------------------------------------------------------------------------------------------------

    protected PlayState(GameStateManager gameStateManager) {
        super(gameStateManager);

        // Gravity of -10 on y pulls bodies downward; the second argument lets resting bodies
        // sleep.
        world = new World(new Vector2(0,-10), true);
        contactListener = new MyContactListener();
        // The buildings and the player all receive this same listener, and update polls it for
        // player damage.
        world.setContactListener(contactListener);
        b2dr = new Box2DDebugRenderer();

        fuelStation = new Building(21, world, contactListener, 0);
        repairShop = new Building(53, world, contactListener, 1);
        market = new Building(88, world, contactListener, 2);
        upgradeShop = new Building(119, world, contactListener, 3);

        //This camera is used to properly set the size of the physics field...
        b2ddebugCamera = new OrthographicCamera();
        // The viewport is the screen size divided by 64, e.g. 1280x640 pixels gives 20x10, so the
        // debug renderer draws the physics world at tile scale.
        b2ddebugCamera.setToOrtho(false, Settings.width/64f, Settings.height/64f);

        debugFont = FontCreator.createFont("res/fonts/arial.ttf", 20, Color.WHITE, 1, 0);

        hudFont = FontCreator.createFont("res/fonts/cardigan titling rg.ttf", 30, Color.ORANGE, 2, 1);
        largehudFont = FontCreator.createFont("res/fonts/cardigan titling rg.ttf", 50, Color.ORANGE, 2, 1);

        // Must run before the next three calls, which read worldSizePixels. It also fills
        // worldFixtures and staticTileMapB2Dbody, which the Player constructor takes.
        loadTileMap();

        cameraController = new CameraController((int)worldSizePixels.x, (int)worldSizePixels.y);
        createWorldBoundingBox();
        createClounds();

        //Default start position
        player = new Player(15, 249, world, tileMap, worldFixtures, staticTileMapB2Dbody, contactListener);
        // Set only once the Player exists, since its body is created inside the Player
        // constructor.
        contactListener.setPlayerBody(player.getPlayerBody());
        GamepadAdapter.check();
    }

    @Override
    public void handleInput() {
        player.handleInput();
        // The null check skips the gamepad button test when no controller is connected, so Escape
        // alone still works.
        if(KeybordAdapter.keyWasPressed(Input.Keys.ESCAPE)||
                (GamepadAdapter.getController() != null && GamepadAdapter.getController().getButton(3))){
            gameStateManager.setState(456132);
        }
    }

    //------------------------------------------------------------------------------------------------------------
    @Override
    public void update(float deltaTime) {
        Settings.update();
        fuelStation.update(deltaTime);
        repairShop.update(deltaTime);
        market.update(deltaTime);
        upgradeShop.update(deltaTime);
        // Input is read before the physics step, so anything the player's input handling changes
        // is included in this frame's step.
        handleInput();

        // Variable time step using the frame time, with 6 velocity and 2 position iterations.
        world.step(deltaTime,6,2);

        player.update(deltaTime);
        // Runs after the step and the player update, so both cameras follow this frame's position.
        cameraController.updateCameraPositions(mainCamera, b2ddebugCamera, player.getPixelXpos(), player.getPixelYpos());

        for(Cloud cloud : clouds){
            cloud.update(worldSizePixels.x);
        }

        //Simple cooldown time to prevent repeated damage on collisions...
        if(playerDamageCooldown > 0){
            playerDamageCooldown--;
        }

        // Damage is three times the player's speed, e.g. velocity (3, 4) has length 5 and deals
        // 15. The cooldown of 60 then ignores further reports for the next 60 updates.
        if (contactListener.playerDamageDetected() && playerDamageCooldown == 0) {
            Res.playSound("res/soundEffects/metal.ogg", 0.3f, Res.Soundtype.PLAY_SOUNDEFFECT);
            player.damage(player.getPlayerBody().getLinearVelocity().len()*3f);
            playerDamageCooldown = 60;
        }
    }

    //------------------------------------------------------------------------------------------------------------
    @Override
    public void render() {
        // Only the color buffer is cleared; drawing order alone decides what appears in front.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Sky comes first so every later layer is drawn over it.
        renderSky();

        //Render clouds
        spriteBatch.setProjectionMatrix(mainCamera.combined);
        spriteBatch.begin();
        for(Cloud cloud : clouds){
            cloud.redner(spriteBatch);
        }
        spriteBatch.end();

        // Tiles are drawn after the clouds, so terrain covers any cloud that overlaps it.
        tileMapRenderer.setView(mainCamera);
        tileMapRenderer.render();

        fuelStation.renderBuilding(spriteBatch, mainCamera);
        repairShop.renderBuilding(spriteBatch, mainCamera);
        market.renderBuilding(spriteBatch, mainCamera);
        upgradeShop.renderBuilding(spriteBatch, mainCamera);

        // Player is drawn after the buildings and so appears in front of them.
        player.render(spriteBatch, mainCamera);

        //renderHUD stands for render Heads-Up-Display...
        renderHUD();
        // Building GUIs use the HUD camera and come after renderHUD, so they overlay the HUD bar.
        fuelStation.renderGUI(spriteBatch, hudCamera);
        repairShop.renderGUI(spriteBatch, hudCamera);
        market.renderGUI(spriteBatch, hudCamera);
        upgradeShop.renderGUI(spriteBatch, hudCamera);

        if (Settings.debugMode){
            // Uses the debug camera, whose viewport is in 64-pixel units, not the pixel-based main
            // camera.
            b2dr.render(world, b2ddebugCamera.combined);
        }

    }

    //------------------------------------------------------------------------------------------------------------
    private void renderSky() {
        Color lightBlue = new Color(0.5f,0.7f,1f,1f); //RGBA format 0-1
        Color darkBlue = Color.BLACK;

        //ShapRenderer to render sky as a gradient
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        // A new renderer is created and disposed on every call.
        shapeRenderer.setProjectionMatrix(mainCamera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // The bottom corners are light blue and the top corners black. For a map 1600 pixels high,
        // the rectangle starts at y 960 and is 800 high, reaching 160 above the map top.
        shapeRenderer.rect(0,(int)(worldSizePixels.y - 640), (int)worldSizePixels.x, (int)worldSizePixels.y/2, lightBlue, lightBlue, darkBlue, darkBlue);
        shapeRenderer.end();
        shapeRenderer.dispose();
    }

    //Basic "HUD" to show player stats.
    //TODO: Remove the hard coding in this method to make it more universal... and easer to alter...
    private void renderHUD() {
        spriteBatch.setProjectionMatrix(hudCamera.combined);
        spriteBatch.begin();

        //Only renders if enabled...
        if(Settings.renderHUD){
            //Renderar bakgrund                   //OBS HARDKODNING!!!
            int height = 80;
            // An 80-pixel bar across the full screen width along the top edge; the text positions
            // below are offsets from that edge.
            spriteBatch.draw(Res.getTexture("res/sprites/HUDbackground.png"), 0, Settings.height - height, Settings.width, height);
            largehudFont.draw(spriteBatch, "Fuel: " + player.getFuelTank().getFuelStatusProcentage() + "%", 100, Settings.height - 16);
            // Cargo and damage are truncated to whole numbers before display.
            hudFont.draw(spriteBatch, "Cargo Bay: " + (int)player.getCargo() + "%", 500, Settings.height - 10);
            hudFont.draw(spriteBatch, "Damage: " + (int)player.getDamage() + "%", 500, Settings.height - 38);
            hudFont.draw(spriteBatch, "Money: " + money + "$", 900, Settings.height - 20);
        }

        if(Settings.debugMode){
            debugFont.draw(spriteBatch, "FPS: " + Gdx.graphics.getFramesPerSecond(), 20, Settings.height -100);
            debugFont.draw(spriteBatch, "Player X (units): " + player.getUnitXpos(), 20, Settings.height -120);
            debugFont.draw(spriteBatch, "Player Y (units): " + player.getUnitYpos(), 20, Settings.height -140);
            // Pixel position is derived from the unit position times 64, truncated, not read from
            // the pixel getters.
            debugFont.draw(spriteBatch, "Player X (pixels): " + (int)(player.getUnitXpos()*64), 250, Settings.height -120);
            debugFont.draw(spriteBatch, "Player Y (pixels): " + (int)(player.getUnitYpos()*64), 250, Settings.height -140);

            debugFont.draw(spriteBatch, "Main camera X (units): " + mainCamera.position.x/64, 20, Settings.height -160);
            debugFont.draw(spriteBatch, "Main camera Y (units): " + mainCamera.position.y/64, 20, Settings.height -180);

            debugFont.draw(spriteBatch, player.printSensorData(), 20, Settings.height -200);
        }

        spriteBatch.end();
    }

    @Override
    public void dispose() {
        debugFont.dispose();
    }

    //------------------------------------------------------------------------------------------------------------
    private void loadTileMap() {
        // The renderer uses the default unit scale, so tiles are drawn at their size in map
        // pixels.
        tileMap = new TmxMapLoader().load("res/tilemap/tileMap.tmx");
        tileMapRenderer = new OrthogonalTiledMapRenderer(tileMap); //Create our renderer

        // A layer with exactly this name must exist and be a tile layer; otherwise the cast fails
        // or the next line throws on null.
        TiledMapTileLayer forgroundLayer = (TiledMapTileLayer)tileMap.getLayers().get("forground");
        worldSizeUnits = new Vector2(forgroundLayer.getWidth(), forgroundLayer.getHeight());
        // Assumes 64-pixel tiles, e.g. a 100x25 layer gives 6400x1600 pixels.
        worldSizePixels = new Vector2(forgroundLayer.getWidth()*64, forgroundLayer.getHeight()*64);

        System.out.println("World size in pixels: " + worldSizePixels.x + "x" + worldSizePixels.y);
        System.out.println("tileSize: " + 64);

        worldFixtures = new Fixture[(int)worldSizeUnits.x][(int)worldSizeUnits.y];
        // Every tile fixture hangs on this one body at the origin, so each fixture's offset is its
        // absolute position.
        staticTileMapB2Dbody = world.createBody(Box2Dutilitis.createBodyDef(0, 0, BodyDef.BodyType.StaticBody)); //pos doesn't matter here, (0,0)

        for (int y = 0; y < forgroundLayer.getHeight(); y++) {
            for (int x = 0; x < forgroundLayer.getWidth(); x++) {
                TiledMapTileLayer.Cell cell = forgroundLayer.getCell(x, y);
                // Empty cells get no fixture and their worldFixtures slot stays null.
                if (cell == null || cell.getTile() == null) {
                    continue;
                }

                //add fixture to the world;
                worldFixtures[x][y] = staticTileMapB2Dbody.createFixture(Box2Dutilitis.createChainShapeBoxFixture(64, 64, (x + 0.5f) * 64, (y + 0.5f) * 64));
            }
        }

        //Randomizes the map tiles
        TiledMapUtilities.gandomizeMap(tileMap);
    }


    //Creates a bounding box around the map that prevent the player from leaving the level...
    private void createWorldBoundingBox(){
        // All four walls are fixtures on one static body.
        Body boxBody = world.createBody(Box2Dutilitis.createBodyDef(0, 0, BodyDef.BodyType.StaticBody)); //pos doesn't matter here
        // The bottom, right and left walls sit about 10 pixels outside the map edges. The top wall
        // is placed at twice the map height, leaving room above the map.
        boxBody.createFixture(Box2Dutilitis.createBoxFixture(worldSizePixels.x/2, 10, worldSizePixels.x/2, -10)); //bottom
        boxBody.createFixture(Box2Dutilitis.createBoxFixture(worldSizePixels.x/2, 10, worldSizePixels.x/2, worldSizePixels.y*2 + 10)); //top
        boxBody.createFixture(Box2Dutilitis.createBoxFixture(10, worldSizePixels.y*2,  worldSizePixels.x + 10, 10)); //right
        boxBody.createFixture(Box2Dutilitis.createBoxFixture(10, worldSizePixels.y*2, -10, 10)); //left
    }

    private void createClounds(){
        clouds = new ArrayList<Cloud>();
        for (int i = 0; i < NUMBER_OF_CLOUDS; i++) {
            float margin = 512;
            // x covers 512 pixels beyond each side, e.g. a 6400-pixel-wide map gives -512 up to
            // 7424.
            float x = (float)(-margin + (Math.random()* (worldSizePixels.x + margin*2)));
            // For a map 1600 pixels high, y falls between 1200 and 2000, starting 400 below the
            // top and reaching above it.
            float y = (float)(worldSizePixels.y - 400 + (Math.random() * worldSizePixels.y/2));
            clouds.add(new Cloud(x, y));
        }
    }
}
