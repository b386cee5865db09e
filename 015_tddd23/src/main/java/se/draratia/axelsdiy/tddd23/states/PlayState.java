/*
 * Runs the main gameplay screen: it builds a Box2D world from the foreground layer of a Tiled map,
 * adds four buildings, a world border, drifting clouds and the player, then steps and draws them
 * each frame. The constructor's order matters, because loadTileMap fills worldSizePixels,
 * worldFixtures and the static tile body that the camera controller, border, clouds and player all
 * read. Each update handles input, steps physics, follows the player with both cameras and applies
 * collision damage. Rendering draws sky, clouds, map, buildings, particles and player with the
 * main camera, then the HUD and building GUIs with the HUD camera.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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

import se.draratia.axelsdiy.tddd23.PhysicsParticlePool;
import se.draratia.axelsdiy.tddd23.gamemechanics.CameraController;
import se.draratia.axelsdiy.tddd23.gamemechanics.Cloud;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.Building;
import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Box2Dutilitis;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TiledMapUtilities;

public class PlayState extends GameState {

	// Setup
	private final static int NUMBER_OF_CLOUDS = 40;

	// Box2D
	private World world;
	private Box2DDebugRenderer b2dr;
	/**
	 * Its viewport is the screen size divided by 64, so it spans the screen measured in 64-pixel
	 * tiles.
	 */
	private OrthographicCamera b2ddebugCamera;
	// Fonts
	private BitmapFont debugFont;
	private BitmapFont hudFont;
	private BitmapFont largehudFont;
	// Game components
	private Player player;
	private TiledMap tileMap;
	private Vector2 worldSizeUnits;
	private Vector2 worldSizePixels;
	private OrthogonalTiledMapRenderer tileMapRenderer;
	private ArrayList<Cloud> clouds;
	/**
	 * Indexed [x][y] by tile; loadTileMap replaces this 10x10 array with one sized to the map,
	 * holding a fixture for each filled foreground tile and null elsewhere.
	 */
	private Fixture[][] worldFixtures = new Fixture[10][10];

	private Body staticTileMapB2Dbody;
	// Scripts
	private CameraController cameraController;
	private MyContactListener contactListener;
	// Buildings
	private Building fuelStation;
	private Building repairShop;
	private Building market;
	private Building upgradeShop;
	// Objects
	private PhysicsParticlePool physicsParticles;

	/**
	 * Counts down once per update call; while above zero, further contact damage is ignored.
	 */
	private int playerDamageCooldown = 0;

	protected PlayState(GameStateManager gameStateManager) {
		super(gameStateManager);

		world = new World(new Vector2(0, -10), true);
		contactListener = new MyContactListener();
		// The listener is registered before the buildings and player are made, since both receive
		// it.
		world.setContactListener(contactListener);

		b2dr = new Box2DDebugRenderer();

		fuelStation = new Building(21, world, contactListener, 0);
		repairShop = new Building(53, world, contactListener, 1);
		market = new Building(88, world, contactListener, 2);
		upgradeShop = new Building(119, world, contactListener, 3);

		b2ddebugCamera = new OrthographicCamera();
		b2ddebugCamera.setToOrtho(false, Settings.width / 64.0F,
				Settings.height / 64.0F);

		debugFont = FontCreator.createFont("res/fonts/arial.ttf", 20,
				Color.WHITE, 1, 0);
		hudFont = FontCreator.createFont("res/fonts/cardigan titling rg.ttf",
				30, Color.ORANGE, 2, 1);
		largehudFont = FontCreator.createFont(
				"res/fonts/cardigan titling rg.ttf", 50, Color.ORANGE, 2, 1);

		loadTileMap();
		cameraController = new CameraController((int) worldSizePixels.x,
				(int) worldSizePixels.y);
		createWorldBoundingBox();
		createClounds();

		physicsParticles = new PhysicsParticlePool();
		player = new Player(15, 249, world, tileMap, worldFixtures,
				staticTileMapB2Dbody, contactListener, physicsParticles);
		// The listener gets the player body only after the player exists, so it can tell which
		// contacts involve the player.
		contactListener.setPlayerBody(player.getPlayerBody());

		// Test if a gamepad is present
		GamepadAdapter.check();
	}

	@Override
	public void handleInput() {
		player.handleInput();

		if (KeybordAdapter.keyWasPressed(Keys.ESCAPE)
				|| GamepadAdapter.getButton(3))
			gameStateManager.setState(456132);

		// While E is held, one particle per frame is spawned at the player's unit position. Each
		// momentum component is magnitude/2 minus a random share of magnitude, which lies in (-10,
		// 10]; a random draw of 0.25 gives 10 - 5 = 5.
		if (KeybordAdapter.isKeyDown(Keys.E)) {
			float magnitude = 20.F;
			float xmomentum = (float) (magnitude / 2 - (Math.random() * magnitude));
			float ymomentum = (float) (magnitude / 2 - (Math.random() * magnitude));
			physicsParticles.addNewParticle(player.getUnitXpos(),
					player.getUnitYpos(), new Vector2(xmomentum, ymomentum),
					world);
		}
	}

	@Override
	public void update(float deltatime) {
		physicsParticles.update();

		fuelStation.update(deltatime);
		repairShop.update(deltatime);
		market.update(deltatime);
		upgradeShop.update(deltatime);
		handleInput();

		// Box2D step with 6 velocity and 2 position iterations; the player is updated after the
		// step so it reads this frame's physics result.
		world.step(deltatime, 6, 2);
		player.update(deltatime);

		// The camera follows the player's pixel position, so it must run after the player update
		// to avoid lagging a frame.
		cameraController.updateCameraPositions(mainCamera, b2ddebugCamera,
				player.getPixelXpos(), player.getPixelYpos());

		// Update clouds

		for (Cloud cloud : clouds)
			cloud.update(worldSizePixels.x);

		if (playerDamageCooldown > 0)
			playerDamageCooldown--;
		// Damage scales with the player's speed at contact: a speed of 5 deals 15. The cooldown of
		// 60 then blocks repeat hits for the next 60 updates.
		if (contactListener.playerDamageDetected() && playerDamageCooldown == 0) {
			Res.playSound("res/soundEffects/metal.ogg", 0.300F,
					Res.Soundtype.PLAY_SOUNDEFFECT);
			player.damage(player.getPlayerBody().getLinearVelocity().len() * 3);
			playerDamageCooldown = 60;
		}
	}

	@Override
	public void render() {
		// Only the colour buffer is cleared; the sky is drawn first so every later layer paints
		// over it.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Render sky
		renderSky();

		// Render clouds
		spriteBatch.setProjectionMatrix(mainCamera.combined);
		spriteBatch.begin();
		for (Cloud cloud : clouds)
			cloud.redner(spriteBatch);
		spriteBatch.end();

		// Render the tilemap
		tileMapRenderer.setView(mainCamera);
		tileMapRenderer.render();

		// Render buildings
		fuelStation.renderBuilding(spriteBatch, mainCamera);
		repairShop.renderBuilding(spriteBatch, mainCamera);
		market.renderBuilding(spriteBatch, mainCamera);
		upgradeShop.renderBuilding(spriteBatch, mainCamera);

		physicsParticles.render(spriteBatch, mainCamera);

		// Render player
		player.render(spriteBatch, mainCamera);

		renderHUD();

		// Building GUIs are drawn after the HUD with the HUD camera, so they lie on top of the HUD
		// strip.
		fuelStation.renderGUI(spriteBatch, hudCamera);
		repairShop.renderGUI(spriteBatch, hudCamera);
		market.renderGUI(spriteBatch, hudCamera);
		upgradeShop.renderGUI(spriteBatch, hudCamera);
	}

	/**
	 * Fills a band starting 640 pixels below the map top, as wide as the map and half its height.
	 * ShapeRenderer takes corner colours starting bottom-left, so the band fades from light blue
	 * at its bottom to black at its top. A new renderer is made and disposed on every call.
	 */
	private void renderSky() {
		Color lightBlue = new Color(0.5F, 0.7F, 1, 1);
		Color darkBlue = Color.BLACK;
		ShapeRenderer renderer = new ShapeRenderer();
		renderer.setProjectionMatrix(mainCamera.combined);
		renderer.begin(ShapeRenderer.ShapeType.Filled);
		renderer.rect(0, (int) (worldSizePixels.y - 640),
				(int) worldSizePixels.x, (int) worldSizePixels.y / 2,
				lightBlue, lightBlue, darkBlue, darkBlue);
		renderer.end();
		renderer.dispose();
	}

	private void renderHUD() {
		spriteBatch.setProjectionMatrix(hudCamera.combined);
		spriteBatch.begin();
		// The 80-pixel strip is drawn across the top of the screen, and the text positions below
		// are offsets down from Settings.height so they fall inside it.
		if (Settings.renderHUD) {
			// Add HUD overlay
			int height = 80;
			spriteBatch.draw(Res.getTexture("res/sprites/HUDbackground.png"),
					0, Settings.height - height, Settings.width, height);

			String fuelLevel = "Fuel: "
					+ player.getFuelTank().getFuelStatusProcentage() + "%";
			String cargoBay = "Cargo Bay: "
					+ player.getCargoBay().getUsedCapacityProcentage() + "%";
			String damage = "Damage: "
					+ player.getHull().getDamageProcentage() + "%";
			String money = "Money: " + player.getMoney() + "$";

			largehudFont.draw(spriteBatch, fuelLevel, 100, Settings.height - 16);
			hudFont.draw(spriteBatch, cargoBay, 500, Settings.height - 10);
			hudFont.draw(spriteBatch, damage, 500, Settings.height - 38);
			hudFont.draw(spriteBatch, money, 900, Settings.height - 20);

		}
		// The debug text is drawn inside the same begin/end pair as the HUD, so both share one
		// batch pass.
		if (Settings.debugMode) {
			debugFont.draw(spriteBatch, "FPS: " + Gdx.graphics.getFramesPerSecond(), 20, Settings.height - 100);

			debugFont.draw(spriteBatch,
					"Player X (units): " + player.getUnitXpos(), 20,
					Settings.height - 120);
			debugFont.draw(spriteBatch,
					"Player Y (units): " + player.getUnitYpos(), 20,
					Settings.height - 140);

			debugFont.draw(spriteBatch,
					"Player X (pixels): " + (int) player.getPixelXpos(), 250,
					Settings.height - 120);
			debugFont.draw(spriteBatch,
					"Player Y (pixels): " + (int) player.getPixelYpos(), 250,
					Settings.height - 140);

			debugFont.draw(spriteBatch, player.printSensorData(), 20,
					Settings.height - 160);

			debugFont.draw(spriteBatch, "" + "Numbers of physicsparticles: "
					+ physicsParticles.size(), 20, Settings.height - 180);

			// Instructions:

			debugFont.draw(spriteBatch, "F11 to toggle fullscreen", 1000,
					Settings.height - 100);
			debugFont.draw(spriteBatch, "F1 to toggle audio mute", 1000,
					Settings.height - 120);
			debugFont.draw(spriteBatch, "F2 to toggle in-game HUD", 1000,
					Settings.height - 140);
			debugFont.draw(spriteBatch, "F3 to toggle debug mode", 1000,
					Settings.height - 160);
		}
		spriteBatch.end();
	}

	@Override
	public void dispose() {
		debugFont.dispose();
	}

	/**
	 * Reads the map size from the layer named "forground", at 64 pixels per tile; for example, a
	 * 100 by 50 tile layer gives 6400 by 3200 pixels.
	 */
	private void loadTileMap() {
		tileMap = new TmxMapLoader().load("res/tilemap/tileMap.tmx");
		tileMapRenderer = new OrthogonalTiledMapRenderer(tileMap);

		TiledMapTileLayer forgroundLayer = (TiledMapTileLayer) tileMap
				.getLayers().get("forground");
		worldSizeUnits = new Vector2(forgroundLayer.getWidth(),
				forgroundLayer.getHeight());
		worldSizePixels = new Vector2(forgroundLayer.getWidth()
				* 64, forgroundLayer.getHeight()
				* 64);
		worldFixtures = new Fixture[(int) worldSizeUnits.x][(int) worldSizeUnits.y];

		staticTileMapB2Dbody = world.createBody(Box2Dutilitis.createBodyDef(0,
				0, BodyDef.BodyType.StaticBody));
		// Every cell holding a tile gets a 64 by 64 box fixture centred on the tile, so tile (2,
		// 3) is centred at (160, 224). All of these fixtures share the one static body.
		for (int y = 0; y < forgroundLayer.getHeight(); y++) {
			for (int x = 0; x < forgroundLayer.getWidth(); x++) {
				TiledMapTileLayer.Cell cell = forgroundLayer.getCell(x, y);
				if (cell != null && cell.getTile() != null)
					worldFixtures[x][y] = staticTileMapB2Dbody
							.createFixture(Box2Dutilitis.createChainShapeBoxFixture(
									64,
									64, (x + 0.5F)
											* 64,
									(y + 0.5F)
											* 64));
			}
		}

		// The map is randomized only after the fixtures have been built from the layer as loaded.
		TiledMapUtilities.randomizeMap(tileMap);
	}

	/**
	 * Adds four box fixtures to one static body, placed from worldSizePixels: one below the map at
	 * y -10, one above it at twice the map height plus 10, and one beyond each side at x -10 and
	 * map width plus 10.
	 */
	private void createWorldBoundingBox() {
		Body bounds = world.createBody(Box2Dutilitis.createBodyDef(0, 0,
				BodyDef.BodyType.StaticBody));
		bounds.createFixture(Box2Dutilitis.createBoxFixture(
				worldSizePixels.x / 2, 10, worldSizePixels.x / 2, -10));
		bounds.createFixture(Box2Dutilitis.createBoxFixture(
				worldSizePixels.x / 2, 10, worldSizePixels.x / 2,
				worldSizePixels.y * 2 + 10));
		bounds.createFixture(Box2Dutilitis.createBoxFixture(10,
				worldSizePixels.y * 2, worldSizePixels.x + 10, 10));
		bounds.createFixture(Box2Dutilitis.createBoxFixture(10,
				worldSizePixels.y * 2, -10, 10));
	}

	/**
	 * Clouds are spread horizontally from 512 pixels left of the map to 512 pixels past its right
	 * edge. Vertically they start 400 pixels below the map top and span a further half the map
	 * height; with a 3200-pixel-tall map, y runs from 2800 to 4400.
	 */
	private void createClounds() {
		clouds = new ArrayList<Cloud>();
		for (int i = 0; i < NUMBER_OF_CLOUDS; i++) {
			float margin = 512;
			float x = (float) (-margin + Math.random()
					* (worldSizePixels.x + 2 * margin));
			float y = (float) (worldSizePixels.y - 400 + Math.random()
					* worldSizePixels.y / 2);
			clouds.add(new Cloud(x, y));
		}
	}

}
