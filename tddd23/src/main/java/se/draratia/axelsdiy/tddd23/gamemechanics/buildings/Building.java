/*
 * Base for the surface shop buildings, which each place a static Box2D sensor at their tile column
 * and open their own shop GUI when the player stands inside it and presses the confirm input.
 * Subclasses must assign buildingSprite and gui in their constructors, then call
 * updateSensorStatus from update and renderSensorText inside an open batch from renderBuilding.
 * The sensor is registered with the shared contact listener, and activated() is queried every
 * frame to show the prompt and to gate opening the GUI. renderGUI is a separate pass meant for the
 * HUD camera and draws only while the GUI is open.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
import se.draratia.axelsdiy.tddd23.guis.ShopGUI;
import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.physics.Sensor;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.Box2Dutilitis;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public abstract class Building {

    /**
     * Sizes in pixels for the trigger fixture, passed to Box2Dutilitis.createSensorFixture as
     * width, height and a vertical offset of 160 with no horizontal offset.
     */
    protected static final int COLLISION_HEIGHT = 150, COLISION_WIDTH = 200, COLLISION_HEIGHT_OFFSET = 160,
                                TILE_SIZE = 64;

    /**
     * Both zero, so the prompt text is centred exactly on the building's anchor point.
     */
    protected static final int TEXT_X = 0, TEXT_Y = 0;

    /**
     * Every building sits on the same row, 247 tiles of 64 pixels, which is y = 15808; only the x
     * is set per instance.
     */
    protected int pixelYpos = (247 * TILE_SIZE), pixelXpos = 0;

    protected Sensor sensor;
    protected Sprite buildingSprite;
    protected Body buildingBody;
    protected BitmapFont mainFont;
    /**
     * Left null here; each subclass constructor creates its own ShopGUI, and update or render
     * before that would throw.
     */
    protected ShopGUI gui;

    /**
     * xWorldCoord is a tile column, so for example column 10 puts the building at pixel x 640.
     */
    public Building(int xWorldCoord, World world, MyContactListener contactListener){
        this.pixelXpos = (xWorldCoord * TILE_SIZE);
        this.sensor = new Sensor();
        // Converts back to tiles, 15808 / 64 = 247.0, which is multiplied by TILE_SIZE again on
        // the next line, so the body lands on pixel y 15808.
        float yWorldCoord = (float) pixelYpos / (float) TILE_SIZE;

        buildingBody = world.createBody(Box2Dutilitis.createBodyDef((float) xWorldCoord * TILE_SIZE, (float) yWorldCoord * TILE_SIZE, BodyDef.BodyType.StaticBody));
        // Tagging the fixture with the sensor's id lets the contact listener tell which Sensor a
        // contact belongs to.
        buildingBody.createFixture(Box2Dutilitis.createSensorFixture(COLISION_WIDTH, COLLISION_HEIGHT, 0, COLLISION_HEIGHT_OFFSET)).setUserData(this.sensor.getId());

        // Without this registration the listener never updates the sensor, so activated() would
        // stay false and the shop could not be entered.
        contactListener.addSensor(sensor);

        this.mainFont = FontCreator.createFont("res/fonts/arial.ttf", 30, Color.ORANGE, 0, 1);
    }

    public boolean isPlayerNearby(){

        if(this.sensor.activated())
            return true;

        return false;
    }

    public abstract void update(float deltaTime);

    /**
     * Opens the GUI on confirm input, advances the GUI, and re-places the sprite; it is called
     * once per frame by every subclass.
     */
    protected void updateSensorStatus(float deltaTime){

        // The !isActive check stops a second press from reopening the GUI or replaying the sound
        // while it is already open.
        if(!this.gui.isActive() && isPlayerNearby() && (KeybordAdapter.keyWasPressed(Input.Keys.SPACE) || GamepadAdapter.getButton(0))){
            this.gui.setActive(true);
            Res.playSound("res/soundEffects/button17.wav", 0.1f, Res.Soundtype.PLAY_SOUNDEFFECT);
            // Freezes the player while the shop is open.
            Player.setMovmentEnabled(false);
        }

        // Runs every frame, open or not, so the GUI can handle its own input and state.
        this.gui.update(deltaTime);

        this.buildingSprite.setScale(2);
        // Centres the sprite horizontally on pixelXpos using getWidth, and lifts it 128 pixels,
        // two tiles, above the building row.
        this.buildingSprite.setPosition(pixelXpos - (buildingSprite.getWidth() / 2), pixelYpos+128);
    }


    public abstract void renderBuilding(SpriteBatch spriteBatch, OrthographicCamera mainCamera);
    public ShopGUI getGUI(){
        return this.gui;
    }


    /**
     * Makes no begin or end call itself, so it must be called inside an open batch, as each
     * subclass does last in renderBuilding.
     */
    protected void renderSensorText(SpriteBatch spriteBatch) {
        if(this.sensor.activated())
            TextUtilitis.renderCenter(pixelXpos +TEXT_X, pixelYpos +TEXT_Y,
                    this.mainFont, "Press SPACE to Enter", spriteBatch);
    }

    /**
     * The dimmed overlay is drawn first, with its own ShapeRenderer, so the shop GUI drawn
     * afterwards by the batch appears on top of it.
     */
    public void renderGUI(SpriteBatch spriteBatch, OrthographicCamera hudCamera){
        if(gui.isActive()){
            renderDarkBackground(spriteBatch, hudCamera);
            spriteBatch.begin();
            spriteBatch.setProjectionMatrix(hudCamera.combined);
            gui.render(spriteBatch);
            spriteBatch.end();
        }
    }

    protected void renderDarkBackground(SpriteBatch spriteBatch, OrthographicCamera hudCamera){
        Gdx.gl.glEnable(GL20.GL_BLEND);  //Enable blending
        // Standard alpha blending, so the 0.5 alpha black below darkens the scene by half instead
        // of covering it.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // Created and disposed within the call, so nothing is kept between frames.
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(hudCamera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(new Color(0, 0, 0, 0.5f));
        // Covers the full HUD area from the origin to Settings.width by Settings.height.
        shapeRenderer.rect(0, 0, Settings.width, Settings.height);  //Fill entire screen
        shapeRenderer.end();
        shapeRenderer.dispose();
        Gdx.gl.glDisable(GL20.GL_BLEND);  //Disable blending
    }


}
