/*
 * Drives one digging vehicle that sits on a Box2D body inside a tile map. handleInput turns
 * gamepad axes and keyboard keys into two control axes, burns fuel, and applies a thrust force and
 * a leaning torque. update reads those axes to switch particle effects on or off. It also counts
 * dig timers while the edge sensors touch breakable tiles, and calls removeTile once a timer
 * passes digTime. render draws everything within a single SpriteBatch begin/end, using the crack
 * indices and mining tile coordinates that update computed. Each frame therefore needs
 * handleInput, then update, then render; positions are in world units, and 1 unit is 64 pixels.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.Input;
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

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.physics.Box2Dutilitis;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.physics.Sensor;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.BetterParticleEffect;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.InfoText;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TiledMapUtilities;

/**
 * Keeps the vehicle body, its sensors, effects, dig progress and cargo, plus references to the
 * shared tile map, the fixture grid and the static tile body that digging edits.
 */
public class Player {

    // ---  PARAMETERS  --- //
    private static final float THRUST = 7.5f;
    /**
     * Body angle in radians at full sideways input; its sign is opposite to the input, so holding
     * right (axis 1) targets -0.5 rad.
     */
    private static final float MAX_LEAN_ANGLE = 0.5f;

    // ---  Player body --- //
    private static final int PLAYER_SIZE = 20;
    /**
     * Created in the constructor; getUnit* read its position in world units and getPixel* multiply
     * that by 64.
     */
    private Body playerBody;

    // --- Sensors ---
    private Sensor down;
    private Sensor left;
    private Sensor right;

    // --- Particle effects
    private BetterParticleEffect exhaust;
    private BetterParticleEffect damageSmoke;
    private BetterParticleEffect thruserDown;
    private BetterParticleEffect thruserLeft;
    private BetterParticleEffect thruserRight;
    private BetterParticleEffect flyingStones;

    //--- Drilling ---
    private int digDownTimer = 0;
    private int digRightTimer = 0;
    private int digLeftTimer = 0;
    private int digTime = 16;
    /**
     * Crack frame indices are derived in update from the dig timers and range from 0 to
     * CRACK_SPRITE_SHEET_SIZE-1.
     */
    private int crackRightIndex = 0;
    private int crackLeftIndex = 0;
    private int crackDownIndex = 0;
    public static final int PLAYER_SPRITE_SHEET_SIZE = 4;
    public static final int CRACK_SPRITE_SHEET_SIZE = 10;
    public static final int FACING_RIGHT = 1;
    public static final int FACING_LEFT = -1;
    private int facingDirection = FACING_RIGHT;

    // --- World ---
    private Fixture[][] worldFixtures = new Fixture[10][10];
    private Body staticTileMapB2Dbody;
    private TiledMap tileMap;

    // --- Cargo, damage, tanks ---
    private float damage = 0;
    /**
     * Sum of the ore weights of every tile that removeTile clears.
     */
    private float cargoBay = 0;
    private FuelTank fueltank;
    private Engine engine;

    // --- GUI ---
    private BitmapFont debugFont;
    private Sprite arrowLeft;
    private Sprite arrowUp;
    private Sprite arrowDown;
    private Sprite arrowRight;
    /**
     * Each arrow hint counts down once per frame while its key is held and is drawn while nonzero,
     * so it vanishes after 30 held frames; gamepad deflection zeroes all four at once.
     */
    private static final int ARROW_KEY_TIMER = 30;
    private int showLeftArrow = ARROW_KEY_TIMER;
    private int showRightArrow = ARROW_KEY_TIMER;
    private int showUpArrow = ARROW_KEY_TIMER;
    private int showDownArrow = ARROW_KEY_TIMER;

    // --- Sprites ---
    private TextureRegion[][] playerSprites;
    private TextureRegion[][] crackSprites;

    // --- Tile positions ----
    private int miningRightTileX = 0; // Measured in tiles
    private int miningRightTileY = 0;  // Measured in tiles
    private int miningLeftTileX = 0;   // Measured in tiles
    private int miningLeftTileY = 0;   // Measured in tiles
    private int miningDownTileX = 0;   // Measured in tiles
    private int miningDownTileY = 0;   // Measured in tiles

    /**
     * Reset at the start of each handleInput; the keys set values in -1..1, but summed gamepad
     * sticks can exceed that.
     */
    private float leftrightColtrolAxes = 0;
    private float updownControlAxes = 0;

    // --- Ore dictionary ---
    private OreDictionary ores;

    // --- Texts  ---
    private ArrayList<InfoText> infoTexts;

    /**
     * Static, so it applies to every Player; when false no input is read, yet the torque that
     * rights the vehicle still runs.
     */
    private static boolean movmentEnabled = true;

    /**
     * Multiplies x and y by 64 before building the body definition. The sensors are registered
     * with the contact listener so it can match fixtures by the id stored as user data.
     */
    public Player(float x, float y, World world,
                  TiledMap tileMap,
                  Fixture[][] worldFixtures,
                  Body staticTileMapB2Dbody, MyContactListener contactListener){

        this.worldFixtures = worldFixtures;
        this.staticTileMapB2Dbody = staticTileMapB2Dbody;
        this.tileMap = tileMap;

        // --- Player body ---
        playerBody = world.createBody(Box2Dutilitis.createBodyDef(x*64, y*64, BodyDef.BodyType.DynamicBody));
        playerBody.createFixture(Box2Dutilitis.createBoxFixture(PLAYER_SIZE,PLAYER_SIZE));

        // Player body sensors
        down = new Sensor(); left = new Sensor(); right = new Sensor();
        // The 6x6 sensors sit at offsets (0,-20), (-20,0) and (20,0), the edges of the PLAYER_SIZE
        // box.
        playerBody.createFixture(Box2Dutilitis.createSensorFixture(6,6, 0,-PLAYER_SIZE))
                .setUserData(down.getId());

        playerBody.createFixture(Box2Dutilitis.createSensorFixture(6,6, -PLAYER_SIZE,0))
                .setUserData(left.getId());
        playerBody.createFixture(Box2Dutilitis.createSensorFixture(6,6, PLAYER_SIZE,0))
                .setUserData(right.getId());

        contactListener.addSensor(down);
        contactListener.addSensor(left);
        contactListener.addSensor(right);

        // --- Sprites ---
        playerSprites = Res.getTexture("res/sprites/digger.png", PLAYER_SPRITE_SHEET_SIZE);
        crackSprites = Res.getTexture("res/sprites/cracks.png",CRACK_SPRITE_SHEET_SIZE);
        // --- Effects ---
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
        // Smoke starts at zero intensity; update then sets it to the damage value every frame.
        damageSmoke.setIntencity(0);

        // --- GUI ---
        debugFont = FontCreator.createFont("res/fonts/arial.ttf", 20, Color.WHITE, 1, 0);
        // The four arrow hints come from the same GUI sheet; update moves them around the vehicle
        // every frame.
        arrowLeft   = Res.getSprite("res/sprites/GUIs.png",8,0,0);
        arrowUp     = Res.getSprite("res/sprites/GUIs.png",8,0,1);
        arrowDown   = Res.getSprite("res/sprites/GUIs.png",8,0,2);
        arrowRight  = Res.getSprite("res/sprites/GUIs.png",8,0,3);

        infoTexts = new ArrayList<>();

        ores = new OreDictionary();
        fueltank = new FuelTank();
        engine = new Engine();
    }

    public void handleInput(){

        // Clearing the axes first means a released key, an empty tank or disabled movement all
        // lead to zero thrust this frame.
        updownControlAxes = 0;
        leftrightColtrolAxes = 0;
        // --- Gamepad controlls ---
        if (fueltank.getFuelStatusProcentage() > 0 && movmentEnabled) {
            if (GamepadAdapter.getController() != null) {
                // Both stick pairs are summed, and the vertical axes are negated so pushing up
                // gives a positive value.
                updownControlAxes += -GamepadAdapter.getController().getAxis(2);
                leftrightColtrolAxes += GamepadAdapter.getController().getAxis(3);

                updownControlAxes += -GamepadAdapter.getController().getAxis(0);
                leftrightColtrolAxes += GamepadAdapter.getController().getAxis(1);
            }

            // Any gamepad deflection over 0.1 hides every arrow hint for good, since nothing
            // restores the counters.
            if(Math.abs(updownControlAxes) > 0.1 || Math.abs(leftrightColtrolAxes) > 0.1 ){
                showRightArrow = 0;
                showLeftArrow = 0;
                showUpArrow = 0;
                showDownArrow = 0;
            }

            // --- Keyboard controlls (quick hack) ---
            if (KeybordAdapter.isKeyDown(Input.Keys.DOWN) || KeybordAdapter.isKeyDown(Input.Keys.S)) {
                updownControlAxes = -1;
                if(showDownArrow != 0) showDownArrow--;
            }
            if (KeybordAdapter.isKeyDown(Input.Keys.UP) || KeybordAdapter.isKeyDown(Input.Keys.W)) {
                updownControlAxes = 1;
                // Thrusting up cancels all dig progress. Fuel is burned once per frame per key
                // held, so UP plus LEFT burns twice the engine rate.
                digRightTimer = digLeftTimer = digDownTimer = 0;
                fueltank.useFuel(engine.getFuelConsumption());
                if(showUpArrow != 0) showUpArrow--;
            }
            if (KeybordAdapter.isKeyDown(Input.Keys.LEFT) || KeybordAdapter.isKeyDown(Input.Keys.A)) {
                leftrightColtrolAxes = -1;
                fueltank.useFuel(engine.getFuelConsumption());
                if(showLeftArrow != 0) showLeftArrow--;
            }
            if (KeybordAdapter.isKeyDown(Input.Keys.RIGHT) || KeybordAdapter.isKeyDown(Input.Keys.D)) {
                leftrightColtrolAxes = 1;
                fueltank.useFuel(engine.getFuelConsumption());
                if(showRightArrow != 0) showRightArrow--;
            }

        }

        // --Dig! --
        if(updownControlAxes >= -0.5) digDownTimer = 0;
        if(leftrightColtrolAxes >= -0.5) digLeftTimer = 0;
        if(leftrightColtrolAxes <= 0.5) digRightTimer = 0;

        // Downward input only feeds digging: after this clamp, full down gives a force of
        // -0.01*7.5 = -0.075.
        updownControlAxes = (float) Math.max(updownControlAxes, -0.01); // Only a tiny downward force

        // --- Thrust steering ---
        playerBody.applyForceToCenter(new Vector2(leftrightColtrolAxes*engine.getPower(),updownControlAxes * THRUST), true);
        // --- Leanign calculations ---
        float tragetAngle = MAX_LEAN_ANGLE * -leftrightColtrolAxes;
        // Torque is target - 0.9*angle - 0.2*angularVelocity, which damps spin. Holding right from
        // upright rest gives -0.5, and with no other torque the vehicle comes to rest near
        // -0.5/0.9 ≈ -0.56 rad.
        playerBody.applyTorque(tragetAngle - (float) playerBody.getAngle()*0.9f - playerBody.getAngularVelocity()*0.2f, true);

    }

    public void update(float deltaTime){

        // Pixel centre used to place every effect this frame.
        float xPixel = getUnitXpos()*64; float yPixel = getUnitYpos()*64;

        // --- Thuster particles  ---
        thruserDown.update(xPixel, yPixel-30, playerBody.getAngle(), deltaTime, true);
        thruserLeft.update(xPixel - 10, yPixel, playerBody.getAngle(), deltaTime, true);
        thruserRight.update(xPixel +10, yPixel, playerBody.getAngle(), deltaTime, true);
        // The down thruster fires on upward input. The side thrusters fire only in the air, and
        // each on the side opposite the input: left input lights the right thruster.
        thruserDown.setActive(updownControlAxes > 0.1);
        thruserRight.setActive(leftrightColtrolAxes < -0.1 && !down.activated());
        thruserLeft.setActive(leftrightColtrolAxes > 0.1 && !down.activated());


        // Exhaust shows only when grounded, placed 25 pixels behind the facing direction.
        exhaust.setActive(down.activated());
        flyingStones.update(xPixel,yPixel-30, playerBody.getAngle(), deltaTime, true);
        if(facingDirection == FACING_RIGHT)
            exhaust.update(xPixel-25, yPixel-10, playerBody.getAngle(), deltaTime, true);
        else
            exhaust.update(xPixel+25, yPixel-10, playerBody.getAngle(), deltaTime, true);


        // --- Damage! ---
        damageSmoke.update(xPixel, yPixel, playerBody.getAngle(), deltaTime, true);
        damageSmoke.setIntencity(damage);

        // --- GUI ---
        float tileSize = 64;
        arrowLeft.setPosition(getPixelXpos() - tileSize*1.5f, getPixelYpos() + tileSize);
        arrowUp.setPosition(getPixelXpos() - tileSize*0.5f, getPixelYpos() + tileSize*2);
        arrowDown.setPosition(getPixelXpos() - tileSize*0.5f, getPixelYpos() + tileSize);
        arrowRight.setPosition(getPixelXpos() + tileSize*0.5f, getPixelYpos() + tileSize);

        // --- Drilling  ---
        crackRightIndex = (int) (((float)digRightTimer*(CRACK_SPRITE_SHEET_SIZE-1)) / digTime);
        crackLeftIndex = (int) (((float)digLeftTimer*(CRACK_SPRITE_SHEET_SIZE-1)) / digTime);
        crackDownIndex = (int) (((float)digDownTimer*(CRACK_SPRITE_SHEET_SIZE-1)) / digTime);

        // Facing changes only when horizontal speed exceeds 0.5; slower motion keeps the last
        // direction.
        if(playerBody.getLinearVelocity().x > 0.5f)
            facingDirection = FACING_RIGHT;
        else if (playerBody.getLinearVelocity().x < -0.5f)
            facingDirection = FACING_LEFT;

        // The 0.8 offsets reach into the neighbouring tile and the int casts truncate; for
        // example, x=3.5 gives a left tile of (int)2.7 = 2 and a right tile of (int)4.3 = 4.
        miningDownTileX = (int) getUnitXpos();
        miningDownTileY = (int) (getUnitYpos()  - 0.8);

        miningLeftTileX = (int) (getUnitXpos()  - 0.8);
        miningLeftTileY = (int) getUnitYpos();

        miningRightTileX = (int) (getUnitXpos()  + 0.8);
        miningRightTileY = (int) getUnitYpos();


        // remove brake down
        if (down.activated() &&  !TiledMapUtilities.isUnbreakable(miningDownTileX,miningDownTileY, tileMap) ) {
            digDownTimer++;
            if (digDownTimer > digTime) {
                digDownTimer = 0;
                removeTile(miningDownTileX, miningDownTileY);
            }
        }

        // Sideways digging also requires the down sensor, so it only happens while grounded.
        if (left.activated() && down.activated() &&  !TiledMapUtilities.isUnbreakable(miningLeftTileX,miningLeftTileY, tileMap) ) {
            digLeftTimer++;
            if (digLeftTimer > digTime) {
                digLeftTimer = 0;
                removeTile(miningLeftTileX,miningLeftTileY);
            }
        }

        if (right.activated() && down.activated() &&  !TiledMapUtilities.isUnbreakable(miningRightTileX,miningRightTileY, tileMap)) {
            digRightTimer++;
            if (digRightTimer > digTime) {
                digRightTimer = 0;
                removeTile(miningRightTileX,miningRightTileY);
            }
        }

        // Once digging down is under way, sideways progress is dropped, so down wins when both
        // apply.
        if(digDownTimer > 1){
            digRightTimer = 0;
            digLeftTimer = 0;
        }

        // Update ingame texts
        for(int i = 0; i < infoTexts.size(); i++){
            InfoText text = infoTexts.get(i);
            text.update();
            if(text.isDead()){
                infoTexts.remove(i);
            }
        }

    }

    /**
     * Draw order sets layering: effects sit behind the vehicle, then come cracks, texts, smoke and
     * arrows, with the debug text on top.
     */
    public void render(SpriteBatch spriteBatch, OrthographicCamera camera){

        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();

        exhaust.render(spriteBatch);
        thruserDown.render(spriteBatch);
        thruserLeft.render(spriteBatch);
        thruserRight.render(spriteBatch);
        flyingStones.render(spriteBatch);

        // --- Draw player stuff ---
        // --- Player sprites ---
        TextureRegion vehicleTextureRegion;
        // The vehicle frame is picked by facing: index [0][0] for right and [2][0] for left.
        if(facingDirection == FACING_RIGHT){
            vehicleTextureRegion = playerSprites[0][0];
        }else{
            vehicleTextureRegion = playerSprites[2][0];
        }

        // A fresh Sprite keeps its origin at the region centre, so rotating by the body angle
        // (converted from radians to degrees) turns it about the body position.
        Sprite vehicleSprite = new Sprite(vehicleTextureRegion);
        vehicleSprite.setRotation((float) Math.toDegrees(playerBody.getAngle()));
        vehicleSprite.setPosition(getPixelXpos()- vehicleTextureRegion.getRegionWidth()/2
                        , getPixelYpos()-vehicleTextureRegion.getRegionHeight()/2);
        vehicleSprite.draw(spriteBatch);

        // --- Drilling ---
        Sprite cracks = new Sprite(crackSprites[0][crackRightIndex]);
        if(TiledMapUtilities.getCell(miningRightTileX,miningRightTileY, tileMap) != null) {
            cracks.setPosition(miningRightTileX * 64, miningRightTileY * 64);
            cracks.draw(spriteBatch);
        }

        cracks = new Sprite(crackSprites[0][crackLeftIndex]);
        if(TiledMapUtilities.getCell(miningLeftTileX,miningLeftTileY, tileMap) != null) {
            cracks.setPosition(miningLeftTileX * 64, miningLeftTileY * 64);
            cracks.draw(spriteBatch);
        }

        cracks = new Sprite(crackSprites[0][crackDownIndex]);
        if(TiledMapUtilities.getCell(miningDownTileX,miningDownTileY, tileMap) != null) {
            cracks.setPosition(miningDownTileX * 64, miningDownTileY * 64);
            cracks.draw(spriteBatch);
        }

        for(InfoText text: infoTexts){
            text.render(spriteBatch);
        }

        damageSmoke.render(spriteBatch);

        // Each hint stays visible until its counter reaches zero.
        if(showLeftArrow != 0) arrowLeft.draw(spriteBatch);
        if(showUpArrow != 0) arrowUp.draw(spriteBatch);
        if(showDownArrow != 0) arrowDown.draw(spriteBatch);
        if(showRightArrow != 0) arrowRight.draw(spriteBatch);

        if(Settings.debugMode){
            debugFont.draw(spriteBatch, "Debug mode!", getPixelXpos() + 50, getPixelYpos());
        }

        spriteBatch.end();
    }

    public float getUnitXpos(){
        return playerBody.getPosition().x;
    }
    public float getUnitYpos(){
        return playerBody.getPosition().y;
    }
    /**
     * Pixel getters scale world units by the fixed 64 pixels per tile.
     */
    public float getPixelXpos(){
        return playerBody.getPosition().x*64;
    }
    public float getPixelYpos(){
        return playerBody.getPosition().y*64;
    }

    public String printSensorData(){
        return "Down: " + down.activated() + ", Left: " +left.activated() + ", Right: " + right.activated();
    }

    /**
     * Adds the amount and spawns a red text at the vehicle; smoke follows on the next update.
     */
    public void damage(float amount){
        damage += amount;
        infoTexts.add(new InfoText(getPixelXpos(), getPixelYpos(), "Damage!", Color.RED, false));
    }

    public Body getPlayerBody(){
        return playerBody;
    }

    // For controlling the player in shops and GUIs etc

    public static boolean isMovmentEnabled() {
        return movmentEnabled;
    }

    public static void setMovmentEnabled(boolean movmentEnabled) {
        Player.movmentEnabled = movmentEnabled;
    }

    public FuelTank getFuelTank() {
        return fueltank;
    }

    public Engine getEngine() {
        return engine;
    }


    public float getDamage() {
        return damage;
    }

    public float getCargo() {
        return cargoBay;
    }

    // ------  PRIVATE METHODS ------ //

    /**
     * Brakes and cleans up all data for given x y coordinates.
     * @param x tile x coordinate
     * @param y tile y coordinate
     */
    private void removeTile(int x, int y){

        if(!TiledMapUtilities.checkIfSolid(x,y,tileMap)){
            return;
        }

        Fixture fixture;
        // Coordinates outside the fixture grid, negatives included, are treated as undiggable.
        try { fixture = worldFixtures[x][y]; } catch (ArrayIndexOutOfBoundsException e){ return; }
        if( fixture == null){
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

        // All good!

        //Retrive pixel coordinates
        int textX = x*64 + 32;
        // Adding 32 centres the text in the 64-pixel tile.
        int textY = y*64 + 32;
        infoTexts.add(new InfoText(textX,textY, ores.getOreName(tile.getId()), Color.YELLOW, true));
        // Only tile ids 17 to 31 play the extra sound.
        if(16 < tile.getId() && tile.getId() < 32)
            Res.playSound("res/soundEffects/orb.ogg", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT);

        cargoBay += ores.getOreWeight(tile.getId());

        // The cell becomes the map's tile 0; updateTile then runs on it and its four neighbours.
        cell.setTile(TiledMapUtilities.getTile(0,tileMap));
        TiledMapUtilities.updateTile(x,y, tileMap);
        TiledMapUtilities.updateTile(x+1,y, tileMap);
        TiledMapUtilities.updateTile(x-1,y, tileMap);
        TiledMapUtilities.updateTile(x,y+1, tileMap);
        TiledMapUtilities.updateTile(x,y-1, tileMap);
        TiledMapUtilities.updateTile(x,y, tileMap);
        // Removing the fixture from the static body is what lets the vehicle move into the emptied
        // tile.
        staticTileMapB2Dbody.destroyFixture(fixture);
        playRandomDigSound();

        // Any successful removal restarts all three directions from zero.
        digDownTimer = 0;
        digLeftTimer = 0;
        digRightTimer = 0;
    }

    private void playRandomDigSound(){
        // Math.random() is in [0,1), so index is always 0 to 3 and the default case never runs.
        int index = (int) (Math.random()*4);
        switch(index){
            case 0: Res.playSound("res/soundEffects/stone1.ogg", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT); break;
            case 1: Res.playSound("res/soundEffects/stone2.ogg", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT); break;
            case 2: Res.playSound("res/soundEffects/stone3.ogg", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT); break;
            case 3: Res.playSound("res/soundEffects/stone4.ogg", 0.5f, Res.Soundtype.PLAY_SOUNDEFFECT); break;
            default: break;
        }
    }
}
