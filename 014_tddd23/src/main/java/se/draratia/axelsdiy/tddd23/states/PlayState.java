/*
 * Runs a play session on a tile map with Box2D physics. The constructor loads the map, gives each
 * solid tile a static fixture, adds a bounding box, clouds, the player and four buildings, and
 * links them through one shared contact listener. Each update ages the info texts, reads input and
 * advances clouds, particles, HUD and buildings; unless the exit warning is showing, it also steps
 * physics, moves the player and cameras and applies collision damage. Render draws the sky,
 * world-space objects, HUD-space overlays, info texts, optional debug text and a fade-in at start.
 */
package se.draratia.axelsdiy.tddd23.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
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

import se.draratia.axelsdiy.tddd23.gamemechanics.CameraController;
import se.draratia.axelsdiy.tddd23.gamemechanics.Cloud;
import se.draratia.axelsdiy.tddd23.gamemechanics.MainHUD;
import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.Building;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.FuelStation;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.MiningMarket;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.RepairShop;
import se.draratia.axelsdiy.tddd23.gamemechanics.buildings.UpgradeShop;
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

/*
 				  G a m e P l a y    S t a t e
 ---------------------------------------------------------------------------
 This is the class controlling the game and it is a sub class to 
 GameState. It creates the world and its objects such as the fuelStation.
 It also creates a contactListener with the Player object and the world 
 objects for handling collision events.
 
 */
public class PlayState extends GameState {
	private static final int NUMBER_OF_CLOUDS = 40;
	private World world;
	private OrthographicCamera b2ddebugCamera;
	private BitmapFont debugFont;
	private Player player;
	private TiledMap tileMap;
	private Vector2 worldSizeUnits;
	private Vector2 worldSizePixels;
	private OrthogonalTiledMapRenderer tileMapRenderer;
	private ArrayList<Cloud> clouds;
	/**
	 * Replaced in loadTileMap by an array sized to the map, indexed [column][row]; the Player
	 * receives that replacement because it is built after loadTileMap runs.
	 */
	private Fixture[][] worldFixtures = new Fixture[10][10];
	private Body staticTileMapB2Dbody;
	private CameraController cameraController;
	private MyContactListener contactListener;
	private Building fuelStation;
	private Building repairShop;
	private Building market;
	private Building upgradeShop;
	private PhysicsParticlePool physicsParticles; /*
													 this object is a container
													 to hold the physics particle
													 objects, it is used to deal
													 with different object
													 lifetime.
													 */
	private MainHUD hud;
	/**
	 * While true, physics and player updates are skipped, and Space or Escape are the only keys
	 * this state acts on.
	 */
	private boolean exitWarningAcive = false;
	/**
	 * Counts update calls since construction; render reads it to fade the scene in.
	 */
	private long frameCounter = 0;

	/**
	 * Static, so addWorldInfoText can be called without a PlayState reference; each constructor
	 * replaces the list, so texts left from an earlier instance are dropped.
	 */
	private static ArrayList<InfoText> worldInfoTexts; /*
														 this list contains all
														 informational texts in
														 world coordinates (such
														 as the mining income
														 text). The texts are
														 removed when its death
														 time expires.
														 */	
	private static ArrayList<InfoText> hudInfoTexts; /*
														 this list contains all
														 informational texts in
														 HUD coordinates. The
														 texts are removed when
														 its death time expires.
														 */	
	
	private Texture exitWarningTexture;
	private BitmapFont largeGUIfont;
	private BitmapFont normalGUIfont;
	/**
	 * Counts down once per unpaused update; new damage is applied only when it is zero.
	 */
	private int playerDamageCooldown = 0; /*
												this integer controls the
												cooldown of the player when
												damage due to collision has
												occurred.
	 */

	
	protected PlayState(GameStateManager gameStateManager) {
		super(gameStateManager);
		worldInfoTexts = new ArrayList<InfoText>();
		hudInfoTexts = new ArrayList<InfoText>();
		exitWarningTexture = Res.getTexture("res/sprites/exitwarning.png");
		largeGUIfont = Res.getStandardGUIfont(30);
		normalGUIfont = Res.getStandardGUIfont(22);

		// Gravity points down at 10 units per second squared, and bodies may sleep when at rest.
		world = new World(new Vector2(0, -10), true);
		hud = new MainHUD();

		contactListener = new MyContactListener();
		world.setContactListener(contactListener);

		b2ddebugCamera = new OrthographicCamera();
		// Scales the debug camera so one view unit spans 64 screen pixels, which matches the
		// 64-pixel tile size used in loadTileMap.
		b2ddebugCamera.setToOrtho(false, Settings.width / 64f, Settings.height
				/ 64f);

		debugFont = FontCreator.createFont("res/fonts/arial.ttf", 20,
				Color.WHITE, 1, 0);

		// Must run before createWorldBoundingBox and createClounds, since both read
		// worldSizePixels, which is set here.
		loadTileMap();

		// create the worldbounding box
		createWorldBoundingBox();

		// create cloud objects
		createClounds();

		// create the physicsparticle pool
		physicsParticles = new PhysicsParticlePool();

		// The particle pool and the resized worldFixtures array must exist before this call,
		// because the Player is handed both.
		player = new Player(64f, 249f, world, tileMap,
				worldFixtures, staticTileMapB2Dbody, contactListener,
				physicsParticles);

		// tell the contact listener where the player B2D object is located
		contactListener.setPlayerBody(player.getPlayerBody());

		// create the camera controller (to make the camera follow
		// the player)
		cameraController = new CameraController((int) worldSizePixels.x,
				(int) worldSizePixels.y, player.getPixelXpos(),
				player.getPixelYpos(), mainCamera);

		// create world objects (buildings)
		fuelStation = new FuelStation(21, world, player, contactListener);
		repairShop = new RepairShop(88, world, player, contactListener);
		market = new MiningMarket(53, world, player, contactListener);
		upgradeShop = new UpgradeShop(119, world, player, contactListener);

		// The 456132 passed to setState below is kept as written.
		GamepadAdapter.check();
	}

	@Override
	public void handleInput() {
		player.handleInput();

		// While the warning shows, Space resumes play and re-enables movement and then resets the
		// keyboard adapter's pressed-key record; Escape asks the state manager for another state.
		// Only the keyboard is checked here, not the gamepad.
		if (exitWarningAcive) {
			if (KeybordAdapter.keyWasPressed(Keys.SPACE)) {
				exitWarningAcive = false;
				Player.setMovmentEnabled(true);
				Res.playSound("res/soundEffects/button17.wav", 0.1f,Res.Soundtype.PLAY_SOUNDEFFECT);
				KeybordAdapter.pressedReset();
			}
			if (KeybordAdapter.keyWasPressed(Keys.ESCAPE)) {
				Res.playSound("res/soundEffects/button17.wav", 0.1f,Res.Soundtype.PLAY_SOUNDEFFECT);
				gameStateManager.setState(456132);
			}
		} else {
			boolean anyGUIsOpen = fuelStation.getGUI().isActive()
					|| repairShop.getGUI().isActive()
					|| market.getGUI().isActive()
					|| upgradeShop.getGUI().isActive();
			// Escape, or gamepad button 3, closes every building GUI at once when any of them is
			// open, and opens the exit warning only when none is open, so one press never does
			// both.
			if (anyGUIsOpen) {
				if (KeybordAdapter.keyWasPressed(Keys.ESCAPE)
						|| GamepadAdapter.getButton(3)) {
					// if any gui is active and escape was pressed we close them
					// all
					fuelStation.getGUI().closeGUI();
					repairShop.getGUI().closeGUI();
					market.getGUI().closeGUI();
					upgradeShop.getGUI().closeGUI();
				}
			} else {
				if (KeybordAdapter.keyWasPressed(Keys.ESCAPE)
						|| GamepadAdapter.getButton(3)) {
					exitWarningAcive = true;
					Player.setMovmentEnabled(false);
					Res.playSound("res/soundEffects/button17.wav", 0.1f,Res.Soundtype.PLAY_SOUNDEFFECT);
				}
			}
		}
	}

	@Override
	public void update(float dt) {
		
		// update and remove all active informational texts if their death time
		// has expired
		for(int i = 0; i < worldInfoTexts.size(); i++){
			InfoText text = worldInfoTexts.get(i);
			text.update();
			if(text.isDead()){
				worldInfoTexts.remove(i);
				i--;
			}
		}
		for(int i = 0; i < hudInfoTexts.size(); i++){
			InfoText text = hudInfoTexts.get(i);
			text.update();
			if(text.isDead()){
				hudInfoTexts.remove(i);
				i--;
			}
		}
		frameCounter++;
		// Input is read after the texts are aged, so a warning opened here already stops this
		// frame's physics step below.
		handleInput();
		for (Cloud cl : clouds) {
			cl.update(worldSizePixels.x);
		}
		physicsParticles.update(); /*
									 updates all active physics particles in the
									 pool
									 */

		hud.update(dt, player);
		// Buildings, HUD, clouds and particles keep updating while the exit warning is showing;
		// only physics, the player, the cameras and damage are paused.
		fuelStation.update(dt);
		repairShop.update(dt);
		market.update(dt);
		upgradeShop.update(dt);
		
		if (!exitWarningAcive) {
			// Box2D step with 6 velocity iterations and 2 position iterations.
			world.step(dt, 6, 2);
			player.update(dt);
			
			// update all camera positions
			cameraController.updateCameraPositions(mainCamera, b2ddebugCamera,
					player.getPixelXpos(), player.getPixelYpos());
			
			//-------- HANDLE PLAYER DAMAGE ---------
			if(playerDamageCooldown > 0) playerDamageCooldown--;
			
			if(contactListener.playerDamageDetected() && playerDamageCooldown == 0){
				Res.playSound("res/soundEffects/metal.ogg", 0.3f,Res.Soundtype.PLAY_SOUNDEFFECT);
				// Damage is proportional to the player's speed at contact: a speed of 5 gives 15
				// damage. After a hit, the next 60 unpaused updates cannot deal damage.
				player.damage(player.getPlayerBody().getLinearVelocity().len() * 3);
				playerDamageCooldown = 60;
			}
		}

	}

	@Override
	public void render() {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); // Clear screen

		renderSky();

		// ---BEGIN RENDER IN WORLD COORDINATES----
		spriteBatch.setProjectionMatrix(mainCamera.combined);
		spriteBatch.begin();
		for (Cloud cl : clouds) {
			cl.redner(spriteBatch);
		}
		spriteBatch.end();

		tileMapRenderer.setView(mainCamera);
		tileMapRenderer.render();
		fuelStation.renderBuilding(spriteBatch, mainCamera);
		repairShop.renderBuilding(spriteBatch, mainCamera);
		market.renderBuilding(spriteBatch, mainCamera);
		upgradeShop.renderBuilding(spriteBatch, mainCamera);
		physicsParticles.render(spriteBatch, mainCamera);

		player.render(spriteBatch, mainCamera);
		// ----END RENDER IN WORLD COORDINATES----

		// ---BEGIN RENDER IN HUD COORDINATES----
		hud.render(spriteBatch, hudCamera);
		fuelStation.renderGUI(spriteBatch, hudCamera);
		repairShop.renderGUI(spriteBatch, hudCamera);
		market.renderGUI(spriteBatch, hudCamera);
		upgradeShop.renderGUI(spriteBatch, hudCamera);
		if (exitWarningAcive)
			renderExitWarning(spriteBatch, hudCamera);

		// ----- RENDER INFO TEXT -----
		spriteBatch.setProjectionMatrix(mainCamera.combined);
		spriteBatch.begin();
		for (InfoText text: worldInfoTexts) {
			// render all info text in world coordinates
			text.render(spriteBatch);
		}
		spriteBatch.end();
		
		spriteBatch.setProjectionMatrix(hudCamera.combined);
		spriteBatch.begin();
		for (InfoText text: hudInfoTexts) {
			// render all info text in HUD coordinates
			text.render(spriteBatch);
		}
		spriteBatch.end();

		if (Settings.debugMode) {
			renderDebugInfo();
		}

		// The fade starts above full strength: at frame 70 alpha is 80/80 = 1, at frame 110 it is
		// 40/80 = 0.5, and from frame 150 on it is 0, so the overlay is skipped.
		float alpha = Math.max(0, 150 - frameCounter) / 80f;

		// renders a transparent dark overlay, used to fade in the scene at start
		renderTransarentDarkBackground(spriteBatch, hudCamera, alpha);
	}

	public static void addWorldInfoText(InfoText infoText) {
		worldInfoTexts.add(infoText);
	}
	
	public static void addHUDinfoText(InfoText infoText) {
		hudInfoTexts.add(infoText);
	}

	/**
	 * Draws a half-dark overlay, then the warning texture at double size centred on the screen,
	 * with title and key hints stacked above and below the centre.
	 */
	private void renderExitWarning(SpriteBatch spriteBatch,
			OrthographicCamera hudCamera) {
		renderTransarentDarkBackground(spriteBatch, hudCamera, 0.5f);
		int centerX = Settings.width / 2;
		int centerY = Settings.height / 2;
		spriteBatch.begin();
		spriteBatch.setProjectionMatrix(hudCamera.combined);

		// The texture is offset by its full width and height because it is drawn twice that size:
		// a 100-pixel texture covers centerX-100 to centerX+100.
		spriteBatch.draw(exitWarningTexture, centerX - exitWarningTexture.getWidth(),
				centerY - exitWarningTexture.getHeight(), exitWarningTexture.getWidth() *2, exitWarningTexture.getHeight() *2);

		TextUtilitis.renderCenter(centerX, centerY + 80, largeGUIfont,
				"Exit to main menu", spriteBatch);
		TextUtilitis.renderCenter(centerX, centerY + 25, normalGUIfont,
				"Press [Escape] again to leave the game", spriteBatch);
		TextUtilitis.renderCenter(centerX, centerY + 5, normalGUIfont,
				"(All progress will be lost!)", spriteBatch);
		TextUtilitis.renderCenter(centerX, centerY - 35, normalGUIfont,
				"Press [Space] to return to the game", spriteBatch);
		spriteBatch.end();

	}

	/**
	 * Fills the whole screen with black at the given alpha using standard alpha blending; an alpha
	 * of 0 draws nothing. A new ShapeRenderer is created and disposed on each call.
	 */
	private void renderTransarentDarkBackground(SpriteBatch spriteBatch,
			OrthographicCamera hudCamera, float alpha) {
		if (alpha != 0){
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			ShapeRenderer shapeRenderer = new ShapeRenderer();
			shapeRenderer.setProjectionMatrix(hudCamera.combined);
	
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
	
			shapeRenderer.setColor(new Color(0, 0, 0, alpha));
			shapeRenderer.rect(0, 0, Settings.width, Settings.height);
			shapeRenderer.end();
			shapeRenderer.dispose();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}

	/**
	 * Draws one gradient rectangle across the world width, starting 640 pixels below the top of
	 * the world and half the world's height tall.
	 */
	private void renderSky() {
		Color color1 = new Color(0.5f, 0.7f, 1f, 1f);
		Color color2 = Color.BLACK;
		ShapeRenderer shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(mainCamera.combined);

		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

		// ShapeRenderer's colours run bottom-left, bottom-right, top-right, top-left, so the sky
		// is light blue at the bottom and black at the top.
		shapeRenderer.rect(0, (int) (worldSizePixels.y - 640),
				(int) worldSizePixels.x, (int) worldSizePixels.y / 2, color1,
				color1, color2, color2);
		shapeRenderer.end();
		shapeRenderer.dispose();
	}

	private void renderDebugInfo() {
		// Draws debug lines in HUD pixels at x = 20, 250 and 1000, spaced 20 pixels apart downward
		// from 100 pixels below the top.
		spriteBatch.setProjectionMatrix(hudCamera.combined);
		spriteBatch.begin();
		debugFont.draw(spriteBatch, "FPS: " + (Gdx.graphics.getFramesPerSecond()),
				20, Settings.height - 100);
		debugFont.draw(spriteBatch, "Player X (units): " + player.getUnitXpos(),
				20, Settings.height - 120);
		debugFont.draw(spriteBatch, "Player Y (units): " + player.getUnitYpos(),
				20, Settings.height - 140);
		debugFont.draw(spriteBatch,
				"Player X (pixels): " + (int) (player.getPixelXpos()), 250,
				Settings.height - 120);
		debugFont.draw(spriteBatch,
				"Player Y (pixels): " + (int) (player.getPixelYpos()), 250,
				Settings.height - 140);
		debugFont.draw(spriteBatch, player.printSensorData(), 20,
				Settings.height - 160);
		debugFont.draw(spriteBatch, "Numbers of physicsparticles: "
				+ physicsParticles.size(), 20, Settings.height - 180);
		debugFont.draw(spriteBatch, "F11 to toggle fullscreen", 1000,
				Settings.height - 100);
		debugFont.draw(spriteBatch, "F1 to toggle audio mute", 1000,
				Settings.height - 120);
		debugFont.draw(spriteBatch, "F2 to toggle in-game HUD", 1000,
				Settings.height - 140);
		debugFont.draw(spriteBatch, "F3 to toggle debug mode", 1000,
				Settings.height - 160);

		spriteBatch.end();
	}

	@Override
	public void dispose() {
		debugFont.dispose();

	}

	private void loadTileMap() {
		tileMap = new TmxMapLoader()
				.load("res/tilemap/tileMap.tmx");

		tileMapRenderer = new OrthogonalTiledMapRenderer(tileMap);

		TiledMapTileLayer layer = (TiledMapTileLayer) tileMap.getLayers()
				.get("forground");
		// World size comes from the layer named "forground"; each tile is 64 pixels, so a 100 by
		// 50 tile layer gives a 6400 by 3200 pixel world.
		worldSizeUnits = new Vector2(layer.getWidth(), layer.getHeight());
		worldSizePixels = new Vector2(layer.getWidth() * 64,
				layer.getHeight() * 64);
		worldFixtures = new Fixture[(int) worldSizeUnits.x][(int) worldSizeUnits.y];

		// A single static body at the origin holds one fixture per non-empty cell; those fixtures
		// are kept in worldFixtures by cell.
		staticTileMapB2Dbody = world.createBody(Box2Dutilitis.createBodyDef(0,
				0, BodyDef.BodyType.StaticBody));
		// create the tiledMap fixtures
		for (int j = 0; j < layer.getHeight(); j++) {
			for (int i = 0; i < layer.getWidth(); i++) {
				TiledMapTileLayer.Cell cell = layer.getCell(i, j);
				if (cell != null && cell.getTile() != null) {
					// Each tile becomes a 64 by 64 chain-shape box centred on its cell, so cell
					// (2, 3) is centred at (160, 224).
					worldFixtures[i][j] = staticTileMapB2Dbody
							.createFixture(Box2Dutilitis
									.createChainShapeBoxFixture(64f, 64f,
											(i + 0.5f) * 64f,
											(j + 0.5f) * 64f));
				}
			}
		}

		// generate randomized ore
		TiledMapUtilities.randomizeMap(tileMap);

	}

	private void createWorldBoundingBox() {
		// Adds four box fixtures to one static body placed around the world area.
		Body bb = world.createBody(Box2Dutilitis.createBodyDef(0, 0, BodyDef.BodyType.StaticBody));
		bb.createFixture(Box2Dutilitis.createBoxFixture(worldSizePixels.x / 2,
				10, worldSizePixels.x / 2, -10));
		bb.createFixture(Box2Dutilitis.createBoxFixture(worldSizePixels.x / 2,
				10, worldSizePixels.x / 2, worldSizePixels.y * 2 + 10));
		bb.createFixture(Box2Dutilitis.createBoxFixture(10, worldSizePixels.y
				* 2, worldSizePixels.x + 10, 10));
		bb.createFixture(Box2Dutilitis.createBoxFixture(10, worldSizePixels.y
				* 2, -10, 10));
	}

	private void createClounds() {
		clouds = new ArrayList<Cloud>();

		// Each cloud is placed at random: x from 512 pixels left of the world to 512 pixels past
		// its right edge, and y from 400 pixels below the top of the world upward by up to half
		// the world's height.
		for (int i = 0; i < NUMBER_OF_CLOUDS; i++) {
			float margin = 512;
			float x = (float) (-margin + Math.random()
					* (worldSizePixels.x + 2.0f * margin));
			float y = (float) (worldSizePixels.y - 400 + Math.random()
					* worldSizePixels.y / 2.0);
			clouds.add(new Cloud(x, y));
		}

	}
}
