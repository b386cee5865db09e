/*
 * Drives the player's mining vehicle as a Box2D body on a tile map, converting between body units
 * and pixels at 64 pixels per unit, where one unit is one tile. handleInput reads gamepad axes and
 * keys, spends fuel, and applies a movement force and a leaning torque. update reads the control
 * axes it leaves behind to toggle particle effects, advance the dig timers and remove tiles when a
 * timer runs out. render draws the crack frames and mining tile coordinates that update computed,
 * so each frame should call handleInput, update and render in that order. The dig timers are
 * written by handleInput, update and removeTile alike.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.CargoBay;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Drill;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Engine;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.FuelTank;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Hull;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Thrusters;
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Wallet;
import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.physics.PhysicsParticlePool;
import se.draratia.axelsdiy.tddd23.physics.Sensor;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.states.PlayState;
import se.draratia.axelsdiy.tddd23.utilities.BetterParticleEffect;
import se.draratia.axelsdiy.tddd23.utilities.Box2Dutilitis;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TiledMapUtilities;

public class Player {
	// Constants
	private static final float MAX_LEAN_ANGLE = 0.5f;
	/**
	 * Used both as the body's box size and as the distance of the three sensor fixtures from the
	 * body centre.
	 */
	private static final int PLAYER_SIZE = 20;
	public static final int PLAYER_SPRITE_SHEET_SIZE = 4;
	public static final int CRACK_SPRITE_SHEET_SIZE = 10;
	public static final int FACING_RIGHT = 1;
	public static final int FACING_LEFT = -1;
	
	// Generic
	private Body playerBody;
	private Sensor down;
	private Sensor left;
	private Sensor right;
	private BetterParticleEffect exhaust;
	private BetterParticleEffect damageSmoke;
	private BetterParticleEffect thruserDown;
	private BetterParticleEffect thruserLeft;
	private BetterParticleEffect thruserRight;
	private BetterParticleEffect flyingStones;
	/**
	 * Per-direction frame counters for the current dig; a tile is removed when its counter exceeds
	 * digTime.
	 */
	private int digDownTimer = 0;
	private int digRightTimer = 0;
	private int digLeftTimer = 0;
	/**
	 * With 16, the tile breaks on the 17th consecutive increment, since the check is strictly
	 * greater than.
	 */
	private int digTime = 16;
	private int crackRightIndex = 0;
	private int crackLeftIndex = 0;
	private int crackDownIndex = 0;
	private int facingDirection = FACING_RIGHT;
	/**
	 * Replaced by the constructor argument and indexed as [tileX][tileY] to find the static
	 * fixture of a tile.
	 */
	private Fixture[][] worldFixtures = new Fixture[10][10];
	private Body staticTileMapB2Dbody;
	private TiledMap tileMap;
	
	// Equipment
	private FuelTank fueltank;
	private Engine engine;
	private Thrusters thrusters;
	private Hull hull;
	private CargoBay cargoBay;
	private Drill drill;
	private Wallet wallet;
	
	// Debug tools
	private BitmapFont debugFont;
	
	// GUI related
	private Sprite arrowLeft;
	private Sprite arrowUp;
	private Sprite arrowDown;
	private Sprite arrowRight;
	/**
	 * Each keyboard hint arrow stays visible until its key has been held for this many frames or
	 * until any gamepad axis moves; the counters only count down.
	 */
	private static final int ARROW_KEY_TIMER = 30;
	private int showLeftArrow = ARROW_KEY_TIMER;
	private int showRightArrow = ARROW_KEY_TIMER;
	private int showUpArrow = ARROW_KEY_TIMER;
	private int showDownArrow = ARROW_KEY_TIMER;
	
	// Sprites
	private TextureRegion[][] playerSprites;
	private TextureRegion[][] crackSprites;
	
	// Mining logic
	private int miningRightTileX = 0;
	private int miningRightTileY = 0;
	private int miningLeftTileX = 0;
	private int miningLeftTileY = 0;
	private int miningDownTileX = 0;
	private int miningDownTileY = 0;
	
	// User input
	private float leftrightColtrolAxes = 0;
	private float updownControlAxes = 0;
	
	// Other resources
	private OreDictionary ores;
	
	// Extra, need to be cleaned up
	private static boolean movmentEnabled = true;
	private PhysicsParticlePool physicsParticles;
	private World world;

	public Player(float xpos, float ypos, World world, TiledMap tileMap, Fixture[][] worldFixtures, Body staticTileMapB2Dbody, MyContactListener contactListener,
			PhysicsParticlePool physicsParticles) {
		this.physicsParticles = physicsParticles;
		this.world = world;
		this.worldFixtures = worldFixtures;
		this.staticTileMapB2Dbody = staticTileMapB2Dbody;
		this.tileMap = tileMap;
		playerBody = world.createBody(Box2Dutilitis.createBodyDef(xpos * 64.0f,
				ypos * 64.0f, BodyDef.BodyType.DynamicBody));
		playerBody.createFixture(Box2Dutilitis.createBoxFixture(PLAYER_SIZE,
				PLAYER_SIZE));
		
		// Player sensors
		down = new Sensor();
		left = new Sensor();
		right = new Sensor();
		// Each sensor fixture carries its Sensor id as user data so the contact listener can match
		// contacts to it; down sits below the body, left and right at its sides.
		playerBody.createFixture(Box2Dutilitis.createSensorFixture(6, 6, 0, -PLAYER_SIZE)).setUserData(down.getId());
		playerBody.createFixture(Box2Dutilitis.createSensorFixture(6, 6, -PLAYER_SIZE, 0)).setUserData(left.getId());
		playerBody.createFixture(Box2Dutilitis.createSensorFixture(6, 6, PLAYER_SIZE, 0)).setUserData(right.getId());
		contactListener.addSensor(down);
		contactListener.addSensor(left);
		contactListener.addSensor(right);
		
		// Create the needed resources
		playerSprites = Res.getTexture("res/sprites/digger.png", PLAYER_SPRITE_SHEET_SIZE);
		crackSprites = Res.getTexture("res/sprites/cracks.png", CRACK_SPRITE_SHEET_SIZE);
		thruserDown = new BetterParticleEffect("res/effects/thrusterDown.p");
		thruserLeft = new BetterParticleEffect("res/effects/thrusterLeft.p");
		thruserRight = new BetterParticleEffect("res/effects/thrusterRight.p");
		exhaust = new BetterParticleEffect("res/effects/exhaust.p");
		damageSmoke = new BetterParticleEffect("res/effects/damageSmoke.p");
		flyingStones = new BetterParticleEffect("res/effects/flyingStones.p");
		flyingStones.getEffect().getEmitters().clear();
		flyingStones.setActive(true);
		exhaust.setActive(true);
		damageSmoke.setActive(true);
		// Smoke starts invisible and is driven by hull damage in update.
		damageSmoke.setIntencity(0f);
		debugFont = FontCreator.createFont("res/fonts/arial.ttf", 20, Color.WHITE, 1, 0);
		arrowLeft = Res.getSprite("res/sprites/GUIs.png", 8, 0, 0);
		arrowUp = Res.getSprite("res/sprites/GUIs.png", 8, 0, 1);
		arrowDown = Res.getSprite("res/sprites/GUIs.png", 8, 0, 2);
		arrowRight = Res.getSprite("res/sprites/GUIs.png", 8, 0, 3);
		ores = new OreDictionary();
		drill = new Drill();
		fueltank = new FuelTank();
		engine = new Engine();
		thrusters = new Thrusters();
		hull = new Hull();
		cargoBay = new CargoBay();
		wallet = new Wallet();
		
		
	}
	
	public void handleInput() {
		// Axes are reset on every call so the force stops as soon as input stops, including when
		// fuel runs out or movement is disabled.
		updownControlAxes = 0;
		leftrightColtrolAxes = 0;
		if (fueltank.getFuelStatusProcentage() > 0 && movmentEnabled) {
			// Two pairs of gamepad axes are summed, so either stick can steer.
			updownControlAxes = -GamepadAdapter.getAxis(2);
			leftrightColtrolAxes = GamepadAdapter.getAxis(3);
			updownControlAxes += -GamepadAdapter.getAxis(0);
			leftrightColtrolAxes += GamepadAdapter.getAxis(1);
			
			// Hide the keyboard hint arrows if a controller is used
			if (Math.abs(updownControlAxes) > 0.1 || Math.abs(leftrightColtrolAxes) > 0.1) {
				if (updownControlAxes > 0) {
					fueltank.useFuel(thrusters.getFuelConsumption() * updownControlAxes);
				}
				fueltank.useFuel(engine.getFuelConsumption() * Math.abs(leftrightColtrolAxes));
				showRightArrow = 0;
				showLeftArrow = 0;
				showUpArrow = 0;
				showDownArrow = 0;
			}
			
			// Keys assign rather than add, so a held key overrides the gamepad value on that axis.
			if (KeybordAdapter.isKeyDown(Keys.DOWN) || KeybordAdapter.isKeyDown(Keys.S)) {
				updownControlAxes = -1;
				if (showDownArrow != 0) {
					showDownArrow--;
				}
			}
			
			// Flying up clears all dig timers, so any dig in progress restarts.
			if (KeybordAdapter.isKeyDown(Keys.UP) || KeybordAdapter.isKeyDown(Keys.W)) {
				updownControlAxes = 1;
				digLeftTimer = 0;
				digRightTimer = 0;
				digDownTimer = 0;
				fueltank.useFuel(thrusters.getFuelConsumption());
				if (showUpArrow != 0) {
					showUpArrow--;
				}
			}
			if (KeybordAdapter.isKeyDown(Keys.LEFT) || KeybordAdapter.isKeyDown(Keys.A)) {
				leftrightColtrolAxes = -1;
				fueltank.useFuel(engine.getFuelConsumption());
				if (showLeftArrow != 0) {
					showLeftArrow--;
				}
			}
			if (KeybordAdapter.isKeyDown(Keys.RIGHT) || KeybordAdapter.isKeyDown(Keys.D)) {
				leftrightColtrolAxes = 1;
				fueltank.useFuel(engine.getFuelConsumption());
				if (showRightArrow != 0) {
					showRightArrow--;
				}
			}
		}
		
		// Cancel digging mode if no force is applied by the over engines
		if (updownControlAxes >= -0.5) {
			digDownTimer = 0;
		}
		if (leftrightColtrolAxes >= -0.5) {
			digLeftTimer = 0;
		}
		if (leftrightColtrolAxes <= 0.5) {
			digRightTimer = 0;
		}
		
		// Limit the downward thrust
		updownControlAxes = (float) Math.max(updownControlAxes, -0.01);
		
		playerBody.applyForceToCenter(new Vector2(leftrightColtrolAxes * engine.getPower(), 
				updownControlAxes * thrusters.getPower()), true);
		
		// The torque pulls the angle toward the target and damps it by the current angle and spin.
		// With full right input, angle 0 and no spin, the torque is -0.5.
		float tragetAngle = MAX_LEAN_ANGLE * -leftrightColtrolAxes;
		playerBody.applyTorque(tragetAngle - (playerBody.getAngle() * 0.90F) - (playerBody.getAngularVelocity()*0.2F), true);
	}
	
	public void update(float deltaTime) {
		float xPixel = getUnitXpos() * 64.0f;
		float yPixel = getUnitYpos() * 64.0f;
		
		// Update the thrusters particle effects
		thruserDown.update(xPixel, yPixel - 30, playerBody.getAngle(), deltaTime,  true);
		thruserLeft.update(xPixel - 10, yPixel, playerBody.getAngle(), deltaTime,  true);
		thruserRight.update(xPixel + 10, yPixel, playerBody.getAngle(), deltaTime, true);
		thruserDown.setActive(updownControlAxes > 0.1);
		// The side thrusters only show while airborne, and the effect on the side opposite the
		// motion fires.
		thruserRight.setActive(leftrightColtrolAxes < -0.1 && !down.activated());
		thruserLeft.setActive(leftrightColtrolAxes > 0.1 && !down.activated());
		
		// Update the engine effects
		exhaust.setActive(down.activated());
		flyingStones.update(xPixel, yPixel - 30, playerBody.getAngle(), deltaTime, true);
		// Flip if needed
		if (facingDirection == FACING_RIGHT){
			exhaust.update(xPixel - 25, yPixel - 10, playerBody.getAngle(), deltaTime,  true);
		} else {
			exhaust.update(xPixel + 25, yPixel - 10, playerBody.getAngle(), deltaTime,  true);
		}
		
		// Update damage smoke indicator
		damageSmoke.update(xPixel, yPixel, playerBody.getAngle(), deltaTime,  true);
		damageSmoke.setIntencity(hull.getDamageProcentage());
		
		// Update the location of the movement arrows
		float tileSize = 64.0f;
		arrowLeft.setPosition(this.getPixelXpos() - tileSize * 1.5f, this.getPixelYpos() + tileSize);
		arrowUp.setPosition(this.getPixelXpos() - tileSize * 0.5f, this.getPixelYpos() + tileSize * 2.0f);
		arrowDown.setPosition(this.getPixelXpos() - tileSize * 0.5f, this.getPixelYpos() + tileSize);
		arrowRight.setPosition(this.getPixelXpos() + tileSize * 0.5f, this.getPixelYpos() + tileSize);
		
		// Calculate which frame shall be shown when mining
		crackRightIndex = (int) ((float)((digRightTimer * 9))/digTime);
		crackLeftIndex = (int) ((float)((digLeftTimer * 9))/digTime);
		crackDownIndex = (int) ((float)((digDownTimer * 9))/digTime);
		
		// Change the direction if needed
		if (playerBody.getLinearVelocity().x > 0.5F){
			facingDirection = FACING_RIGHT;
		} else if (playerBody.getLinearVelocity().x < -0.5F){
			facingDirection = FACING_LEFT;
		} 
		
		//TODO Refactor the mining logic
		miningDownTileX = (int) getUnitXpos();
		miningDownTileY = (int) (getUnitYpos() - 0.8);
		miningLeftTileX = (int) (getUnitXpos() - 0.8);
		miningLeftTileY = (int) getUnitYpos();
		miningRightTileX = (int) (getUnitXpos() + 0.8);
		miningRightTileY = (int) getUnitYpos();
		
		// Do the mining
		if (down.activated() && (!TiledMapUtilities.isUnbreakable(miningDownTileX, miningDownTileY, tileMap))){
			if (digDownTimer != 0){
				spawnPhysicsParticle();
			}
			digDownTimer++;
			if (digDownTimer > digTime){
				digDownTimer = 0;
				removeTile(miningDownTileX, miningDownTileY);
			}
		}
		// Side digging also requires the down sensor, so the vehicle cannot dig sideways while
		// airborne.
		if ((left.activated() && down.activated()) && (!TiledMapUtilities.isUnbreakable(miningLeftTileX, miningLeftTileY, tileMap))){
			if (digLeftTimer != 0){
				spawnPhysicsParticle();
			}
			digLeftTimer++;
			if (digLeftTimer > digTime){
				digLeftTimer = 0;
				removeTile(miningLeftTileX, miningLeftTileY);
			}
		}
		if ((right.activated() && down.activated()) && (!TiledMapUtilities.isUnbreakable(miningRightTileX, miningRightTileY, tileMap))){
			if (digRightTimer != 0){
				spawnPhysicsParticle();
			}
			digRightTimer++;
			if (digRightTimer > digTime){
				digRightTimer = 0;
				removeTile(miningRightTileX, miningRightTileY);
			}
		}
		
		// Cancel side dig timer
		if (digDownTimer > 1) {
			digRightTimer = 0;
			digLeftTimer = 0;
		}
	}
	
	/**
	 * Each velocity component is 4 minus a random value in [0,8), giving a value in (-4,4]. The
	 * particle spawns 0.3 units behind the facing direction and 0.1 units up.
	 */
	private void spawnPhysicsParticle(){
		float speedAmplitude = 8;
		float xSpeed = (float) ((speedAmplitude/2f) - (Math.random() * speedAmplitude));
		float ySpeed = (float) ((speedAmplitude/2f) - (Math.random() * speedAmplitude));
		physicsParticles.addNewParticle(getUnitXpos() + (-facingDirection * 0.3f),
										getUnitYpos() + 0.1f,
										new Vector2(xSpeed, ySpeed),
										world);
	}
	
	/**
	 * Effects are drawn first so the vehicle covers them, while smoke and arrows are drawn after
	 * it to stay on top.
	 */
	public void render(SpriteBatch spriteBatch, OrthographicCamera camera) {
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		// Render engines
		exhaust.render(spriteBatch);
		thruserDown.render(spriteBatch);
		thruserLeft.render(spriteBatch);
		thruserRight.render(spriteBatch);
		flyingStones.render(spriteBatch);
		
		// Render the player/vehicle
		TextureRegion vehicleTextureRegion;
		// The sprite sheet row selects the facing: row 0 for right, row 2 for left, always column
		// 0.
		if (facingDirection == FACING_RIGHT) {
			vehicleTextureRegion = playerSprites[0][0];
		} else {
			vehicleTextureRegion = playerSprites[2][0];
		}
		Sprite vehicleSprite = new Sprite(vehicleTextureRegion);
		float angle = (float)Math.toDegrees(playerBody.getAngle());
		vehicleSprite.setRotation(angle);
		// Centres the sprite on the body; the region size is halved with integer division.
		vehicleSprite.setPosition(getPixelXpos() - vehicleTextureRegion.getRegionWidth() / 2, getPixelYpos() - vehicleTextureRegion.getRegionHeight() / 2);
		vehicleSprite.draw(spriteBatch);
		
		// Render crack on mining locations
		Sprite cracks = new Sprite(crackSprites[0][crackRightIndex]);
		if (TiledMapUtilities.getCell(miningRightTileX, miningRightTileY, tileMap) != null){
			cracks.setPosition(miningRightTileX * 64, miningRightTileY * 64);
			cracks.draw(spriteBatch);
		}
		cracks = new Sprite(crackSprites[0][crackLeftIndex]);
		if (TiledMapUtilities.getCell(miningLeftTileX, miningLeftTileY, tileMap) != null){
			cracks.setPosition(miningLeftTileX * 64, miningLeftTileY * 64);
			cracks.draw(spriteBatch);
		}
		cracks = new Sprite(crackSprites[0][crackDownIndex]);
		if (TiledMapUtilities.getCell(miningDownTileX, miningDownTileY, tileMap) != null){
			cracks.setPosition(miningDownTileX * 64, miningDownTileY * 64);
			cracks.draw(spriteBatch);
		}
		
		// Render damage smoke
		damageSmoke.render(spriteBatch);
		
		// Render visual indication arrows for user input
		if (showLeftArrow != 0) {
			arrowLeft.draw(spriteBatch);
		}
		if (showUpArrow != 0) {
			arrowUp.draw(spriteBatch);
		}
		if (showDownArrow != 0) {
			arrowDown.draw(spriteBatch);
		}
		if (showRightArrow != 0) {
			arrowRight.draw(spriteBatch);
		}
		
		// Render debug flag
		if (Settings.debugMode){
			debugFont.draw(spriteBatch, "Debug mode!", getPixelXpos()+50, getPixelYpos());
		}
		spriteBatch.end();
	}
	
	//Getters
	public float getUnitXpos(){
		return playerBody.getPosition().x;
	}
	
	public float getUnitYpos(){
		return playerBody.getPosition().y;
	}
	
	public float getPixelXpos(){
		return playerBody.getPosition().x * 64.0f;
	}
	
	public float getPixelYpos(){
		return playerBody.getPosition().y * 64.0f;	
	}
	
	/**
	 * Formats the contact state of the three sensors as text.
	 */
	public String printSensorData() {
		return "Down: " + down.activated() + ", Left: " + left.activated() + ", Right: " + right.activated();
	}
	
	/**
	 * Applies the damage to the hull and pops a red label at the player's pixel position.
	 */
	public void damage(float amount) {
		hull.damage(amount);
		PlayState.addWorldInfoText(new InfoText(getPixelXpos(), getPixelYpos(), "Damage!", Color.RED, false));
	}

	public Body getPlayerBody() {
		return playerBody;
	}

	public static boolean isMovmentEnabled() {
		return movmentEnabled;
	}

	/**
	 * Affects all players. While disabled, handleInput still cancels dig timers and applies the
	 * levelling torque, but no input force.
	 */
	public static void setMovmentEnabled(boolean movmentEnabled) {
		Player.movmentEnabled = movmentEnabled;
	}

	public Drill getDrill() {
		return drill;
	}

	public FuelTank getFuelTank() {
		return fueltank;
	}

	public Engine getEngine() {
		return engine;
	}

	public Hull getHull() {
		return hull;
	}

	public Thrusters getThrusters() {
		return thrusters;
	}

	public CargoBay getCargoBay() {
		return cargoBay;
	}

	public Wallet getWallet() {
		return wallet;
	}
	
	/**
	 * Returns without any effect, and without resetting the timers, when the tile is not solid,
	 * its index is outside worldFixtures, or its fixture, cell or tile is null. Otherwise it
	 * yields the ore, swaps in tile 0, destroys the collision fixture and resets all dig timers.
	 */
	private void removeTile(int tileX, int tileY){
		if (!TiledMapUtilities.checkIfSolid(tileX, tileY, tileMap))
			return;
		Fixture fixture;
		try {
			fixture = worldFixtures[tileX][tileY];
		} catch (ArrayIndexOutOfBoundsException e){
			return;
		}
		if (fixture == null)
			return;
		TiledMapTileLayer.Cell cell = TiledMapUtilities.getCell(tileX, tileY, tileMap);
		if (cell == null)
			return;
		TiledMapTile tile = cell.getTile();
		if (tile == null)
			return;
		
		// Show the ore name at the center of the tile
		int textX = (64 * tileX) + 32;
		int textY = (64 * tileY) + 32;
		PlayState.addWorldInfoText(new InfoText(textX, textY, ores.getOreName(tile.getId()), Color.YELLOW, true));
		
		// Play fancy sounds
		if (16 < tile.getId() && tile.getId() < 32) {
			Res.playSound("res/soundEffects/orb.ogg", 0.5F, Res.Soundtype.PLAY_SOUNDEFFECT);
		}
		
		// Add ore to player inventory
		Ore ore = ores.getOre(tile.getId());
		// Tiles with no matching ore add nothing to the cargo bay.
		if (ore != null) {
			cargoBay.addItem(ore);
		}
		
		// Remove the tile
		cell.setTile(TiledMapUtilities.getTile(0, tileMap));
		// The broken tile and its four neighbours are refreshed after tile 0 is set.
		TiledMapUtilities.updateTile(tileX, tileY, tileMap);
		TiledMapUtilities.updateTile(tileX + 1, tileY, tileMap);
		TiledMapUtilities.updateTile(tileX - 1, tileY, tileMap);
		TiledMapUtilities.updateTile(tileX, tileY + 1, tileMap);
		TiledMapUtilities.updateTile(tileX, tileY - 1, tileMap);
		TiledMapUtilities.updateTile(tileX, tileY, tileMap);
		// Removing the fixture from the static map body is what lets the vehicle move into the
		// emptied tile.
		staticTileMapB2Dbody.destroyFixture(fixture);
		playRandomDigSound();
		
		// Reset dig timers after tile destroyal
		digDownTimer = 0; 
		digLeftTimer = 0;
		digRightTimer = 0;
	}
	
	private void playRandomDigSound(){
		// Math.random is in [0,1), so the truncated index is 0 to 3 and each stone sound is
		// equally likely.
		int index = (int) ((Math.random() * 4));
		switch (index){
			case 0:
				Res.playSound("res/soundEffects/stone1.ogg", 0.5F, Res.Soundtype.PLAY_SOUNDEFFECT);
				break;
			case 1:
				Res.playSound("res/soundEffects/stone2.ogg", 0.5F, Res.Soundtype.PLAY_SOUNDEFFECT);
				break;
			case 2:
				Res.playSound("res/soundEffects/stone3.ogg", 0.5F, Res.Soundtype.PLAY_SOUNDEFFECT);
				break;
			case 3:
				Res.playSound("res/soundEffects/stone4.ogg", 0.5F, Res.Soundtype.PLAY_SOUNDEFFECT);
				break;
		}
	}
}
