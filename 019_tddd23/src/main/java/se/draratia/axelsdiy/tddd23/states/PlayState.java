/*
 * Runs the main in-game screen. It builds a Box2D world from the "forground" layer of a Tiled map,
 * walls the world in, scatters clouds, and places a player and four buildings that all share the
 * world, the player and one contact listener. Each update ages info texts, reads input, and
 * advances clouds, particles, HUD and buildings; physics, player, camera and collision damage
 * advance only while no exit warning is shown. Rendering runs back to front, from sky to tiles,
 * actors, heat tint, HUD, GUIs, texts, fade and a loading label. The first 150 frames show
 * "Loading..." before a fade-in, and a finished fade-out switches the game state.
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
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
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
import se.draratia.axelsdiy.tddd23.utilities.Res.Soundtype;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;
import se.draratia.axelsdiy.tddd23.utilities.TiledMapUtilities;

public class PlayState extends GameState {
	//Physisc
	private World world;
	/**
	 * Viewport measured in Box2D units: screen size divided by 64, the pixel size of one tile.
	 */
	private OrthographicCamera b2ddebugCamera;
	private BitmapFont debugFont;
	private static final int  NUMBER_OF_CLOUDS = 40;
	
	//Entities
	private Player player;
	
	//World
	private TiledMap tileMap;
	/**
	 * Map size in tiles; worldSizePixels is the same size times 64.
	 */
	private Vector2 worldSizeUnits;
	private Vector2 worldSizePixels;
	private OrthogonalTiledMapRenderer tileMapRenderer;
	private ArrayList<Cloud> clouds;
	/**
	 * Replaced in loadTileMap by an array sized to the map, indexed [x][y]; a slot stays null
	 * where the tile layer has no tile.
	 */
	private Fixture[][] worldFixtures = new Fixture[10][10];
	/**
	 * Single static body that owns every tile fixture.
	 */
	private Body staticTileMapB2Dbody;

	private CameraController cameraController;
	private MyContactListener contactListener;
	
	//Buildings
	private Building fuelStation;
	private Building repairShop;
	private Building market;
	private Building upgradeShop;
	
	//Particles
	private PhysicsParticlePool physicsParticles;

	//GUI
	private MainHUD hud;
	/**
	 * While true, physics, player, camera and damage cooldown stand still and player movement is
	 * disabled.
	 */
	private boolean exitWarningAcive = false;
	/**
	 * Static so the static add methods can reach them; each constructor replaces both lists,
	 * dropping texts left by an earlier PlayState.
	 */
	private static ArrayList<InfoText> worldInfoTexts;
	private static ArrayList<InfoText> hudInfoTexts;
	private Texture exitWarningTexture;
	private BitmapFont largeGUIfont;
	private BitmapFont normalGUIfont;
	
	//Misc
	private int playerDamageCooldown = 0; // counts number off frame before new damage is possible
	/**
	 * Counts update calls; 150 marks the end of the loading period.
	 */
	private long frameConter = 0;


	/**
	 * Order matters: loadTileMap sets the world size and tile fixtures that the bounding box,
	 * clouds, player and camera controller all read, and the player must exist before its body
	 * goes to the contact listener and before the buildings are built.
	 */
	protected PlayState(GameStateManager gameStateManager) {
		super(gameStateManager);

		//Info texts
		worldInfoTexts = new ArrayList<InfoText>();
		hudInfoTexts = new ArrayList<InfoText>();

		//other
		exitWarningTexture = Res.getTexture("res/sprites/exitwarning.png");
		largeGUIfont = Res.getStandardGUIfont(30);
		normalGUIfont = Res.getStandardGUIfont(22);

		//Physics 
		world = new World(new Vector2(0,-10), true); //Create physics world (gravity -10), allow sleeping
		hud = new MainHUD();
		contactListener = new MyContactListener();
		world.setContactListener(contactListener);		
		b2ddebugCamera = new OrthographicCamera();
		b2ddebugCamera.setToOrtho(false, Settings.width/64f, Settings.height/64f);  

		debugFont = FontCreator.createFont("res/fonts/arial.ttf", 20, Color.WHITE, 1, 0);

		loadTileMap();
		createWorldBoundingBox();
		createClounds();
		physicsParticles = new PhysicsParticlePool();
		player = new Player(21f, 249f, world, tileMap, worldFixtures, staticTileMapB2Dbody, contactListener, physicsParticles);
		// The listener is given the player body, and update later asks it for
		// playerDamageDetected.
		contactListener.setPlayerBody(player.getPlayerBody());

		cameraController = new CameraController((int) worldSizePixels.x, (int) worldSizePixels.y, player.getPixelXpos(), player.getPixelYpos(), mainCamera);

		fuelStation = new FuelStation(21, world, player, contactListener);
		repairShop = new RepairShop(88, world, player, contactListener);
		market = new MiningMarket(53, world, player, contactListener);
		upgradeShop = new UpgradeShop(119, world, player, contactListener);

		
		GamepadAdapter.check();
	}

	/**
	 * Three modes. With the exit warning shown, SPACE closes it and ESC starts the fade-out. With
	 * any building GUI open, ESC or gamepad button 3 closes the GUI. Otherwise the same keys open
	 * the warning.
	 */
	@Override
	public void handleInput() {
		player.handleInput();
		
		if(exitWarningAcive){
			if(KeybordAdapter.keyWasPressed(Keys.SPACE)){
				exitWarningAcive = false;
				Player.setMovmentEnabled(true);
				Res.playSound("res/soundEffects/button17.wav", 0.1f, Soundtype.PLAY_SOUNDEFFECT);
				KeybordAdapter.pressedReset();
			}
			if(KeybordAdapter.keyWasPressed(Keys.ESCAPE)){
				Res.playSound("res/soundEffects/button17.wav", 0.1f, Soundtype.PLAY_SOUNDEFFECT);

				fadeOut();
			}
		}else{
			boolean anyGUIsOpen;
			// All four GUIs are tested together, and a close request closes all four, not just the
			// open one.
			anyGUIsOpen = fuelStation.getGUI().isActive() || repairShop.getGUI().isActive() || market.getGUI().isActive() || upgradeShop.getGUI().isActive();

			if(anyGUIsOpen){
				if(KeybordAdapter.keyWasPressed(Keys.ESCAPE) || GamepadAdapter.getButton(3) ){
					fuelStation.getGUI().closeGUI();
					repairShop.getGUI().closeGUI();
					market.getGUI().closeGUI();
					upgradeShop.getGUI().closeGUI();
				}

			}else{
				if(KeybordAdapter.keyWasPressed(Keys.ESCAPE) || GamepadAdapter.getButton(3)){
					exitWarningAcive = true;
					Player.setMovmentEnabled(false);
					Res.playSound("res/soundEffects/button17.wav", 0.1f, Soundtype.PLAY_SOUNDEFFECT);
				}
			}	
		}
	
		// The switch waits until the loading period is over and the fade-out is done; the fade-out
		// starts from ESC in the warning or from update once player.readyToEnd is true.
		if(frameConter > 150 && fadeOutCompleted()){
			gameStateManager.setState(512312);
		}
	}

	@Override
	public void update(float deltaTime) {
		frameConter++;
		// Equality makes fadeIn start once, on the 150th update.
		if(frameConter == 150){
			fadeIn();
		}

		// Each text is updated, then removed from its list once it reports dead.
		for(int i=0; i<worldInfoTexts.size(); i++){
			InfoText infoText = worldInfoTexts.get(i);
			infoText.update();
			if(infoText.isDead()){
				worldInfoTexts.remove(i);
			}
		}

		for(int i=0; i<hudInfoTexts.size(); i++){
			InfoText infoText = hudInfoTexts.get(i);
			infoText.update();
			if(infoText.isDead()){
				hudInfoTexts.remove(i);
			}
		}

		// Input is read before anything moves, so opening or closing the warning affects this same
		// frame.
		handleInput();
		
		for(Cloud cloud : clouds){ 
			cloud.update(worldSizePixels.x);
		}

		physicsParticles.update();
		hud.update(deltaTime, player);

		fuelStation.update(deltaTime);
		repairShop.update(deltaTime);
		market.update(deltaTime);
		upgradeShop.update(deltaTime);

		// Clouds, particles, HUD and buildings keep updating behind the warning; only this block
		// pauses.
		if(!exitWarningAcive){
			// 6 velocity and 2 position iterations per step.
			world.step(deltaTime, 6, 2);
			player.update(deltaTime);
			cameraController.updateCameraPositions(mainCamera, b2ddebugCamera, player.getPixelXpos(), player.getPixelYpos());

			// Decrementing before the check spaces hits exactly 60 updates apart: a hit sets 60,
			// and 60 updates later the counter reaches 0 and the next contact can deal damage
			// again.
			if(playerDamageCooldown>0){
				playerDamageCooldown--;
			}
			if(contactListener.playerDamageDetected()){
				if(playerDamageCooldown == 0){
					Res.playSound("res/soundEffects/metal.ogg", 0.3f, Soundtype.PLAY_SOUNDEFFECT);
					// Damage grows with speed; at a speed of 5 units per second the player takes
					// 15.
					player.damage(3 * player.getPlayerBody().getLinearVelocity().len());
					playerDamageCooldown = 60;
				}
			}
		}

		// fadeOut is called on every update while the player stays ready to end.
		if(player.readyToEnd()){
			fadeOut();
		}
		updateFade();
	}

	@Override
	public void render() {
		// Only the colour buffer is cleared; each layer below paints over the previous one.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		renderSky();

		//Render clouds first
		spriteBatch.setProjectionMatrix(mainCamera.combined);
		spriteBatch.begin();
		for(Cloud cloud: clouds){ 
			cloud.redner(spriteBatch);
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
		
		// Tint alpha is temperature/200 minus 0.05: 100 gives 0.45, and 10 or below gives 0.
		// libGDX Color clamps alpha to 0..1, so 210 and above is fully opaque.
		float heatFade = (player.getTemperature()/200f)-0.05f;
		Color upperHeatColor = new Color(0.6f,0.3f,0.1f,heatFade);
		Color lowerHeatColor = new Color(0.4f,0.1f,0,heatFade);
		renderCollorFade(upperHeatColor, lowerHeatColor); //Display heat
		
		// HUD, GUIs and warning use hudCamera, so they stay fixed on screen while the map scrolls.
		hud.render(spriteBatch, hudCamera);
		
		fuelStation.renderGUI(spriteBatch, hudCamera);
		repairShop.renderGUI(spriteBatch, hudCamera);
		market.renderGUI(spriteBatch, hudCamera);
		upgradeShop.renderGUI(spriteBatch, hudCamera);
		
		if(exitWarningAcive){
			renderExitWarning(spriteBatch, hudCamera);
		}

		// World texts use mainCamera and move with the map; HUD texts after them stay put.
		spriteBatch.setProjectionMatrix(mainCamera.combined);
		spriteBatch.begin();
		for(InfoText infoText : worldInfoTexts){ 
			infoText.render(spriteBatch);
		}
		spriteBatch.end();

		spriteBatch.setProjectionMatrix(hudCamera.combined);
		spriteBatch.begin();
		for(InfoText infoText : hudInfoTexts){ 
			infoText.render(spriteBatch);
		}
		spriteBatch.end();

		if(Settings.debugMode){
			renderDebugInfo();
		}
		// Drawn after everything but the loading label, so the fade covers the whole scene.
		renderFade();
		
		spriteBatch.setProjectionMatrix(hudCamera.combined);
		spriteBatch.begin();
		if(frameConter < 150){
			TextUtilitis.renderCenter(Settings.width/2, Settings.height/2, debugFont, "Loading...", spriteBatch);
		}
		spriteBatch.end();
	}

	/**
	 * Lists belong to the most recently built PlayState, and any code can queue a text without
	 * holding a reference to it.
	 */
	public static void addWorldInfoText(InfoText infoText){
		worldInfoTexts.add(infoText);
	}

	public static void addHUDinfoText(InfoText infoText){
		hudInfoTexts.add(infoText);
	}
	
	/**
	 * Dims the screen at half opacity, then draws the texture at twice its size. Offsetting by its
	 * own width and height centres it, and the text lines are placed relative to that centre.
	 */
	private void renderExitWarning(SpriteBatch spriteBatch, OrthographicCamera hudCamera){
		renderTransarentDarkBackground(spriteBatch, hudCamera, new Color(0,0,0, 0.5f));
		int tX = Settings.width/2;
		int tY = Settings.height/2;
		spriteBatch.begin();
		spriteBatch.setProjectionMatrix(hudCamera.combined);
		spriteBatch.draw(exitWarningTexture, tX-exitWarningTexture.getWidth(), tY-exitWarningTexture.getHeight(), 
			exitWarningTexture.getWidth() * 2, exitWarningTexture.getHeight() * 2);
		TextUtilitis.renderCenter(tX, tY+80, largeGUIfont, "Exit to main menu", spriteBatch);
		TextUtilitis.renderCenter(tX, tY+25, normalGUIfont, "Press [Escape] again to leave the game", spriteBatch);
		TextUtilitis.renderCenter(tX, tY+5, normalGUIfont, "(All progress will be lost!)", spriteBatch);
		TextUtilitis.renderCenter(tX, tY-35, normalGUIfont, "Press [Space] to return to the game", spriteBatch);
		spriteBatch.end();
	}

	/**
	 * A ShapeRenderer is made and disposed on every call. The gradient starts 640 pixels below the
	 * map top and is 20% of the map height tall, light at the bottom edge and dark at the top. For
	 * a 6400-pixel map it spans y 5760 to 7040.
	 */
	@Override
	protected void renderSky(){
		ShapeRenderer shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(mainCamera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.rect(0, (int) (worldSizePixels.y-640), (int) worldSizePixels.x,
				(int) worldSizePixels.y *0.2f, Settings.LIGHT_SKY_COLOR, Settings.LIGHT_SKY_COLOR, Settings.DARK_SKY_COLOR, Settings.DARK_SKY_COLOR);
		shapeRenderer.end();
		shapeRenderer.dispose();
	}

	/**
	 * The left column shows player, particle and FPS values; the column at x=1000 lists hotkeys.
	 */
	private void renderDebugInfo(){
		spriteBatch.setProjectionMatrix(hudCamera.combined);
		spriteBatch.begin();
		debugFont.draw(spriteBatch, "FPS: " + Gdx.graphics.getFramesPerSecond(), 20, Settings.height - 100);
		debugFont.draw(spriteBatch, "Player X (units): " + player.getUnitXpos(), 20, Settings.height - 120);
		debugFont.draw(spriteBatch, "Player Y (units): " + player.getUnitYpos(), 20, Settings.height - 140);
		debugFont.draw(spriteBatch, "Player X (pixels): " +(int)player.getPixelXpos(), 250, Settings.height - 120);
		debugFont.draw(spriteBatch, "Player Y (pixels): " + (int) player.getPixelYpos(), 250, Settings.height - 140);
		debugFont.draw(spriteBatch, player.printSensorData(), 20, Settings.height - 160);
		debugFont.draw(spriteBatch, "Numbers of physicsparticles: " +physicsParticles.size(), 20, Settings.height - 180);
		debugFont.draw(spriteBatch, "Player temperature: " +player.getTemperature(), 20, Settings.height - 200);
		//KEYBOARD COMMANDS INFO
		debugFont.draw(spriteBatch, "F11 to toggle fullscreen", 1000, Settings.height - 100);
		debugFont.draw(spriteBatch, "F1 to toggle audio mute", 1000, Settings.height - 120);
		debugFont.draw(spriteBatch, "F2 to toggle in-game HUD", 1000, Settings.height - 140);
		debugFont.draw(spriteBatch, "F3 to toggle debug mode", 1000, Settings.height - 160);
		spriteBatch.end();
	}

	/**
	 * Only debugFont is released here.
	 */
	@Override
	public void dispose() {
		debugFont.dispose();
	}

	
	/**
	 * Each non-empty cell gets a 64x64 chain-box fixture centred on the tile, so tile (2,3) is
	 * centred at (160,224). The fixture is stored at worldFixtures[x][y]. randomizeMap runs only
	 * after all fixtures exist.
	 */
	private void loadTileMap(){
		tileMap = new TmxMapLoader().load("res/tilemap/tileMap.tmx");
		tileMapRenderer = new OrthogonalTiledMapRenderer(tileMap);
		TiledMapTileLayer forgroundLayer = (TiledMapTileLayer) tileMap.getLayers().get("forground");
		worldSizeUnits = new Vector2(forgroundLayer.getWidth(), forgroundLayer.getHeight());
		worldSizePixels = new Vector2(forgroundLayer.getWidth() * 64, forgroundLayer.getHeight() * 64);

		//Create b2d objects
		worldFixtures = new Fixture[(int) worldSizeUnits.x][(int) worldSizeUnits.y];
		staticTileMapB2Dbody = world.createBody(Box2Dutilitis.createBodyDef(0, 0, BodyType.StaticBody));
		for (int y = 0; y < forgroundLayer.getHeight(); y++) {
			for (int x = 0; x < forgroundLayer.getWidth(); x++) {
				Cell cell = forgroundLayer.getCell(x, y);
				if (cell != null) {
					if (cell.getTile() != null) {
						worldFixtures[x][y] = staticTileMapB2Dbody.createFixture(Box2Dutilitis.createChainShapeBoxFixture(
								64f, 64f, ((x + 0.5f) * 64f), ((y + 0.5f) * 64f)));				
					}
				}
			}
		}
		TiledMapUtilities.randomizeMap(tileMap);
	}

	/**
	 * Four static boxes on one body. Their last two arguments place them at y=-10 for the floor,
	 * y=2*height+10 for the ceiling, x=width+10 for the right wall and x=-10 for the left wall.
	 */
	private void createWorldBoundingBox(){
		Body boundingBox = world.createBody(Box2Dutilitis.createBodyDef(0, 0, BodyType.StaticBody));

		boundingBox.createFixture(Box2Dutilitis.createBoxFixture(worldSizePixels.x/2, 10, worldSizePixels.x/2,-10));
		boundingBox.createFixture(Box2Dutilitis.createBoxFixture(worldSizePixels.x/2, 10, worldSizePixels.x/2,worldSizePixels.y*2 + 10));
		boundingBox.createFixture(Box2Dutilitis.createBoxFixture(10, worldSizePixels.y * 1.2f, worldSizePixels.x+10,10));
		boundingBox.createFixture(Box2Dutilitis.createBoxFixture(10, worldSizePixels.y * 2, -10,10));
	}

	/**
	 * x is drawn from 512 pixels past either map edge, so a 6400-wide map gives -512 up to 6912. y
	 * runs from 400 pixels below the top over half the map height.
	 */
	private void createClounds(){
		clouds = new ArrayList<Cloud>();
		for(int i=0; i<NUMBER_OF_CLOUDS; i++){
			float margin = 512;
			float x =(float) (-margin + (Math.random()*(worldSizePixels.x + margin*2)));
			float y = (float) ((worldSizePixels.y - 400) + (Math.random()*(worldSizePixels.y/2)));
			clouds.add(new Cloud(x, y));
		}
	}
}
