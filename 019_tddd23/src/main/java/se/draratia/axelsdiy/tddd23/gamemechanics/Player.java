/*
 * Runs one mining vehicle as a Box2D dynamic body with three sensor fixtures, moving it through a
 * tiled map and breaking tiles in it. handleInput turns gamepad and keyboard input into the
 * control axes, spends fuel, and applies a force and a leaning torque. update reads those axes and
 * the sensors to drive the particle effects, temperature and dig timers, and removes a tile once a
 * timer passes the drill's dig time. render draws the vehicle, the crack overlays and the key
 * hints from the state update left behind. kill starts an explosion once, and readyToEnd reports
 * when that explosion has finished.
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
import se.draratia.axelsdiy.tddd23.states.PlayState;
import se.draratia.axelsdiy.tddd23.utilities.BetterParticleEffect;
import se.draratia.axelsdiy.tddd23.utilities.Box2Dutilitis;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TiledMapUtilities;

public class Player {

    /**
     * Target lean in radians at full horizontal input: handleInput aims for MAX_LEAN_ANGLE *
     * -input, so holding right (1) aims for -0.2 rad.
     */
    private static final float MAX_LEAN_ANGLE = 0.2f;
    /**
     * Used both as the box fixture size and as the distance of each sensor fixture from the body
     * centre.
     */
    private static final int PLAYER_SIZE = 20;
    public static final int PLAYER_SPRITE_SHEET_SIZE = 4;
    /**
     * update scales dig timers onto crack frames 0..CRACK_SPRITE_SHEET_SIZE-1, which is 0..9.
     */
    public static final int CRACK_SPRITE_SHEET_SIZE = 10;



    /**
     * Used as a sign multiplier in spawnPhysicsParticle, so debris spawns on the side opposite the
     * facing direction.
     */
    public static final int FACING_RIGHT = 1;
    public static final int FACING_LEFT = -1;

    private Body body;
    /**
     * Registered with the contact listener. The down sensor gates all digging, and left or right
     * digging also needs down to be active.
     */
    private Sensor down;
    private Sensor left;
    private Sensor right;


    // player particles
    private BetterParticleEffect exhaust;
    /**
     * Its intensity follows the hull damage percentage, set in update every frame.
     */
    private BetterParticleEffect damageSmoke;
    private BetterParticleEffect thruserDown;
    private BetterParticleEffect thruserLeft;
    private BetterParticleEffect thruserRight;
    /**
     * Started only by kill. It is updated and drawn even after death so that readyToEnd can wait
     * for it to complete.
     */
    private ParticleEffect explosion;

    /**
     * Each timer counts frames spent pushing into a tile, and a tile is removed once its timer
     * exceeds digTime. They reset to 0 on upward thrust, when that direction's input is released,
     * and after any tile is removed.
     */
    private int digDownTimer = 0;
    private int digRightTimer = 0;
    private int digLeftTimer = 0;
    /**
     * Overwritten from the drill speed on every update, so 16 only holds before the first update.
     */
    private int digTime = 16;
    private int crackRightIndex = 0;
    private int crackLeftIndex = 0;
    private int crackDownIndex = 0;
    private int facingDirection = FACING_RIGHT;

    /**
     * Indexed [tileX][tileY]; removeTile destroys the entry's fixture on staticTileMapB2Dbody.
     */
    private Fixture[][] worldFixtures;
    private Body staticTileMapB2Dbody;
    private TiledMap tileMap;

    // equipment
    private FuelTank fueltank;
    private Engine engine;
    private Thrusters thrusters;
    private Hull hull;
    private CargoBay cargoBay;
    private Drill drill;
    private Radiator radiator;
    private Wallet wallet;

    // sprites
    private Sprite arrowLeft;
    private Sprite arrowUp;
    private Sprite arrowDown;
    private Sprite arrowRight;

    /**
     * Hint countdown: each frame a key is held decrements its arrow, and the arrow is drawn while
     * its counter is nonzero. So after 90 held frames that arrow disappears, and any analog stick
     * input above 0.1 zeroes all four at once.
     */
    private static final int ARROW_KEY_TIMER = 90;
    private int showLeftArrow = ARROW_KEY_TIMER;
    private int showRightArrow = ARROW_KEY_TIMER;
    private int showUpArrow = ARROW_KEY_TIMER;
    private int showDownArrow = ARROW_KEY_TIMER;

    private TextureRegion[][] playerSprites;
    private TextureRegion[][] crackSprites;

    /**
     * Recomputed on every update from the body position and shared with render and removeTile.
     */
    private int miningRightTileX = 0;
    private int miningRightTileY = 0;

    private int miningLeftTileX = 0;
    private int miningLeftTileY = 0;

    private int miningDownTileX = 0;
    private int miningDownTileY = 0;

    /**
     * Reset at the start of every handleInput. The keyboard sets exactly ±1, which overrides
     * whatever the gamepad summed for that axis.
     */
    private float leftrightColtrolAxes = 0;
    private float updownControlAxes = 0;

    private OreDictionary ores;
    /**
     * Static, so it is shared across Player instances; the constructor sets it back to true.
     */
    private static boolean movmentEnabled = true;


    private PhysicsParticlePool physicsParticles;
    private World world;

    /**
     * currentTemperature moves 0.5% of the gap toward targetTemperature each update and is floored
     * at 20.
     */
    private float currentTemperature = 20;
    private float targetTemperature = 20;
    private float temperatureFolowSpeed = 0.005f;

    /**
     * Random altitude between -800 and -720, below which getAltitudeBreaking returns noise instead
     * of the real altitude.
     */
    private int altitudeMeterBreakPoint = (int)(-800 + Math.random()* 80);

    private boolean dead = false;

    /**
     * Static so it can be read through getEndGameData without a Player reference; kill replaces
     * the default reason.
     */
    private static EndGameData endGameData;


    public Player(float x, float y,
                  World world, TiledMap tileMap,
                  Fixture[][] worldFixtures,
                  Body staticTileMapB2Dbody,
                  MyContactListener contactListener,
                  PhysicsParticlePool physicsParticles){

        // Stored for use after construction: world for spawning debris, and the fixture table,
        // static tile body and map for removing tiles.
        this.physicsParticles = physicsParticles;
        this.world = world;
        this.worldFixtures = worldFixtures;
        this.staticTileMapB2Dbody = staticTileMapB2Dbody;
        this.tileMap = tileMap;

        body = world.createBody(Box2Dutilitis.createBodyDef(x*64, y*64, BodyDef.BodyType.DynamicBody));
        body.createFixture(Box2Dutilitis.createBoxFixture(PLAYER_SIZE, PLAYER_SIZE));

        // make the physics sensors
        down = new Sensor();
        left = new Sensor();
        right = new Sensor();

        // Sensors are offset by PLAYER_SIZE along one axis: (0,-size) below, (-size,0) left and
        // (size,0) right. The sensor id is stored as fixture user data so the contact listener can
        // match fixtures to sensors.
        body.createFixture(Box2Dutilitis.createSensorFixture(PLAYER_SIZE*0.3f, PLAYER_SIZE*0.3f, 0, -PLAYER_SIZE))
                .setUserData(down.getId());
        body.createFixture(Box2Dutilitis.createSensorFixture(PLAYER_SIZE*0.3f, PLAYER_SIZE*0.3f, -PLAYER_SIZE, 0))
                .setUserData(left.getId());
        body.createFixture(Box2Dutilitis.createSensorFixture(PLAYER_SIZE*0.3f, PLAYER_SIZE*0.3f, PLAYER_SIZE, 0))
                .setUserData(right.getId());

        contactListener.addSensor(down);
        contactListener.addSensor(left);
        contactListener.addSensor(right);

        this.playerSprites = Res.getTexture("res/sprites/digger.png", PLAYER_SPRITE_SHEET_SIZE);
        this.crackSprites = Res.getTexture("res/sprites/cracks.png", CRACK_SPRITE_SHEET_SIZE);

        this.thruserDown = new BetterParticleEffect("res/effects/thrusterDown.p");
        this.thruserLeft = new BetterParticleEffect("res/effects/thrusterLeft.p");
        this.thruserRight = new BetterParticleEffect("res/effects/thrusterRight.p");
        this.exhaust = new BetterParticleEffect("res/effects/exhaust.p");
        this.damageSmoke = new BetterParticleEffect("res/effects/damageSmoke.p");
        this.explosion = new ParticleEffect();
        this.explosion.load(Gdx.files.internal("res/effects/explosion.p"), Gdx.files.internal("res/effects"));


        // Exhaust starts active, and damage smoke starts at zero intensity until update sets it
        // from the hull.
        exhaust.setActive(true);
        damageSmoke.setActive(true);
        damageSmoke.setIntencity(0);


        // load the player keyboard interaction hint sprites
        arrowLeft = Res.getSprite("res/sprites/GUIs.png", 8,5,0);
        arrowUp = Res.getSprite("res/sprites/GUIs.png", 8,5,1);
        arrowDown = Res.getSprite("res/sprites/GUIs.png", 8,5,2);
        arrowRight = Res.getSprite("res/sprites/GUIs.png", 8,5,3);

        // Every equipment part starts fresh for each new Player.
        ores = new OreDictionary();
        drill = new Drill();
        fueltank = new FuelTank();
        engine = new Engine();
        thrusters = new Thrusters();
        hull = new Hull();
        cargoBay = new CargoBay();
        radiator = new Radiator();
        wallet = new Wallet();

        // Needed because the static flag outlives any single Player.
        movmentEnabled = true;

        endGameData = new EndGameData(this, "The player choose to end the game");
    }


    /**
     * Runs even when input is ignored for lack of fuel or disabled movement. In that case both
     * axes stay 0, the vertical axis is clamped to -0.01, and the force and corrective torque are
     * still applied.
     */
    public void handleInput(){

        // Checked before the fuel and movement gate, so K can end the game at any time.
        if(KeybordAdapter.keyWasPressed(Keys.K))
        {
            System.out.println("Kill!");
            kill("You pressed [K] to kill the vehicle");
        }


        this.updownControlAxes = 0;
        this.leftrightColtrolAxes = 0;


        if(fueltank.getFuelStatusProcentage() > 0 && movmentEnabled) {
            // gamepad input
            updownControlAxes = -GamepadAdapter.getAxis(2);
            leftrightColtrolAxes = GamepadAdapter.getAxis(3);
            updownControlAxes += -GamepadAdapter.getAxis(0);
            leftrightColtrolAxes += GamepadAdapter.getAxis(1);

            // Upward analog input spends thruster fuel on each frame it is held and cancels every
            // dig in progress.
            if (updownControlAxes > 0.1) {
                // flying up resets the digging timers
                digLeftTimer = 0;
                digRightTimer = 0;
                digDownTimer = 0;
                fueltank.useFuel(thrusters.getFuelConsumption());
            }

            if (Math.abs(leftrightColtrolAxes) > 0.1) {
                fueltank.useFuel(engine.getFuelConsumption());
            }

            // Any analog input above the deadzone hides all four hints immediately.
            if (Math.abs(updownControlAxes) > 0.1 || Math.abs(leftrightColtrolAxes) > 0.1) {
                showRightArrow = 0;
                showLeftArrow = 0;
                showUpArrow = 0;
                showDownArrow = 0;
            }

            // keyboard input
            if (KeybordAdapter.isKeyDown(Keys.DPAD_DOWN) ||
                    KeybordAdapter.isKeyDown(Keys.S)) {
                // Keyboard down overrides the gamepad value and only counts down its own hint.
                updownControlAxes = -1;
                if(showDownArrow != 0){
                    showDownArrow--;
                }
            }


            if (KeybordAdapter.isKeyDown(Keys.DPAD_UP) ||
                    KeybordAdapter.isKeyDown(Keys.W)) {
                updownControlAxes = 1;
                // flying up resets the digging timers
                digLeftTimer = 0;
                digRightTimer = 0;
                digDownTimer = 0;
                fueltank.useFuel(thrusters.getFuelConsumption());

                if(showUpArrow != 0){
                    showUpArrow--;
                }
            }

            if (KeybordAdapter.isKeyDown(Keys.DPAD_LEFT) ||
                    KeybordAdapter.isKeyDown(Keys.A)) {
                // Each held horizontal key spends engine fuel for that frame.
                leftrightColtrolAxes = -1;
                fueltank.useFuel(engine.getFuelConsumption());
                if(showLeftArrow != 0){
                    showLeftArrow--;
                }
            }

            if (KeybordAdapter.isKeyDown(Keys.DPAD_RIGHT) ||
                    KeybordAdapter.isKeyDown(Keys.D)) {
                leftrightColtrolAxes = 1;
                fueltank.useFuel(engine.getFuelConsumption());
                if(showRightArrow != 0){
                    showRightArrow--;
                }
            }

        }

        // we are no longer pushing down
        if(updownControlAxes  >= -0.5){
            digDownTimer = 0;
        }

        // The left timer survives only while horizontal input is below -0.5, and the right timer
        // only above 0.5. An input of 0.3 therefore resets both.
        if(leftrightColtrolAxes >= -0.5){
            digLeftTimer = 0;
        }

        if(leftrightColtrolAxes <= 0.5){
            digRightTimer = 0;

        }
        // Thrust scales with altitude: at altitude 150 the multiplier is 1 - 150/300 = 0.5, and at
        // 300 it is 0. Above 300 it turns negative, so upward input pushes down, and below
        // altitude 0 it is capped at 1.
        float altitudeMultiplyer = 1 - ((getAltitude() / 300f));

        if(altitudeMultiplyer > 1){
            altitudeMultiplyer = 1;
        }

        // Down input can only pull with -0.01 of thruster power. Full-strength down input has
        // already been used above to keep the down dig timer alive.
        updownControlAxes = (float) Math.max( updownControlAxes, -0.01);

        // apply force and torque
        body.applyForceToCenter(new Vector2(leftrightColtrolAxes * engine.getPower(), updownControlAxes * thrusters.getPower() * altitudeMultiplyer),true);

        // hard coded corrective forces...
        float tragetAngle = MAX_LEAN_ANGLE * -leftrightColtrolAxes;
        body.applyTorque((tragetAngle - body.getAngle()*0.9f) - (body.getAngularVelocity() * 0.2f) , true );
    }



    // ----------------------------------------------------------- main update loop
    public void update(float deltaTime){



        // The explosion follows the vehicle before it starts, so it goes off wherever the vehicle
        // dies.
        explosion.setPosition(getPixelXpos(), getPixelYpos());
        explosion.update(deltaTime);

        thruserDown.update(getPixelXpos(), getPixelYpos() - 30, body.getAngle(), deltaTime, true);
        thruserLeft.update(getPixelXpos() - 10 , getPixelYpos(), body.getAngle(), deltaTime, true);
        thruserRight.update(getPixelXpos() + 10 , getPixelYpos(), body.getAngle(), deltaTime, true);

        // Side thrusters show only while the down sensor is inactive. The thruster on the side
        // opposite the movement fires.
        thruserDown.setActive(updownControlAxes > 0.1);
        thruserRight.setActive(leftrightColtrolAxes < -0.1 && !down.activated());
        thruserLeft.setActive(leftrightColtrolAxes > 0.1  && !down.activated());

        exhaust.setActive(down.activated());
        // Read every frame, so a drill change takes effect on the dig in progress.
        digTime = getDrill().getDrillSpeed();

        // Random debris on about 10% of frames while grounded and moving faster than 2 units per
        // second.
        if(down.activated() && body.getLinearVelocity().len() > 2){
            if(Math.random() < 0.10f ){
                spawnPhysicsParticle();
            }
        }

        updateTemperature();

        // Places the exhaust 25 pixels behind the vehicle on the side it faces away from.
        if (facingDirection == FACING_RIGHT){
            exhaust.update(getPixelXpos() - 25, getPixelYpos() - 10, body.getAngle(), deltaTime, true);
        }
        else {
            exhaust.update(getPixelXpos() + 25, getPixelYpos() - 10, body.getAngle(), deltaTime, true);
        }

        damageSmoke.update(getPixelXpos(), getPixelYpos(), body.getAngle(), deltaTime, true);
        damageSmoke.setIntencity(hull.getDamageProcentage());

        // reposition key indicators
        float tileSize = 64;
        arrowLeft.setPosition(getPixelXpos() - 1.5f * tileSize, getPixelYpos() + 1 * tileSize);
        arrowUp.setPosition(getPixelXpos() - 0.5f * tileSize, getPixelYpos() + 2 * tileSize);
        arrowDown.setPosition(getPixelXpos() - 0.5f * tileSize, getPixelYpos() + 1 * tileSize);
        arrowRight.setPosition(getPixelXpos() + 0.5f * tileSize, getPixelYpos() + 1 * tileSize);

        // Uses the timers from the previous frame: frame = timer*9/digTime, truncated. With
        // digTime 16 and timer 8 that is 4.5, so frame 4, and the index stays within 0..9 while
        // timer ≤ digTime.
        crackRightIndex = (int) ((digRightTimer * (CRACK_SPRITE_SHEET_SIZE-1)) / ((float) digTime) );
        crackLeftIndex = (int) ((digLeftTimer * (CRACK_SPRITE_SHEET_SIZE-1) ) / ((float) digTime) );
        crackDownIndex = (int) ((digDownTimer * (CRACK_SPRITE_SHEET_SIZE-1) ) / ((float) digTime) );


        // The 0.5 threshold keeps the last facing while the vehicle is nearly still.
        if(body.getLinearVelocity().x > 0.5f){
            facingDirection = FACING_RIGHT;
        }
        else if(body.getLinearVelocity().x < -0.5f){
            facingDirection = FACING_LEFT;
        }


        // get target world tile indexes
        miningDownTileX = (int) getUnitXpos();
        miningDownTileY = (int) (getUnitYpos()-0.8);

        miningLeftTileX = (int) (getUnitXpos()-0.8);
        miningLeftTileY = (int) (getUnitYpos());

        miningRightTileX = (int) (getUnitXpos()+0.8);
        miningRightTileY = (int) (getUnitYpos());



        // Needs down sensor contact and a tile the drill can break. Debris spawns on every frame
        // after the first, and with digTime 16 the tile goes on the 17th consecutive frame.
        if(down.activated()  && (!TiledMapUtilities.isUnbreakable(miningDownTileX, miningDownTileY, tileMap, drill))) {

            if(digDownTimer != 0){
                spawnPhysicsParticle();
            }

            digDownTimer++;

            if(digDownTimer > digTime){
                digDownTimer = 0;
                removeTile(miningDownTileX, miningDownTileY);
            }
        }

        // Side digging also needs the down sensor, so it only happens while grounded.
        if(left.activated() &&
                down.activated() &&
                ( !TiledMapUtilities.isUnbreakable(miningLeftTileX, miningLeftTileY, tileMap, drill))) {

            if(digLeftTimer != 0){
                spawnPhysicsParticle();
            }

            digLeftTimer++;

            if(digLeftTimer > digTime){
                digLeftTimer = 0;
                removeTile(miningLeftTileX, miningLeftTileY);
            }
        }

        if(right.activated() &&
                down.activated() &&
                ( !TiledMapUtilities.isUnbreakable(miningRightTileX, miningRightTileY, tileMap, drill))) {

            if(digRightTimer != 0){
                spawnPhysicsParticle();
            }

            digRightTimer++;

            if(digRightTimer > digTime){
                digRightTimer = 0;
                removeTile(miningRightTileX, miningRightTileY);
            }
        }

        // Checked after digging; kill ignores any call after the first.
        if(hull.getDamageProcentage() > 100){
            kill("Your vehicle was compleatly destroyed after recieving to much damage");
        }

        if(fueltank.getFuelStatusLiters() <= 0.1){
            kill("You are completly out of fuel");
        }

        // Downward digging takes priority: once it has run two frames, side timers are cleared on
        // every frame.
        if(digDownTimer > 1){
            digRightTimer = 0;
            digLeftTimer = 0;
        }
    }




    /**
     * Opens and closes its own batch with the camera's combined matrix. Vehicle, cracks and hints
     * are drawn only while alive, while the explosion is drawn every frame.
     */
    public void render(SpriteBatch spriteBatch, OrthographicCamera camera) {



        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();


        if(!dead) {
            exhaust.render(spriteBatch);

            thruserDown.render(spriteBatch);
            thruserLeft.render(spriteBatch);
            thruserRight.render(spriteBatch);

            TextureRegion vTextureRegion;

            // Row 0 or row 2 of the sprite sheet is chosen by facing direction.
            if(facingDirection == FACING_RIGHT) {
                vTextureRegion = playerSprites[0][0];
            }
            else{
                vTextureRegion = playerSprites[2][0];
            }

            Sprite vehicleSprite = new Sprite(vTextureRegion);

            float angle = (float)Math.toDegrees(body.getAngle());

            vehicleSprite.setRotation(angle);
            // Sprite position is its lower-left corner, so half the region size is subtracted to
            // centre it on the body.
            vehicleSprite.setPosition(getPixelXpos() - vTextureRegion.getRegionWidth()/2, getPixelYpos() - vTextureRegion.getRegionHeight()/2);
            vehicleSprite.draw(spriteBatch);

            Sprite cracks;

            // draw cracks

            cracks  = new Sprite(crackSprites[0][crackRightIndex]);
            // Cracks are drawn only where the map has a cell, at that tile's pixel origin (tile *
            // 64).
            if((TiledMapUtilities.getCell(miningRightTileX, miningRightTileY, tileMap) != null)) {
                cracks.setPosition(miningRightTileX * 64, miningRightTileY * 64);
                cracks.draw(spriteBatch);
            }

            cracks  = new Sprite(crackSprites[0][crackLeftIndex]);
            if((TiledMapUtilities.getCell(miningLeftTileX, miningLeftTileY, tileMap) != null)) {
                cracks.setPosition(miningLeftTileX * 64, miningLeftTileY * 64);
                cracks.draw(spriteBatch);
            }

            cracks  = new Sprite(crackSprites[0][crackDownIndex]);
            if((TiledMapUtilities.getCell(miningDownTileX, miningDownTileY, tileMap) != null)) {
                cracks.setPosition(miningDownTileX * 64, miningDownTileY * 64);
                cracks.draw(spriteBatch);
            }

            damageSmoke.render(spriteBatch);


            // draw key indicator sprites
            if(showLeftArrow != 0) {arrowLeft.draw(spriteBatch);}
            if(showUpArrow != 0) {arrowUp.draw(spriteBatch);}
            if(showDownArrow != 0) {arrowDown.draw(spriteBatch);}
            if(showRightArrow != 0) {arrowRight.draw(spriteBatch);}

        }

        explosion.draw(spriteBatch);
        spriteBatch.end();
    }

    /**
     * Unit positions map one unit to one tile; the pixel getters scale by 64 pixels per tile.
     */
    public float getUnitXpos(){
        return body.getPosition().x;
    }

    public float getUnitYpos(){
        return body.getPosition().y;
    }

    public float getPixelXpos(){
        return body.getPosition().x * 64f;
    }

    public float getPixelYpos(){
        return body.getPosition().y * 64f;
    }


    public String printSensorData(){


        return new StringBuilder().
                append("Down: ")
                .append(down.activated())
                .append(", Left: ")
                .append(left.activated())
                .append(", Right: ")
                .append(right.activated())
                .toString();
    }

    /**
     * Every hit also shows a red floating "Damage!" text at the vehicle.
     */
    public void damage(float amount){
        hull.damage(amount);
        PlayState.addWorldInfoText(new InfoText(getPixelXpos(), getPixelYpos(), "Damage!", Color.RED, false));
    }

    public Body getPlayerBody(){
        return body;
    }

    public static boolean isMovmentEnabled() {
        return movmentEnabled;
    }

    /**
     * Static, so it affects every Player until the next constructor resets it.
     */
    public static void setMovmentEnabled(boolean movmentEnabled) {
        Player.movmentEnabled = movmentEnabled;
    }

    public Drill getDrill(){
        return drill;
    }

    public FuelTank getFuelTank(){
        return fueltank;
    }

    public Engine getEngine(){
        return engine;
    }

    public Hull getHull(){
        return hull;
    }

    public Thrusters getThrusters(){
        return thrusters;
    }

    public CargoBay getCargoBay(){
        return cargoBay;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public float getTemperature(){
        return currentTemperature;
    }

    /**
     * Guards return quietly when the tile is not solid, is outside the fixture table, or has no
     * fixture, cell or tile. Otherwise it shows the ore name, collects the ore, replaces the tile,
     * refreshes neighbours, destroys the collision fixture and resets all dig timers.
     */
    private void removeTile(int x , int y){


        if(!TiledMapUtilities.checkIfSolid(x, y, tileMap)){
            return;
        }


        Fixture fixture;

        // Out-of-range indices, negative ones included, are caught here and leave the map
        // untouched.
        try{
             fixture = worldFixtures[x][y];
        }catch(ArrayIndexOutOfBoundsException e){
            return;
        }

        if(fixture == null){
            return;
        }


        TiledMapTileLayer.Cell cell = TiledMapUtilities.getCell(x, y, tileMap);


        if(cell == null){
            return;
        }

        TiledMapTile tile = cell.getTile();


        if(tile == null){
            return;
        }


        // Centre of the tile in pixels: tile (3,5) gives (224, 352).
        int textX = x * 64 + 32;
        int textY = y * 64 + 32;

        String oreName = ores.getOreName(tile.getId());

        PlayState.addWorldInfoText(new InfoText(textX, textY, oreName, Color.YELLOW, true));

        // Tile ids 25..55 and 60..63 also play the orb sound.
        if((25 <= tile.getId()
                && tile.getId() <= 55)
                ||
            (60 <= tile.getId()
                && tile.getId() <= 63) ){
            Res.playSound("res/soundEffects/orb.ogg", 0.5f,Res.Soundtype.PLAY_SOUNDEFFECT);
        }

        Ore ore = ores.getOre(tile.getId());

        // Tiles without a matching ore still get removed; only the cargo step is skipped.
        if(ore != null) {
            cargoBay.addItem(ore);
        }

        // set the tile to empty space and update it
        cell.setTile(TiledMapUtilities.getTile(15, tileMap));
        TiledMapUtilities.updateTile(x, y, tileMap);

        // update the adjacent tiles
        TiledMapUtilities.updateTile(x+1, y, tileMap);
        TiledMapUtilities.updateTile(x - 1, y, tileMap);
        TiledMapUtilities.updateTile(x , y+1, tileMap);
        TiledMapUtilities.updateTile(x, y - 1, tileMap);
        // update the current one again
        TiledMapUtilities.updateTile(x, y, tileMap);

        // After this the static tile body no longer collides at that tile.
        staticTileMapB2Dbody.destroyFixture(fixture);

        playRandomDigSound();

        // reset all dig timers
        digDownTimer = 0;
        digLeftTimer = 0;
        digRightTimer  = 0;
    }

    private void playRandomDigSound(){
        // Math.random() is below 1, so index is uniformly 0..3 and exactly one case always plays.
        int index = (int) (Math.random()*4);

        switch (index) {
            case 0:
                Res.playSound("res/soundEffects/stone1.ogg", 0.5f ,Res.Soundtype.PLAY_SOUNDEFFECT);
                break;
            case 1:
                Res.playSound("res/soundEffects/stone2.ogg", 0.5f ,Res.Soundtype.PLAY_SOUNDEFFECT);
                break;
            case 2:
                Res.playSound("res/soundEffects/stone3.ogg", 0.5f ,Res.Soundtype.PLAY_SOUNDEFFECT);
                break;
            case 3:
                Res.playSound("res/soundEffects/stone4.ogg", 0.5f ,Res.Soundtype.PLAY_SOUNDEFFECT);
                break;

        }
    }

    private void spawnPhysicsParticle(){

        float speedAmplitude = 10;

        // Each velocity component is uniform in (-5, 5].
        float xSpeed =  (float) ((speedAmplitude/2 - (Math.random() * speedAmplitude)));
        float ySpeed =  (float) ((speedAmplitude/2 - (Math.random() * speedAmplitude)));

        // Spawns 0.3 units behind the facing direction and 0.1 units above the centre.
        physicsParticles.addNewParticle(getUnitXpos()+(-1*facingDirection * 0.30f),getUnitYpos() + 0.1f, new Vector2(xSpeed,ySpeed), world);
    }


    private void updateTemperature(){

        // target temperature from altitude
        targetTemperature = Math.max(20-((getAltitude() + radiator.getCoolingAmount())/5) ,  0);

        // pressing T to test
        if(KeybordAdapter.isKeyDown(Keys.T)) {
            targetTemperature += 100;
        }


        // this is done just to smooth out the temperature change
        currentTemperature += ((targetTemperature-currentTemperature)* temperatureFolowSpeed);
        // Temperature never reads below 20, even when the target is lower.
        currentTemperature = Math.max(currentTemperature, 20);

    }

    public float getAltitudeBreaking(){
        float altitude = getAltitude();

        if(altitude < altitudeMeterBreakPoint){
           // Uniform noise in [-999, 999) replaces the reading below the break point.
           return (float) (-999 + (Math.random() * 1998));
        }

        return altitude;
    }
    public float getAltitude(){

        // Linear in body y: y = 247 gives -1, and y = 200 gives (200-247)*4-1 = -189.
        float altitude = (getUnitYpos() -247)*4-1;

        return altitude;
    }

    /**
     * Only the first call counts. It stores the reason, marks the vehicle dead, throws 64 debris
     * particles, plays the break sound and starts the explosion.
     */
    private void kill(String reasonStory){

        // already destroyed, keep the running explosion
        if(dead){
            return;
        }

        endGameData = new EndGameData(this, reasonStory);

        dead = true;

        for(int i = 0;i < 64;i++){
            spawnPhysicsParticle();
        }

        Res.playSound("res/soundEffects/break.wav", 0.5f , Res.Soundtype.PLAY_SOUNDEFFECT);

        explosion.start();
    }

    /**
     * Meant for polling: true only after kill and once the explosion effect reports complete.
     */
    public boolean readyToEnd(){
        if(dead && explosion.isComplete()){
            return true;
        }
        return false;
    }

    public static EndGameData getEndGameData(){
        return endGameData;
    }
}
