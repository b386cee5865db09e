/*
 * Base for buildings that open a shop screen when the player stands at them and presses a key. The
 * constructor puts a static Box2D body with a sensor fixture at the building's spot and registers
 * the sensor with the contact listener; the sensor's activated state is what isPlayerNearby
 * reports. Each frame a subclass's update calls updateSensorStatus, which opens the ShopGUI on
 * input, updates it and places the sprite. Drawing is split in two: the building in world-camera
 * space, and the GUI overlay in HUD-camera space. Subclasses must set buildingSprite and gui in
 * their constructor, because both are used without null checks.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.buildings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import se.draratia.axelsdiy.tddd23.gamemechanics.Player;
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
			
	protected static final int COLLISION_HEIGHT = 150;
	protected static final int COLISION_WIDTH = 200;
	protected static final int COLLISION_HEIGHT_OFFSET = 160;
	protected static final int TILE_SIZE = 64; //Pixel
	protected static final int TEXT_X = 0;
	protected static final int TEXT_Y = 0;
	
	/**
	 * Every building sits on the same fixed row: 247 tiles * 64 = 15808 pixels.
	 */
	protected int pixelYpos = (247 * TILE_SIZE);
	protected int pixelXpos = 0;
	
	protected Sensor sensor;
	
	//Rendering
	protected Sprite buildingSprite;
	
	//Physics
	protected Body buildingBody;

	//Font
	protected BitmapFont mainFont;
	
	//GUI
	protected ShopGUI gui;
	
	public Building(int xWorldCoord, World world, MyContactListener contactListener) {
		
		// Converts the tile column to pixels. For example, column 10 gives 640.
		pixelXpos = xWorldCoord * TILE_SIZE;

		sensor = new Sensor();
		
		//Set up collisionbox.
		float yWorldCoord = pixelYpos / (float) TILE_SIZE;
		// yWorldCoord goes 15808 / 64 = 247 and back to 247 * 64, so the body is placed at
		// (pixelXpos, pixelYpos) in pixel units, the same units the sprite uses.
		buildingBody = world.createBody(Box2Dutilitis.createBodyDef(xWorldCoord * (float) TILE_SIZE, yWorldCoord * TILE_SIZE, BodyDef.BodyType.StaticBody));
		
		//Fixture for trigger
		buildingBody.createFixture(Box2Dutilitis.createSensorFixture(COLISION_WIDTH, COLLISION_HEIGHT, 0 , COLLISION_HEIGHT_OFFSET)).setUserData(sensor.getId());
		// The sensor fixture above carries this sensor's id as user data, and the same sensor
		// object is handed to the listener here.
		contactListener.addSensor(sensor);
        
		
		//Fonts
		mainFont = FontCreator.createFont("res/fonts/arial.ttf", 30, Color.ORANGE, 0, 1);
	}
	
	public boolean isPlayerNearby() {
		if(sensor.activated()) {
			return true;
		}
		return false;
	}
	
	public abstract void update(float deltaTime);
	
	protected void updateSensorStatus(float deltaTime) {
		// The !isActive guard stops a second press while the screen is open from replaying the
		// sound and disabling movement again. Movement is not re-enabled anywhere in this class.
		if(!gui.isActive() && isPlayerNearby() && (KeybordAdapter.keyWasPressed(Keys.SPACE) || GamepadAdapter.getButton(0))) {
			gui.setActive(true);
			Res.playSound("res/soundEffects/button17.wav",0.1f,Res.Soundtype.PLAY_SOUNDEFFECT);
			Player.setMovmentEnabled(false);
		}
		
		//Update buildings gui 
		gui.update(deltaTime);
			
		//Update sprite
		buildingSprite.setScale(2);
		// Runs every frame after scaling by 2. The unscaled width centres the sprite on pixelXpos,
		// and the sprite is lifted 128 pixels above the row.
		buildingSprite.setPosition(pixelXpos - (buildingSprite.getWidth() / 2), pixelYpos + 128);
	}
	
	public abstract void renderBuilding(SpriteBatch spriteBatch, OrthographicCamera mainCamera);
	
	public ShopGUI getGUI() {
		return gui;
	}
	
	/**
	 * Draws through the caller's batch, so it must be called between begin and end, as the
	 * subclasses do.
	 */
	protected void renderSensorText(SpriteBatch spriteBatch) {
		if(sensor.activated()) {
			TextUtilitis.renderCenter( pixelXpos + TEXT_X, pixelYpos + TEXT_Y, mainFont, "Press space to Enter", spriteBatch);
		}
	}
	
	/**
	 * The dimming rectangle is drawn first, with its own renderer outside the batch, so the GUI is
	 * then drawn on top of it with the HUD projection.
	 */
	public void renderGUI(SpriteBatch spriteBatch, OrthographicCamera hudCamera) {
		
		if(gui.active) {
			
			renderDarkBackground(spriteBatch, hudCamera);
			
			spriteBatch.begin();
			spriteBatch.setProjectionMatrix(hudCamera.combined);
			gui.render(spriteBatch);
			spriteBatch.end();
		}
	}
	
	/**
	 * Blending must be on for the 0.5 alpha black fill to dim the scene instead of covering it. A
	 * new ShapeRenderer is built and disposed on every call, and blending is switched off again
	 * afterwards.
	 */
	protected void renderDarkBackground(SpriteBatch spriteBatch, OrthographicCamera hudCamera) {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
				GL20.GL_ONE_MINUS_SRC_ALPHA);
		ShapeRenderer shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(hudCamera.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(new Color(0f, 0f, 0f, 0.5f));
		shapeRenderer.rect(0, 0, Settings.width,
				Settings.height);
		shapeRenderer.end();
		shapeRenderer.dispose();
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
}
