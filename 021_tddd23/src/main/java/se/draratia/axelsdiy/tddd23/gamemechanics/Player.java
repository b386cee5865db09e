/*
 * Runs the player's mining vehicle: a Box2D body with three contact sensors, steered by keyboard
 * or gamepad, that drills tiles out of a tiled map while tracking fuel, heat, hull damage and how
 * the game ends. handleInput turns input into forces, fuel use and dig-timer resets. update moves
 * the effects, advances the per-direction dig timers, removes finished tiles and checks the death
 * conditions. render draws the vehicle, drill, crack overlays and arrow hints in one batch,
 * reading the crack indices and mining tile coordinates that update stored. Movement permission
 * and end-game data are static, so every instance shares them and each new Player resets them.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
     * Lean target in radians, the unit of body.getAngle(); full sideways input tilts the body
     * towards this angle.
     */
    private static final float MAX_LEAN_ANGLE = 0.18f;
    /**
     * Half-extent used both for the collision box and for the sensor offsets, so each sensor sits
     * on one edge of the box.
     */
    private static final int PLAYER_SIZE = 20;
    public static final int PLAYER_SPRITE_SHEET_SIZE = 4;
    public static final int CRACK_SPRITE_SHEET_SIZE = 10;

    public static final int FACING_RIGHT = 1;
    public static final int FACING_LEFT = -1;

    private Body body;

    private Sensor down;
    private Sensor left;
    private Sensor right;

    private BetterParticleEffect exhaust;
    private BetterParticleEffect damageSmoke;
    private BetterParticleEffect thruserDown;
    private BetterParticleEffect thruserLeft;
    private BetterParticleEffect thruserRight;
    private ParticleEffect explosion;

    private int digDownTimer = 0;
    private int digRightTimer = 0;
    private int digLeftTimer = 0;
    /**
     * Ticks a tile must be dug before it breaks; update overwrites it every frame with the drill's
     * speed.
     */
    private int digTime = 16;

    private int crackRightIndex = 0;
    private int crackLeftIndex = 0;
    private int crackDownIndex = 0;

    private int facingDirection = FACING_RIGHT;

    /**
     * Indexed [tileX][tileY]; removeTile destroys the entry for a mined tile on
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

    private Sprite arrowLeft;
    private Sprite arrowUp;
    private Sprite arrowDown;
    private Sprite arrowRight;

    /**
     * Frames a direction key must be held before its arrow hint stops drawing; any gamepad input
     * above 0.1 hides all four hints at once.
     */
    private static final int ARROW_KEY_TIMER = 90;
    private int showLeftArrow= ARROW_KEY_TIMER;
    private int showRightArrow= ARROW_KEY_TIMER;
    private int showUpArrow= ARROW_KEY_TIMER;
    private int showDownArrow= ARROW_KEY_TIMER;

    private Sprite playerSpriteRight;
    private Sprite playerSpriteLeft;
    private TextureRegion[][] crackSprites;
    private TextureRegion[][] drillSprites;

    private int miningRightTileX = 0;
    private int miningRightTileY = 0;
    private int miningLeftTileX = 0;
    private int miningLeftTileY = 0;
    private int miningDownTileX = 0;
    private int miningDownTileY = 0;

    private float leftrightColtrolAxes = 0f;
    private float updownControlAxes = 0f;


    private OreDictionary ores;

    /**
     * Static, so a kill or win on one instance blocks input for every Player until the constructor
     * or setMovmentEnabled sets it back.
     */
    private static boolean movmentEnabled = true;


    private PhysicsParticlePool physicsParticles;

    private World world;

    private float currentTemperature = 20f;
    private float targetTemperature = 20f;
    /**
     * Fraction of the gap to the target temperature closed per update, about 0.5% per frame.
     */
    private float temperatureFolowSpeed = 0.005f;

    /**
     * Random threshold in [-800, -720), fixed per instance; below it getAltitudeBreaking returns
     * noise instead of the real altitude.
     */
    private int altitudeMeterBreakPoint = (int) ((-800) + Math.random() * 80);

    private boolean dead = false;

    /**
     * Static, so the last Player built, killed or won decides what getEndGameData returns.
     */
    private static EndGameData endGameData;


    public Player(float xPosInTiles, float yPosInTiles, World world, TiledMap tileMap, Fixture[][] worldFixtures, Body staticTileMapB2Dbody, MyContactListener contactListener, PhysicsParticlePool physicsParticles){

        this.physicsParticles = physicsParticles;
        this.world = world;
        this.worldFixtures = worldFixtures;
        this.staticTileMapB2Dbody = staticTileMapB2Dbody;
        this.tileMap = tileMap;

        body = world.createBody(Box2Dutilitis.createBodyDef(xPosInTiles * 64f, yPosInTiles * 64f, BodyDef.BodyType.DynamicBody));

        body.createFixture(Box2Dutilitis.createBoxFixture(PLAYER_SIZE, PLAYER_SIZE)); // sin egen hitbox

        down = new Sensor();
        left = new Sensor();
        right = new Sensor();

        // Each sensor fixture carries its Sensor's id as user data, which lets the contact
        // listener registered below match contacts to the down, left and right sensors.
        body.createFixture(Box2Dutilitis.createSensorFixture(6f, 6f, 0f, -PLAYER_SIZE)).setUserData(down.getId());
        body.createFixture(Box2Dutilitis.createSensorFixture(6f, 6f, -PLAYER_SIZE, 0f)).setUserData(left.getId());
        body.createFixture(Box2Dutilitis.createSensorFixture(6f, 6f, PLAYER_SIZE, 0f)).setUserData(right.getId());


        contactListener.addSensor(down);
        contactListener.addSensor(left);
        contactListener.addSensor(right);

        drillSprites = Res.getTexture("res/sprites/digger.png", 8);
        crackSprites = Res.getTexture("res/sprites/cracks.png", CRACK_SPRITE_SHEET_SIZE);

        playerSpriteRight = Res.getSprite("res/sprites/digger.png", PLAYER_SPRITE_SHEET_SIZE, 0, 0);
        playerSpriteLeft = Res.getSprite("res/sprites/digger.png", PLAYER_SPRITE_SHEET_SIZE, 2, 0);

        thruserDown = new BetterParticleEffect("res/effects/thrusterDown.p");
        thruserLeft = new BetterParticleEffect("res/effects/thrusterLeft.p");
        thruserRight = new BetterParticleEffect("res/effects/thrusterRight.p");
        exhaust = new BetterParticleEffect("res/effects/exhaust.p");
        damageSmoke = new BetterParticleEffect("res/effects/damageSmoke.p");

        explosion = new ParticleEffect();
        explosion.load(Gdx.files.internal("res/effects/explosion.p"), Gdx.files.internal("res/effects"));

        // Exhaust is switched on here, but update re-sets it every frame to follow the down
        // sensor.
        exhaust.setActive(true);
        damageSmoke.setActive(true);
        damageSmoke.setIntencity(0);

        arrowLeft = Res.getSprite("res/sprites/GUIs.png", 8, 5, 0);
        arrowUp = Res.getSprite("res/sprites/GUIs.png", 8, 5,1);
        arrowDown = Res.getSprite("res/sprites/GUIs.png", 8, 5,2);
        arrowRight = Res.getSprite("res/sprites/GUIs.png", 8, 5,3);

        ores = new OreDictionary();

        drill = new Drill();
        fueltank = new FuelTank();
        engine = new Engine();
        thrusters = new Thrusters();
        hull = new Hull();
        cargoBay = new CargoBay();
        radiator = new Radiator();
        wallet = new Wallet();

        // Resets the static flag, which a kill or win in an earlier game may have left false.
        movmentEnabled = true;

        // Gives getEndGameData a value before any kill or win, so quitting mid-game still has a
        // reason to show.
        endGameData = new EndGameData(this, "The player choose to end the game");

    }

    public void handleInput() {


        if (KeybordAdapter.keyWasPressed(Input.Keys.K)) {
            kill("You pressed [K] and destroyed your mining machine");
        }

        updownControlAxes = 0;
        leftrightColtrolAxes = 0;

        // Input is read only while fuel remains and movement is allowed; otherwise both axes stay
        // zero, yet the dig-timer resets, force and lean torque below still run.
        if (fueltank.getFuelStatusProcentage() > 0 && movmentEnabled) {

            // Gamepad axes 2/3 and 0/1 are added together, so two sticks can combine; keyboard
            // keys below overwrite the sum with a full -1 or 1.
            updownControlAxes = -GamepadAdapter.getAxis(2);
            leftrightColtrolAxes = GamepadAdapter.getAxis(3);

            updownControlAxes += -GamepadAdapter.getAxis(0);

            leftrightColtrolAxes += GamepadAdapter.getAxis(1);


            if(Math.abs(updownControlAxes) > 0.1 || Math.abs(leftrightColtrolAxes) > 0.1)  {
                showRightArrow = 0;
                showLeftArrow = 0;
                showUpArrow = 0;
                showDownArrow = 0;
            }

            if (KeybordAdapter.isKeyDown(Input.Keys.DOWN) || KeybordAdapter.isKeyDown(Input.Keys.S)) {
                updownControlAxes = -1;
                if(showDownArrow != 0){
                    showDownArrow --;
                }
            }

            // Thrusting up cancels all digging progress and burns thruster fuel each frame the key
            // is held.
            if (KeybordAdapter.isKeyDown(Input.Keys.UP) || KeybordAdapter.isKeyDown(Input.Keys.W)) {
                updownControlAxes = 1;
                digLeftTimer = 0;
                digRightTimer = 0;
                digDownTimer = 0;
                fueltank.useFuel(thrusters.getFuelConsumption());
                if(showUpArrow != 0){
                    showUpArrow --;
                }
            }
            if (KeybordAdapter.isKeyDown(Input.Keys.LEFT) || KeybordAdapter.isKeyDown(Input.Keys.A)) {
                leftrightColtrolAxes = -1;
                fueltank.useFuel(engine.getFuelConsumption());
                if(showLeftArrow != 0){
                    showLeftArrow --;
                }
            }

            if (KeybordAdapter.isKeyDown(Input.Keys.RIGHT) || KeybordAdapter.isKeyDown(Input.Keys.D)) {
                leftrightColtrolAxes = 1;
                fueltank.useFuel(engine.getFuelConsumption());
                if(showRightArrow != 0){
                    showRightArrow --;
                }
            }

        }

        // A dig timer survives only while the stick or key pushes firmly (beyond 0.5) in its
        // direction; letting go drops the tile's progress back to zero.
        if (updownControlAxes >= -0.5) {
            digDownTimer = 0;
        }
        if (leftrightColtrolAxes >= -0.5) {
            digLeftTimer = 0;
        }
        if (leftrightColtrolAxes <= 0.5) {
            digRightTimer = 0;
        }


        // Upward thrust weakens with height: at altitude -189 the value is 1.63 and is clamped to
        // 1, at 150 it is 0.5, at 300 it reaches 0 and higher up it is negative.
        float altitudeMultiplyer = 1f - (getAltitude()/ 300);
        if(altitudeMultiplyer > 1){
            altitudeMultiplyer = 1f;
        }

        // Downward input is cut to at most -0.01, so pressing down barely pushes the body down;
        // its main effect is keeping digDownTimer alive. The force is then applied as engine power
        // sideways and altitude-scaled thruster power vertically.
        updownControlAxes = Math.max(updownControlAxes, -0.01f);

        // Applicera egna krafter
        body.applyForceToCenter(new Vector2(leftrightColtrolAxes * engine.getPower() , updownControlAxes * thrusters.getPower() * altitudeMultiplyer), true);

        // Damped spring towards the lean target: the torque grows with the angle error and shrinks
        // with current angle and spin. At rest with full right input the torque is -0.18.
        float tragetAngle = MAX_LEAN_ANGLE * -leftrightColtrolAxes;
        float adjustAngle = tragetAngle - ((body.getAngle()) *0.9f) - ((body.getAngularVelocity()) *0.2f);

        body.applyTorque(adjustAngle, true);

    }

    public void update(float deltaTime) {

        // The explosion follows the vehicle while alive and stays where the vehicle died once
        // dead.
        if(!dead) {
            explosion.setPosition(getPixelXpos(), getPixelYpos());
        }
        explosion.update(deltaTime);

        thruserDown.update(getPixelXpos() , getPixelYpos() - PLAYER_SIZE*1.5f, body.getAngle(), deltaTime, true);
        thruserLeft.update(getPixelXpos() - PLAYER_SIZE/2f , getPixelYpos(), body.getAngle(), deltaTime, true);
        thruserRight.update(getPixelXpos() + PLAYER_SIZE/2f , getPixelYpos(), body.getAngle(), deltaTime, true);

        thruserDown.setActive(updownControlAxes > 0.1);
        // The right-side jet fires when pushing left and the left-side jet when pushing right,
        // both only while the vehicle is off the ground.
        thruserRight.setActive(leftrightColtrolAxes < -0.1 && ! down.activated());
        thruserLeft.setActive(leftrightColtrolAxes > 0.1 && ! down.activated());

        exhaust.setActive(down.activated());

        digTime = getDrill().getDrillSpeed();

        // Driving on the ground faster than 2 units per second throws debris on roughly one frame
        // in ten.
        if(down.activated() && body.getLinearVelocity().len() > 2f && Math.random() < 0.1f){
            spawnPhysicsParticle();
        }

        updateTemperature();

        if(facingDirection == FACING_RIGHT) {
            exhaust.update(getPixelXpos() - PLAYER_SIZE * 1.25f, getPixelYpos() - PLAYER_SIZE / 2f, body.getAngle(), deltaTime, true);
        }else{
            exhaust.update(getPixelXpos() + PLAYER_SIZE * 1.25f, getPixelYpos() - PLAYER_SIZE / 2f, body.getAngle(), deltaTime, true);
        }

        damageSmoke.update(getPixelXpos() , getPixelYpos(), body.getAngle(), deltaTime, true);
        damageSmoke.setIntencity(hull.getDamageProcentage());

        float tileSize = 64;

        arrowLeft.setPosition(getPixelXpos() - tileSize * 1.5f, getPixelYpos() + tileSize);
        arrowUp.setPosition(getPixelXpos() - tileSize * 0.5f, getPixelYpos() + tileSize * 2);
        arrowDown.setPosition(getPixelXpos() - tileSize * 0.5f, getPixelYpos() + tileSize);
        arrowRight.setPosition(getPixelXpos() + tileSize * 0.5f, getPixelYpos() + tileSize);

        /// Tile minning
        crackRightIndex = (int)((float)(digRightTimer * (CRACK_SPRITE_SHEET_SIZE - 1)) / (float)digTime);
        // Maps dig progress onto the crack sheet: index = timer * 9 / digTime. With digTime 16 and
        // a timer of 8, 72 / 16 = 4.5 gives frame 4. Each timer resets once it exceeds digTime, so
        // these reads see at most digTime and the index stays within 0 to 9.
        crackLeftIndex = (int)((float)(digLeftTimer * (CRACK_SPRITE_SHEET_SIZE - 1)) / (float)digTime);
        crackDownIndex = (int)((float)(digDownTimer * (CRACK_SPRITE_SHEET_SIZE - 1)) / (float)digTime);

        // Facing changes only past 0.5 units per second, so a slow drift keeps the last direction.
        if(body.getLinearVelocity().x  > 0.5f){
            facingDirection = FACING_RIGHT;
        }else if(body.getLinearVelocity().x < -0.5f){
            facingDirection = FACING_LEFT;
        }


        //Mining area
        miningDownTileX = (int)(getUnitXpos());
        // One unit is one tile, so probing 0.8 units below or beside the body centre and
        // truncating picks the neighbouring tile.
        miningDownTileY = (int)(getUnitYpos() - 0.8);

        miningLeftTileX = (int)(getUnitXpos() - 0.8);
        miningLeftTileY = (int)(getUnitYpos());

        miningRightTileX = (int)(getUnitXpos() + 0.8);
        miningRightTileY = (int)(getUnitYpos());


        // Debris spawns from the second tick of a dig, not the first; once the timer passes
        // digTime the tile is removed and the timer restarts.
        if (down.activated() && ! TiledMapUtilities.isUnbreakable(miningDownTileX, miningDownTileY, tileMap, drill)) {
            if(digDownTimer != 0){
                spawnPhysicsParticle();
            }
            digDownTimer++;
            if (digDownTimer > digTime) {
                digDownTimer = 0;
                removeTile(miningDownTileX, miningDownTileY);
            }

        }

        // Sideways digging also needs the down sensor, so the vehicle can drill left or right only
        // while standing on something.
        if (left.activated() && down.activated() && ! TiledMapUtilities.isUnbreakable(miningLeftTileX, miningLeftTileY, tileMap, drill)) {
            if(digLeftTimer != 0){
                spawnPhysicsParticle();
            }
            digLeftTimer++;
            if (digLeftTimer > digTime) {
                digLeftTimer = 0;
                removeTile(miningLeftTileX, miningLeftTileY);
            }
        }
        if (right.activated() && down.activated() && ! TiledMapUtilities.isUnbreakable(miningRightTileX, miningRightTileY, tileMap, drill)) {
            if (digRightTimer != 0) {
                spawnPhysicsParticle();
            }
            digRightTimer++;
            if (digRightTimer > digTime) {
                digRightTimer = 0;
                removeTile(miningRightTileX, miningRightTileY);
            }
        }

        // Each death check calls kill, which acts only on the first call, so the first check that
        // fires sets the reason.
        if(getTemperature() > 112){
            kill("Your mining machine owerheated and got destroyed");
        }

        if(hull.getDamageProcentage() > 100){
            kill("Your mining machine was compleatly destroyed after recieving to much damage");
        }

        if(fueltank.getFuelStatusLiters() <= 0.1){
            kill("You are completly out of fuel");
        }

        // Once downward digging is under way, sideways progress is dropped, so only one direction
        // is dug at a time.
        if(digDownTimer > 1){
            digRightTimer = 0;
            digLeftTimer = 0;
        }

    }

    public void render(SpriteBatch spriteBatch, OrthographicCamera camera){

        // The whole draw happens inside one begin/end pair in world coordinates; the explosion is
        // drawn even after death so the game-over blast shows.
        spriteBatch.setProjectionMatrix(camera.combined);

        spriteBatch.begin();



        if(!dead) {
            exhaust.render(spriteBatch);

            thruserDown.render(spriteBatch);
            thruserLeft.render(spriteBatch);
            thruserRight.render(spriteBatch);

            // Rendrerar player
            TextureRegion vehicleTextureRegion;
            // Drill sheet rows are 0 for facing right, 1 for facing left and 2 for digging down;
            // the column is 3 plus the drill level.
            TextureRegion drillTextureRegion;

            if (facingDirection == FACING_RIGHT) {
                vehicleTextureRegion = playerSpriteRight;
                drillTextureRegion = drillSprites[0][3 + getDrill().getLevel()];
            } else {
                vehicleTextureRegion = playerSpriteLeft;
                drillTextureRegion = drillSprites[1][3 + getDrill().getLevel()];
            }

            if (digDownTimer > 1) {
                drillTextureRegion = drillSprites[2][3 + getDrill().getLevel()];
            }

            // New Sprites are built each frame from the chosen regions so rotation and position
            // never touch the shared facing sprites.
            Sprite vehicleSprite = new Sprite(vehicleTextureRegion);
            Sprite drillSprite = new Sprite(drillTextureRegion);

            float angle = (float) Math.toDegrees(body.getAngle());

            vehicleSprite.setRotation(angle);
            vehicleSprite.setPosition(getPixelXpos() - vehicleTextureRegion.getRegionWidth() / 2, getPixelYpos() - vehicleTextureRegion.getRegionHeight() / 2);
            vehicleSprite.draw(spriteBatch);

            if (facingDirection == FACING_RIGHT) {
                // Each origin is the attachment point relative to the sprite's corner, so the
                // drill rotates with the body about where it joins the vehicle.
                drillSprite.setOrigin(-20, 20);
                drillSprite.setRotation(angle);
                drillSprite.setPosition(getPixelXpos() + 20, getPixelYpos() - 20);
            } else {
                drillSprite.setOrigin(52, 20);
                drillSprite.setRotation(angle);
                drillSprite.setPosition(getPixelXpos() - 52, getPixelYpos() - 20);
            }

            if (digDownTimer > 1) {
                drillSprite.setOrigin(16,61);
                drillSprite.setRotation(angle);
                drillSprite.setPosition(getPixelXpos() - 16, getPixelYpos() - 61);
            }
            drillSprite.draw(spriteBatch);

            // Crack overlays are drawn only over cells that exist; an index of 0 shows the first
            // crack frame.
            Sprite cracks = new Sprite(crackSprites[0][crackRightIndex]);
            if (TiledMapUtilities.getCell(miningRightTileX, miningRightTileY, tileMap) != null) {
                cracks.setPosition(miningRightTileX * 64, miningRightTileY * 64);
                cracks.draw(spriteBatch);
            }
            cracks = new Sprite(crackSprites[0][crackLeftIndex]);
            if (TiledMapUtilities.getCell(miningLeftTileX, miningLeftTileY, tileMap) != null) {
                cracks.setPosition(miningLeftTileX * 64, miningLeftTileY * 64);
                cracks.draw(spriteBatch);
            }
            cracks = new Sprite(crackSprites[0][crackDownIndex]);
            if (TiledMapUtilities.getCell(miningDownTileX, miningDownTileY, tileMap) != null) {
                cracks.setPosition(miningDownTileX * 64, miningDownTileY * 64);
                cracks.draw(spriteBatch);
            }

            damageSmoke.render(spriteBatch);

            // Hints draw until their counter reaches 0, from holding the key or from gamepad use.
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

        }

        explosion.draw(spriteBatch);

        spriteBatch.end();
    }

    /**
     * Box2D units, where one unit equals one 64-pixel tile.
     */
    public float getUnitXpos(){
        return body.getPosition().x;
    }

    public float getUnitYpos(){
        return body.getPosition().y;
    }
    public float getPixelXpos(){ return (body.getPosition().x) * 64f;}
    public float getPixelYpos(){ return (body.getPosition().y) * 64f;}

    public String printSensorData(){
        return "Down: " + down.activated() + ", Left: " + left.activated() + ", Right: " + right.activated();
    }

    /**
     * Adds hull damage and a red floating label; death comes later when update sees damage above
     * 100%.
     */
    public void damage(float amount) {
        hull.damage(amount);
        PlayState.addWorldInfoText(new InfoText(getPixelXpos(), getPixelYpos(), "Damage!", Color.RED, false));
    }

    public Body getPlayerBody() {
        return body;
    }

    /**
     * Static accessors act on the flag shared by all instances.
     */
    public static boolean isMovmentEnabled() {
        return movmentEnabled;
    }

    public static void setMovmentEnabled(boolean movmentEnableStatus) {
        movmentEnabled = movmentEnableStatus;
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


    public float getTemperature(){
        return currentTemperature;
    }

    private void removeTile(int xTilePos, int yTilePos){

        // Each guard returns quietly, leaving the map and cargo unchanged, when the spot is not
        // solid, lies outside the fixture grid, or has no fixture, cell or tile.
        if(TiledMapUtilities.checkIfSolid(xTilePos, yTilePos, tileMap) == false){
            return;
        }

        Fixture fixture;

        try {
            fixture = worldFixtures[xTilePos][yTilePos];
        }catch (ArrayIndexOutOfBoundsException e) {
            return;
        }
        if(fixture == null){
            return;
        }

        TiledMapTileLayer.Cell cell = TiledMapUtilities.getCell(xTilePos, yTilePos, tileMap);
        if(cell == null){
            return;
        }

        TiledMapTile tile = cell.getTile();
        if(tile == null){
            return;
        }

        // Adding 32 centres the label on the 64-pixel tile.
        int textX = xTilePos * 64 + 32;
        int textY = yTilePos * 64 + 32;


        String oreName = ores.getOreName(tile.getId());
        PlayState.addWorldInfoText(new InfoText(textX, textY, oreName, Color.YELLOW, true));

        // Mining a tile whose id falls in either range plays the extra sound.
        if ((25 <= tile.getId() && tile.getId() <= 55)
        || (60 <= tile.getId() && tile.getId() <= 63)){

            Res.playSound("res/soundEffects/orb.ogg", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);
        }


        Ore ore = ores.getOre(tile.getId());
        if(ore != null){

            // Mining the ore with id 45 ends the game as a win; the ore is still added to the
            // cargo bay.
            if(ore.getId() == 45){
                // Vann spelet
                Win("You found the ...");
            }

            cargoBay.addItem(ore);
        }

        // Tile index 15 is the air background tile
        cell.setTile(TiledMapUtilities.getTile(15,tileMap));

        // Refreshes the mined cell and its four neighbours after it became air, so adjacent tiles
        // are re-evaluated.
        TiledMapUtilities.updateTile(xTilePos, yTilePos, tileMap);
        TiledMapUtilities.updateTile(xTilePos + 1, yTilePos, tileMap);
        TiledMapUtilities.updateTile(xTilePos - 1, yTilePos, tileMap);
        TiledMapUtilities.updateTile(xTilePos, yTilePos + 1, tileMap);
        TiledMapUtilities.updateTile(xTilePos, yTilePos - 1, tileMap);
        TiledMapUtilities.updateTile(xTilePos, yTilePos, tileMap);



        // Removing the fixture from the shared static body opens the space physically; all dig
        // timers reset so the next tile starts from zero.
        staticTileMapB2Dbody.destroyFixture(fixture);
        digDownTimer = 0;
        digLeftTimer = 0;
        digRightTimer = 0;
    }

    private void spawnPhysicsParticle(){
        float speedAmplitude = 10f;
        // Each velocity component is uniform in [-5, 5]; the particle starts 0.3 units opposite
        // the facing direction and slightly above centre.
        float xSpeed = (float) ((speedAmplitude / 2f) - (Math.random() * speedAmplitude));
        float ySpeed = (float) ((speedAmplitude / 2f) - (Math.random() * speedAmplitude));
        physicsParticles.addNewParticle(getUnitXpos() + (-facingDirection * 0.3f), getUnitYpos() + 0.1f, new Vector2(xSpeed, ySpeed), world);
    }

    private void updateTemperature() {

        // Deeper means hotter: at altitude -500 the target is 20 + 100 = 120, less radiator
        // cooling. Above altitude 100 the first term is clamped at 0.
        targetTemperature = Math.max(20f - (getAltitude() / 5f), 0f);
        targetTemperature -= radiator.getCoolingAmount();

        if(KeybordAdapter.isKeyDown(Input.Keys.T) && Settings.debugMode){
            targetTemperature += 100;
        }

        // Eases towards the target, and the result is floored at 20, so cooling never drops below
        // 20 degrees. A target of 120 with no cooling climbs past the 112 death limit in update.
        currentTemperature +=  (targetTemperature - currentTemperature) * temperatureFolowSpeed;
        currentTemperature = Math.max(currentTemperature ,20f);
    }

    public float getAltitudeBreaking(){
        float altitude = getAltitude();

        // Below the random break point the reading is a fresh random value in [-999, 999) on every
        // call.
        if(altitude < altitudeMeterBreakPoint){
            return (float) ((-999.0) + Math.random() * 1998);
        }
        else{
            return altitude;
        }
    }

    public float getAltitude(){
        // Maps body height to altitude: y = 247 gives -1 and y = 200 gives -189, so deeper means
        // more negative.
        float altitude = ((getUnitYpos() - 247f) * 4f) -1f;
        return altitude;
    }

    /**
     * Runs once; later calls change nothing, so the first reason is kept. It records the reason,
     * blocks movement, scatters 64 debris particles, and starts the explosion and its sound.
     */
    private void kill(String gameOverReason){
        if(!dead) {
            endGameData = new EndGameData(this, gameOverReason);

            dead = true;
            movmentEnabled = false;

            for (int i = 0; i < 64; i++) {
                spawnPhysicsParticle();
            }

            explosion.start();
            Res.playSound("res/soundEffects/Explosion.wav", 1f, Res.Soundtype.PLAY_SOUNDEFFECT);
        }
    }

    /**
     * Like kill but marks the end data as a win and starts no explosion or debris.
     */
    private void Win(String gameOverReason){
        if(!dead) {
            endGameData = new EndGameData(this, gameOverReason, true);

            dead = true;
            movmentEnabled = false;
        }
    }

    public boolean readyToEnd(){
        // The end screen waits until the player is dead and the explosion effect reports
        // completion.
        if(dead == true && explosion.isComplete()){
            return true;
        }
        else {
            return false;
        }
    }

    public static EndGameData getEndGameData(){
        return endGameData;
    }

}
