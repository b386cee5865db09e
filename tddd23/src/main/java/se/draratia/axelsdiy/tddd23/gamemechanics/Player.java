/*
 * Models the player's mining vehicle as a Box2D dynamic body carrying three sensor fixtures: one
 * below it, one to the left and one to the right. handleInput turns keyboard and gamepad input
 * into two control axes, charges fuel for them, and pushes the body with a force and a leaning
 * torque. update reads those axes together with the sensors. While the vehicle presses into
 * ground, it counts frames per direction, and when a count passes the drill time it removes that
 * tile, its fixture and any ore, which goes to the cargo bay. update also tracks heat, damage and
 * fuel, and ends the game through kill or Win. Two fields are static, so every instance shares
 * them: movmentEnabled and endGameData, which the game reads after readyToEnd turns true.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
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
import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Radiator;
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
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TiledMapUtilities;

public class Player {
	/**
	 * Used both as the size of the box fixture and as the offset of the down, left and right
	 * sensors from the centre, so changing it moves all three together.
	 */
	private static final int PLAYER_SIZE = 20;
	
	public static final int PLAYER_SPRITE_SHEET_SIZE = 4;
	public static final int CRACK_SPRITE_SHEET_SIZE = 10;
	public static final int FACING_RIGHT = 1;
	public static final int FACING_LEFT = -1;
	private static final float MAX_LEAN_ANGLE = 0.18f;

	
	private Body body;	
	private Sensor down,left,right;
	private BetterParticleEffect exhaust,damageSmoke,thruserDown,thruserLeft,thruserRight;
	private ParticleEffect explosion;

	/**
	 * Frames spent pressing into the tile below, left or right. update increments them, and
	 * handleInput, removeTile and the pulse rule clear them.
	 */
	private int digDownTimer=0,digRightTimer=0,digLeftTimer=0;
	/**
	 * Overwritten from the drill speed at the start of every update, so 16 only holds until the
	 * first update.
	 */
	private int digTime=16;
	/**
	 * Crack frame per direction, computed in update as timer*9/digTime. With digTime 16 and a
	 * timer of 8, 72/16 = 4.5 truncates to frame 4.
	 */
	private int crackRightIndex=0,crackLeftIndex=0,crackDownIndex=0;
	private int facingDirection=FACING_RIGHT;
	/**
	 * Indexed [x][y] in tile coordinates. removeTile looks a fixture up here and destroys it on
	 * staticTileMapB2Dbody.
	 */
	private Fixture[][] worldFixtures;
	private Body staticTileMapB2Dbody;
	private TiledMap tileMap;
	
	private FuelTank fueltank;
	private Engine engine;
	private Thrusters thrusters;
	private Hull hull;  
	private CargoBay cargoBay;
	private Drill drill;
	private Radiator radiator;
	private Wallet wallet;
	
	// Arrows
	private Sprite arrowLeft,arrowUp,arrowDown,arrowRight;
	private static final int ARROW_KEY_TIMER = 90; // Frames, 60 frames in 1 second.
	/**
	 * Each arrow counts down once per frame while its key is held, so it vanishes after 90 held
	 * frames. Any gamepad movement past 0.1 zeroes all four at once, and render draws only those
	 * still non-zero.
	 */
	private int showLeftArrow = ARROW_KEY_TIMER; // this is a timer that segnals how long
	private int showRightArrow = ARROW_KEY_TIMER;// you have to show one of the arrows
	private int showUpArrow = ARROW_KEY_TIMER;	 // to the player.
	private int showDownArrow = ARROW_KEY_TIMER;
	
	// Graphics
	private Sprite playerSpriteRight;
	private Sprite playerSpriteLeft;
	private TextureRegion[][] crackSprites;
	private TextureRegion[][] drillSprites;

	// Details about tha ground belov u.
	private int miningRightTileX = 0;
	private int miningRightTileY = 0;
	private int miningLeftTileX = 0;
	private int miningLeftTileY = 0;
	private int miningDownTileX = 0;
	private int miningDownTileY = 0;
	
	// Input gathered from keybord and gamepad
	private float leftrightColtrolAxes = 0;
	private float updownControlAxes = 0;
	
	private OreDictionary ores;
	/**
	 * Static, so it is shared by every Player. The constructor sets it back to true, and kill and
	 * Win clear it.
	 */
	private static boolean movmentEnabled = true;
	
	private PhysicsParticlePool physicsParticles;
	private World world;
	
	private float currentTemperature = 20;
	private float targetTemperature = 20;
	/**
	 * Fraction of the gap to targetTemperature closed on each updateTemperature call, which gives
	 * a slow exponential approach.
	 */
	private float temperatureFolowSpeed = 0.005f;
	/**
	 * Truncated to an int between -800 and -720 once per Player. getAltitudeBreaking compares
	 * against it.
	 */
	private int altitudeMeterBreakPoint = (int) (-800 + Math.random()*80);
	
	private boolean dead = false;
	/**
	 * Static, so getEndGameData works without an instance. The constructor, kill, quit and Win
	 * overwrite it, and kill, quit and Win only do so while the player is not dead.
	 */
	private static EndGameData endGameData;

	
	/**
	 * Builds the body and sensors, registers the sensors with the contact listener, loads the
	 * sprites and particle effects, creates fresh equipment, and finally resets the shared static
	 * state.
	 */
	public Player(float startX, float startY,World world,TiledMap tileMap,Fixture[][] worldFixtures, Body staticTileMapB2Dbody,MyContactListener contactListener,PhysicsParticlePool physicsParticles){
		this.physicsParticles = physicsParticles;
		this.world = world;
		this.worldFixtures = worldFixtures;
		this.staticTileMapB2Dbody = staticTileMapB2Dbody;
		this.tileMap = tileMap;
		body = world.createBody(Box2Dutilitis.createBodyDef(startX*64.0f, startY*64.0f , BodyDef.BodyType.DynamicBody));
		body.createFixture(Box2Dutilitis.createBoxFixture(PLAYER_SIZE,PLAYER_SIZE));
		
		down = new Sensor();
		left = new Sensor();
		right = new Sensor();
		// Tags each sensor fixture with the id of its Sensor object, the same objects that are
		// registered with the contact listener below.
		Fixture footFixture = body.createFixture(Box2Dutilitis.createSensorFixture(6, 6, 0, -PLAYER_SIZE));
		footFixture.setUserData(this.down.getId());
		Fixture leftFixture = body.createFixture(Box2Dutilitis.createSensorFixture(6, 6, -PLAYER_SIZE, 0));
		leftFixture.setUserData(this.left.getId());
		Fixture rightFixture = body.createFixture(Box2Dutilitis.createSensorFixture(6, 6, PLAYER_SIZE, 0));
		rightFixture.setUserData(this.right.getId());
		
		// Add sensors to contact listener
		contactListener.addSensor(down);
		contactListener.addSensor(left);
		contactListener.addSensor(right);
		
		// Set up graphics
		this.drillSprites = Res.getTexture("res/sprites/digger.png", 8);
		this.crackSprites = Res.getTexture("res/sprites/cracks.png", CRACK_SPRITE_SHEET_SIZE);
		this.playerSpriteRight = Res.getSprite("res/sprites/digger.png",PLAYER_SPRITE_SHEET_SIZE,0,0);
		this.playerSpriteLeft = Res.getSprite("res/sprites/digger.png",PLAYER_SPRITE_SHEET_SIZE,2,0);
		
		this.thruserDown = new BetterParticleEffect("res/effects/thrusterDown.p");
		this.thruserLeft = new BetterParticleEffect("res/effects/thrusterLeft.p");
		this.thruserRight = new BetterParticleEffect("res/effects/thrusterRight.p");
		
		this.exhaust = new BetterParticleEffect("res/effects/exhaust.p");
		this.damageSmoke = new BetterParticleEffect("res/effects/damageSmoke.p");
		this.explosion = new ParticleEffect();
		explosion.load(Gdx.files.internal("res/effects/explosion.p"), Gdx.files.internal("res/effects"));
		// Exhaust runs from the start. Damage smoke is active but at zero intensity until update
		// feeds it the hull damage.
		this.exhaust.setActive(true);
		this.damageSmoke.setActive(true);
		this.damageSmoke.setIntencity(0);
		
		this.arrowLeft = Res.getSprite("res/sprites/GUIs.png", 8, 5, 0);
		this.arrowUp = Res.getSprite("res/sprites/GUIs.png", 8, 5, 1);
		this.arrowDown = Res.getSprite("res/sprites/GUIs.png", 8, 5, 2);
		this.arrowRight = Res.getSprite("res/sprites/GUIs.png", 8, 5, 3);
		
		// Set up the env needed to mine the scary world
		this.ores = new OreDictionary();
		this.drill = new Drill();
		this.fueltank = new FuelTank();
		this.engine = new Engine();
		this.thrusters = new Thrusters();
		this.hull = new Hull();
		this.cargoBay = new CargoBay();
		this.radiator = new Radiator();
		this.wallet = new Wallet();
		
		// Resets static state that an earlier Player's kill or Win may have left disabled, and
		// installs a default quit reason.
		movmentEnabled = true;
		endGameData = new EndGameData(this,"The player choose to end the game");
}
	
	public void handleInput(){    
		// DEBUG comand to destroy the player this avoids boring debug long game starts!
		if(KeybordAdapter.keyWasPressed(Keys.K) && KeybordAdapter.keyWasPressed(Keys.CONTROL_LEFT)){
			kill("You pressed CTRL + K and destroyed your mining machine");
		}
		
		// Reset axes state
		this.updownControlAxes = 0;
		this.leftrightColtrolAxes = 0;
		
		// With an empty tank or movement disabled, both axes stay at zero, so no force is applied
		// beyond the torque that levels the body.
		if(fueltank.getFuelStatusProcentage() > 0 && movmentEnabled){
			// Get data from gamepad
			this.updownControlAxes = -GamepadAdapter.getAxis(2);
			this.leftrightColtrolAxes = GamepadAdapter.getAxis(3);
			this.updownControlAxes += GamepadAdapter.getAxis(0);
			this.leftrightColtrolAxes += GamepadAdapter.getAxis(1);
			
			// If player have used gamepad do not show arrow graphics.
			if(Math.abs(updownControlAxes)> 0.1 || Math.abs(leftrightColtrolAxes)> 0.1){
				if(updownControlAxes > 0){
					fueltank.useFuel(thrusters.getFuelConsumption() * updownControlAxes);
				}
				fueltank.useFuel(engine.getFuelConsumption() * Math.abs(leftrightColtrolAxes));
				showRightArrow = 0;
				showLeftArrow = 0;
				showUpArrow = 0;
				showDownArrow = 0;
			}
			
			// Get data from keybord
			if(KeybordAdapter.isKeyDown(Keys.DOWN) || KeybordAdapter.isKeyDown(Keys.S)){
				this.updownControlAxes = -1;
				if(showDownArrow !=0){showDownArrow--;}
			}
			if(KeybordAdapter.isKeyDown(Keys.UP) || KeybordAdapter.isKeyDown(Keys.W)){
				this.updownControlAxes = 1;
				// Zero out dig timers
				digLeftTimer = 0;
				digRightTimer = 0;
				digDownTimer = 0;
				fueltank.useFuel(thrusters.getFuelConsumption());
				if(showUpArrow !=0){showUpArrow--;}
			}
			if(KeybordAdapter.isKeyDown(Keys.LEFT) || KeybordAdapter.isKeyDown(Keys.A)){
				this.leftrightColtrolAxes = -1;
				this.fueltank.useFuel(engine.getFuelConsumption());
				if(showLeftArrow !=0){showLeftArrow--;}
			}
			if(KeybordAdapter.isKeyDown(Keys.RIGHT) || KeybordAdapter.isKeyDown(Keys.D)){
				this.leftrightColtrolAxes = 1;
				this.fueltank.useFuel(engine.getFuelConsumption());
				if(showRightArrow !=0){showRightArrow--;}
			}
			// Whistle Easter Egg.
			if(KeybordAdapter.keyWasPressed(Keys.H)){
				Res.playSound("res/soundEffects/Whistle.wav", 0.2f, Res.Soundtype.PLAY_SOUNDEFFECT);
			}
		}
		
		// If not dig down anymore do this. This will make it look like you dig in pulses.
		if(updownControlAxes >= -0.5){
			digDownTimer = 0;
		}
		if(leftrightColtrolAxes >= -0.5){
			digLeftTimer = 0;
		}
		if(leftrightColtrolAxes <= 0.5){
			digRightTimer = 0;
		}
		
		// Apply control axis.
		// Atmospheric pressure will have an effect on the thruster power, it is very strong at the surface but decreases with altitude.
		float altitudeMultiplyer = 1-(getAltitude()/300);
		// Clamp the altitude multiplyer to at most 1.
		if(altitudeMultiplyer > 1){altitudeMultiplyer = 1;}
		
		// Keyboard DOWN's -1 becomes -0.01 here, after the dig-timer check above has already used
		// the full value. So DOWN mostly drives digging rather than pushing the body down.
		updownControlAxes = (float) Math.max(updownControlAxes, -0.01); // only a tiny downward force is allowed
		
		body.applyForceToCenter(new Vector2(	leftrightColtrolAxes*engine.getPower(),
												updownControlAxes*thrusters.getPower()
												*altitudeMultiplyer), true);
		
		// Apply torque Torget is where the player will be.
		float tragetAngle = MAX_LEAN_ANGLE  * -leftrightColtrolAxes;

		//Torque feedback funktion: F(x) = (a - b*v,x) = (a - v,x,bx)
		body.applyTorque(	tragetAngle-(body.getAngle()*0.9f) - body.getAngularVelocity()*0.2f, true);
	}
	
	
	
	/**
	 * Moves effects to the body, recomputes digTime, heat, crack frames, facing and the three
	 * target tiles, then advances mining and checks the death conditions. It reads the axes and
	 * clears the dig timers last set by handleInput.
	 */
	public void update(float deltaTime){
		// The explosion is only moved while alive, so after death it stays where the vehicle died.
		if(!dead){explosion.setPosition(getPixelXpos(), getPixelYpos());}
		explosion.update(deltaTime);
		
		thruserDown.update(getPixelXpos(), getPixelYpos()-30, body.getAngle(), deltaTime, true);
		thruserLeft.update(getPixelXpos()-10, getPixelYpos(), body.getAngle(), deltaTime, true);
		thruserRight.update(getPixelXpos()+10, getPixelYpos(), body.getAngle(), deltaTime, true);
		// Side thrusters sit opposite the push direction: the right effect shows when moving left.
		// Both are suppressed while the down sensor touches ground.
		thruserDown.setActive(updownControlAxes>0.1);
		thruserRight.setActive(leftrightColtrolAxes<-0.1 && !down.activated());
		thruserLeft.setActive(leftrightColtrolAxes>0.1 && !down.activated());
		exhaust.setActive(down.activated());
		
		// Refreshed every frame, so a drill upgrade changes the dig time immediately.
		this.digTime = getDrill().getDrillSpeed();
		// Spawn touched down art
		if(down.activated() && body.getLinearVelocity().len() > 2 && Math.random() < 0.1f){
			spawnPhysicsParticle();
		}
		
		// Below this line we don't care if the player is dead.
		updateTemperature();
		

		// Exhaust trails 25 pixels behind whichever way the vehicle faces.
		if(facingDirection == FACING_RIGHT){
			exhaust.update(getPixelXpos()-25, getPixelYpos()-10, body.getAngle(), deltaTime, true);
		}else{
			exhaust.update(getPixelXpos()+25, getPixelYpos()-10, body.getAngle(), deltaTime, true);			
		}
		
		damageSmoke.update(getPixelXpos(), getPixelYpos(), body.getAngle(), deltaTime, true);
		damageSmoke.setIntencity(hull.getDamageProcentage());

		// Arrows are laid out in tile sizes around the vehicle: left, down and right one tile
		// above it, and up two tiles above.
		float tileSize = 64;
		
		arrowLeft.setPosition(getPixelXpos()-(tileSize*1.5f), getPixelYpos()+tileSize);
		arrowUp.setPosition(getPixelXpos()-(tileSize*0.5f), getPixelYpos()+(tileSize*2));
		arrowDown.setPosition(getPixelXpos()-(tileSize*0.5f), getPixelYpos()+tileSize);
		arrowRight.setPosition(getPixelXpos()+(tileSize*0.5f), getPixelYpos()+tileSize);		
		
		// Update crack sprite based on timers
		this.crackRightIndex = (int) (((float)(digRightTimer*9)/digTime));
		this.crackLeftIndex = (int) (((float)(digLeftTimer*9)/digTime));
		this.crackDownIndex = (int) (((float)(digDownTimer*9)/digTime));
	
		// The player faces the direction he is flying.
		if(body.getLinearVelocity().x > 0.5f){
			facingDirection = FACING_RIGHT;
		}else if(body.getLinearVelocity().x < -0.5f){
			facingDirection = FACING_LEFT;
		}

		// fine what block he is looking at.
		miningDownTileX = (int)(getUnitXpos());
		miningDownTileY = (int)(getUnitYpos()-0.8);
		
		miningLeftTileX = (int)(getUnitXpos()-0.8);
		miningLeftTileY = (int)(getUnitYpos());
		
		miningRightTileX = (int)(getUnitXpos()+0.8);
		miningRightTileY = (int)(getUnitYpos());
		
		// Artwork, play the zzzzzz sound if drill is being digd
		if(digDownTimer == 6 || digLeftTimer == 6 || digRightTimer == 6){
			int drillLevel = drill.getLevel();
			if(drillLevel == 0 || drillLevel == 1){
				Res.playSound("res/soundEffects/Drill.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
			}
			if(drillLevel == 2 || drillLevel == 3){
				Res.playSound("res/soundEffects/DrillShort.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
			}
			if(drillLevel > 3){
				Res.playSound("res/soundEffects/DrillVeryShort.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
			}
		}
		
		// Power mining code
		if(down.activated() && !TiledMapUtilities.isUnbreakable(miningDownTileX, miningDownTileY, tileMap,drill)){
			if(digDownTimer!=0){
				spawnPhysicsParticle();
			}
			digDownTimer++;
			if(digDownTimer>digTime){
				digDownTimer = 0;
				removeTile(miningDownTileX,miningDownTileY);
			}
		}
		// Side digging also needs the down sensor, so the vehicle must be standing on ground to
		// mine sideways.
		if(left.activated() && down.activated() && !TiledMapUtilities.isUnbreakable(miningLeftTileX, miningLeftTileY, tileMap,drill)){
			if(digLeftTimer!=0){
				spawnPhysicsParticle();
			}
			digLeftTimer++;
			if(digLeftTimer>digTime){
				digLeftTimer = 0;
				removeTile(miningLeftTileX,miningLeftTileY);
			}
		}
		if(right.activated() && down.activated() && !TiledMapUtilities.isUnbreakable(miningRightTileX, miningRightTileY, tileMap,drill)){
			if(digRightTimer!=0){
				spawnPhysicsParticle();
			}
			digRightTimer++;
			if(digRightTimer>digTime){
				digRightTimer = 0;
				removeTile(miningRightTileX,miningRightTileY);
			}
		}
		
		// Handle death of the player.
		if(getTemperature() > 112){
			kill("Your mining machine overheated and got destroyed");
		}
		if(hull.getDamageProcentage() > 100){
			kill("Your mining machine recieved to much damage");
		}
		// Running dry only kills once the vehicle is grounded, so it can still fall after the tank
		// empties.
		if(fueltank.getFuelStatusProcentage() == 0 && down.activated()){
			kill("You ran out of fuel");
		}
		
		// Work arount for powerdrill mining shoud also stop decrasing the timer.
		if(digDownTimer>1){
			digRightTimer = 0;
			digLeftTimer = 0; 
		}					
		
	}
	
	/**
	 * Opens and closes its own batch with the camera's matrix, so it must not be called while that
	 * batch is already begun. After death only the explosion is drawn.
	 */
	public void render(SpriteBatch spriteBatch, OrthographicCamera camera){
		spriteBatch.setProjectionMatrix(camera.combined);

		spriteBatch.begin();
		
		if(!dead){
			exhaust.render(spriteBatch);		
			thruserDown.render(spriteBatch);
			thruserLeft.render(spriteBatch);
			thruserRight.render(spriteBatch);
			
			TextureRegion vehicleTextureRegion;
			TextureRegion drillTextureRegion;
			
			// This is items to render
			if(facingDirection == FACING_RIGHT){
				vehicleTextureRegion = playerSpriteRight;
				// Drill frame index 3 plus the drill level. The first index is 0 when facing
				// right, 1 when facing left, and 2 while digging down.
				drillTextureRegion = drillSprites[0][3+getDrill().getLevel()];
			}else{
				vehicleTextureRegion = playerSpriteLeft;
				drillTextureRegion = drillSprites[1][3+getDrill().getLevel()];
			}
			if(digDownTimer>1){
				drillTextureRegion = drillSprites[2][3+getDrill().getLevel()];
			}
			// Fresh sprites per frame keep the rotation and origin set below off the stored
			// sprites.
			Sprite vehicleSprite = new Sprite(vehicleTextureRegion);
			Sprite drillSprite = new Sprite(drillTextureRegion);
			
			// Rotate player graphics to match the body's current angle.
			float angle =  (float) Math.toDegrees(body.getAngle());
			vehicleSprite.setRotation(angle);
			// Centres the vehicle on the body position.
			vehicleSprite.setPosition(getPixelXpos()-vehicleTextureRegion.getRegionWidth()/2, getPixelYpos()-vehicleTextureRegion.getRegionHeight()/2);	
			vehicleSprite.draw(spriteBatch);
			
			// Rotate drill grpahics too
			if(facingDirection == FACING_RIGHT){
				// Each origin cancels the position offset, as in x+20 with origin -20, so the
				// drill rotates about the body centre along with the vehicle.
				drillSprite.setOrigin(-20, 20);
				drillSprite.setRotation(angle);
				drillSprite.setPosition(getPixelXpos()+20, getPixelYpos()-20);			
			}else{
				drillSprite.setOrigin(52, 20);
				drillSprite.setRotation(angle);
				drillSprite.setPosition(getPixelXpos()-52, getPixelYpos()-20);							
			}
			if(digDownTimer>1){
				drillSprite.setOrigin(16, 61);
				drillSprite.setRotation(angle);
				drillSprite.setPosition(getPixelXpos()-16, getPixelYpos()-61);									
			}
			drillSprite.draw(spriteBatch);
			
			// If the player is digging right or left draw right and left cracks.
			Sprite cracks = new Sprite(crackSprites[0][crackRightIndex]);
			// A crack is drawn at a target tile only when that tile has a cell.
			if(TiledMapUtilities.getCell(miningRightTileX, miningRightTileY, tileMap) != null){
				cracks.setPosition(miningRightTileX*64,miningRightTileY*64);
				cracks.draw(spriteBatch);
			}
			cracks = new Sprite(crackSprites[0][crackLeftIndex]);
			if(TiledMapUtilities.getCell(miningLeftTileX, miningLeftTileY, tileMap) != null){
				cracks.setPosition(miningLeftTileX*64,miningLeftTileY*64);
				cracks.draw(spriteBatch);
			}
				
			// Set datails and render cracks just below the drill as usual.
			cracks = new Sprite(crackSprites[0][crackDownIndex]);
			if(TiledMapUtilities.getCell(miningDownTileX, miningDownTileY, tileMap) != null){
				cracks.setPosition(miningDownTileX*64,miningDownTileY*64);
				cracks.draw(spriteBatch);
			}
			damageSmoke.render(spriteBatch);
			
			// Fake GUI stuff
			if(showLeftArrow!=0){arrowLeft.draw(spriteBatch);}
			if(showUpArrow!=0){arrowUp.draw(spriteBatch);}
			if(showDownArrow!=0){arrowDown.draw(spriteBatch);}
			if(showRightArrow!=0){arrowRight.draw(spriteBatch);}
			
		}
		// Explotion particleeffect draw each frame.
		explosion.draw(spriteBatch);
		
		spriteBatch.end();
	}
	
	/**
	 * Unit positions are Box2D metres, one per tile, and the pixel versions scale them by 64.
	 */
	public float getUnitXpos(){
		return body.getPosition().x;
	}
	public float getUnitYpos(){
		return body.getPosition().y;
	}
	
	public float getPixelXpos(){
		return body.getPosition().x*64.0f;
	}
	public float getPixelYpos(){
		return body.getPosition().y*64.0f;
	}

	public String printSensorData(){
		String print = "Down: " + down.activated() + ", Left: " + left.activated() + ", Right: " + right.activated();
		return print;
	}

	
	/**
	 * Shows a red floating "Damage!" at the vehicle. update kills once hull damage passes 100%.
	 */
	public void damage(float amount){
		hull.damage(amount);
		PlayState.addWorldInfoText(new InfoText(getPixelXpos(), getPixelYpos(), "Damage!", Color.RED,false));
	}
	
	public Body getPlayerBody(){
		return body;
	}
	
	public static boolean isMovmentEnabled() {
		return movmentEnabled;
	}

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

	public Radiator getRadiator() {
		return radiator;
	}

	public Wallet getWallet() {
		return wallet;
	}

	public float getTemperature() {
		return currentTemperature;
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////// Other Funktions//////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	
	private void removeTile(int x, int y){
		// Return if tile is not solid
		if(!TiledMapUtilities.checkIfSolid(x, y, tileMap)){ 
			return; 
		}
		Fixture fixture;
		try{
			fixture = worldFixtures[x][y];
		}catch(ArrayIndexOutOfBoundsException e){
			return;
		}
		// Return if no fixcture
		if(fixture == null){ 
			return; 
		}
		
		TiledMapTileLayer.Cell cell = TiledMapUtilities.getCell(x, y, tileMap);
		// Return if no cell
		if(cell == null){ 
			return; 
		}
		TiledMapTile tile = cell.getTile(); 
		if(tile == null){ 
			return;
			}

		// Charged before the ore and cargo handling, and even when the cargo bay is full.
		fueltank.useFuel(1); // Mining a block costs fuel.
				
		// Create text if block in q can drop something usefull
		int textX = x*64+32;
		int textY = y*64+32;
		String oreName = ores.getOreName(tile.getId());
		
		// Play sound if the player mined an orb.
		if((25 <= tile.getId() && tile.getId() <= 55) || (60 <= tile.getId() && tile.getId() <= 63)){
			Res.playSound("res/soundEffects/orb.ogg", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
		}
		
		Ore ore = ores.getOre(tile.getId());
		if(ore != null){	
			// If the player found the grait treasure game end, win!
			if(ore.getId() == 45){
				Win("You found the Grait Treasure!");
			}
			if(cargoBay.addItem(ore) == false){
				// item could not be added
				PlayState.addWorldInfoText(new InfoText(textX, textY, "Cargo bay is full", Color.RED, true));
			}else{
				PlayState.addWorldInfoText(new InfoText(textX, textY, oreName, Color.YELLOW, true));
			}
		}
		
		// The mined cell is given tile 15 from the map, then its neighbours are refreshed so their
		// images match the new hole. (x, y) is refreshed both before and after its neighbours.
		cell.setTile(TiledMapUtilities.getTile(15, tileMap));
		
		// Update the selected block to get new tile id's but also update that blocks nighbbores
		// to get the coracht tile image.
		TiledMapUtilities.updateTile(x, y, tileMap);
		TiledMapUtilities.updateTile(x+1, y, tileMap);
		TiledMapUtilities.updateTile(x-1, y, tileMap);
		TiledMapUtilities.updateTile(x, y+1, tileMap);
		TiledMapUtilities.updateTile(x, y-1, tileMap);
		TiledMapUtilities.updateTile(x, y, tileMap);
		
		// Delete fixture from world and B2Dbody.
		this.staticTileMapB2Dbody.destroyFixture(fixture);
		
		// All dig progress restarts after any tile is removed.
		digDownTimer = 0;
		digLeftTimer = 0;
		digRightTimer = 0;
	}
	

	private void spawnPhysicsParticle(){
		float speedAmplitude = 13;
		// Each speed component is uniform in (-6.5, 6.5]. The spawn point sits 0.3 units behind
		// the facing direction and 0.1 units up.
		float xSpeed = (float) (speedAmplitude/2 - (Math.random()*speedAmplitude));
		float ySpeed = (float) (speedAmplitude/2 - (Math.random()*speedAmplitude));
		
		physicsParticles.addNewParticle(getUnitXpos()+(-facingDirection*0.3f), getUnitYpos()+0.1f, new Vector2(xSpeed, ySpeed),world);
	}
	
	private void updateTemperature(){
		// Deeper is hotter, and the target never drops below zero before cooling. At altitude -400
		// the target is 20 + 80 = 100, and a cooling amount of 30 makes it 70.
		targetTemperature = Math.max((20 - getAltitude()/5),0);
		targetTemperature -= radiator.getCoolingAmount();
		
		if(KeybordAdapter.isKeyDown(Keys.T) && Settings.debugMode){
			targetTemperature += 100;
		}
		
		// Closes 0.5% of the gap per call and never drops below 20. update destroys the vehicle
		// once this passes 112.
		currentTemperature += (targetTemperature-currentTemperature)*temperatureFolowSpeed;
		currentTemperature = Math.max(currentTemperature,20);
	}
	
	/**
	*	Gives you a alstitude around the triple mount hevres, will deliver 
	*   en other number if you are bellow the alstitude - BreaksPoint.
	* 
	**/
	public float getAltitudeBreaking(){
		// Below altitudeMeterBreakPoint it returns a fresh random value in [-999, 999) on every
		// call instead of the real altitude.
		float altitude = getAltitude();
		if(altitude < altitudeMeterBreakPoint){
			return (float) (-999+ (Math.random()*1998));
		}else{
			return altitude;
		}
	}
	public float getAltitude(){
		// Four altitude units per tile, with row 247 giving -1. Row 257 gives 39, and row 200
		// gives -189.
		float altitude = ((getUnitYpos()-247)*4)-1;
		return altitude;
	}
	
	private void kill(String gameOverReason){
		// The dead flag makes this run once: it records the reason, disables movement, bursts 64
		// particles and starts the explosion that readyToEnd waits for.
		if(!dead){
			endGameData = new EndGameData(this, gameOverReason);
			dead = true;
			
			// Death code
			movmentEnabled = false;
			for(int i = 0; i < 64; i++){
				spawnPhysicsParticle();
			}
			explosion.start();
			Res.playSound("res/soundEffects/Explosion.wav", 1, Res.Soundtype.PLAY_SOUNDEFFECT);
		}
	}
	
	public void quit(String gameOverReason){
		// Only records the reason. It does not set dead, so readyToEnd is unaffected.
		if(!dead){endGameData = new EndGameData(this, gameOverReason);}
	}
	
	private void Win(String gameOverReason){
		// Like kill, it marks the vehicle dead and stops movement, but it passes true to
		// EndGameData and starts no explosion or sound.
		if(!dead){
			endGameData = new EndGameData(this, gameOverReason,true);
			dead = true;
			movmentEnabled = false;
			}		
	}
	
	public boolean readyToEnd(){
		// Requires both death and a finished explosion, so the game can end only after the effect
		// has played out.
		if(dead && explosion.isComplete()){
			return true;
		}else{
			return false;
		}
	}
	
	public static EndGameData getEndGameData(){
		return endGameData;
	}
	
	
	
}
