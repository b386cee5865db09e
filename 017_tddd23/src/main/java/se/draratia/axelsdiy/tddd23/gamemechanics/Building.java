/*
 * Places a building at a tile column as a static Box2D body with a sensor fixture, and links that
 * sensor to the contact listener. It draws the building sprite, plus a three-part "To Enter"
 * prompt while the sensor is activated. When the player is nearby and presses space or gamepad
 * button 0, the shop GUI chosen by ver is switched on and player movement is disabled.
 * renderBuilding draws in main-camera coordinates. renderGUI draws in HUD coordinates, dimming the
 * screen before the active GUI.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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

import se.draratia.axelsdiy.tddd23.input.GamepadAdapter;
import se.draratia.axelsdiy.tddd23.input.KeybordAdapter;
import se.draratia.axelsdiy.tddd23.physics.Box2Dutilitis;
import se.draratia.axelsdiy.tddd23.physics.MyContactListener;
import se.draratia.axelsdiy.tddd23.physics.Sensor;
import se.draratia.axelsdiy.tddd23.settings.Settings;
import se.draratia.axelsdiy.tddd23.utilities.FontCreator;
import se.draratia.axelsdiy.tddd23.utilities.Res;
import se.draratia.axelsdiy.tddd23.utilities.TextUtilitis;

public class Building {
	/**
	 * The three collision constants go to createSensorFixture as width, height and vertical
	 * offset, with a horizontal offset of 0.
	 */
	private static final int COLLISION_HEIGHT = 150;
	private static final int COLISION_WIDTH = 200;
	private static final int COLLISION_HEIGHT_OFFSET = 160;
	/**
	 * Turns a tile column into pixels, so xWorld 3 gives pixelXpos 192.
	 */
	private static final int TILE_SIZE = 64;
	
	/**
	 * A constant for where the pressTo text should be placed x
	 */
	private static final int TEXT_X = 0;
	
	/**
	 * A constant for where the pressTo text should be placed y
	 */
	private static final int TEXT_Y = -70;
	
	/**
	 * Positions of this building y
	 */
	private int pixelYpos = 15808;
	
	/**
	 * Postions of this building x
	 */
	private int pixelXpos = 0;
	
	/**
	 * The sensor for this building
	 */
	private Sensor sensor;
	
	/**
	 * Image for this building
	 */
	private Sprite buildingSprite;
	
	/**
	 * First part of the button showing press to enter building
	 */
	private Sprite enterButtonPart1;
	
	/**
	 * Second part of the button showing press to enter building
	 */
	private Sprite enterButtonPart2;
	
	/**
	 * Third part of the button showing press to enter building
	 */
	private Sprite enterButtonPart3;
	
	/**
	 * The body for this building
	 */
	private Body buildingBody;
	
	private BitmapFont mainFont;
	
	private ShopGUI gui;
	
	public Building(int xWorld, World theWorld, MyContactListener theListener, int ver){
		pixelXpos = xWorld*TILE_SIZE;
		sensor = new Sensor();
		
		// ver selects the sprite through ver/2 and ver%2, so ver 3 passes 1 and 1, and ver 2
		// passes 1 and 0.
		buildingSprite = Res.getSprite("res/sprites/buildings.png",2, ver/2, ver%2);
		
		// 15808/64 is 247.0; this value is only used in the log line below.
		float yWorldCoord = (float) pixelYpos/64;
		System.out.println("Building id: " + ver + ", X: " + xWorld + ", Y:" + yWorldCoord);
		// pixelYpos/64*TILE_SIZE gives back 15808, so the body sits at the same pixel coordinates
		// that the sprite uses.
		buildingBody = theWorld.createBody(
				Box2Dutilitis.createBodyDef(
						(float) xWorld*TILE_SIZE,
						(float) pixelYpos/64*TILE_SIZE,
						BodyDef.BodyType.StaticBody)
				);
		// The fixture is tagged with the sensor's id before the sensor is registered with the
		// listener.
		buildingBody.createFixture(
				Box2Dutilitis.createSensorFixture(
						(float) (COLISION_WIDTH),
						(float) (COLLISION_HEIGHT),
						(float) 0,
						(float) (COLLISION_HEIGHT_OFFSET))
				).setUserData(sensor.getId());
		theListener.addSensor(sensor);
		
		mainFont = FontCreator.createFont("res/fonts/arial.ttf", 50, Color.WHITE,0,1);

		enterButtonPart1 = Res.getSprite("res/sprites/GUIs.png",8,1,0);
		enterButtonPart2 = Res.getSprite("res/sprites/GUIs.png",8,1,1);
		enterButtonPart3 = Res.getSprite("res/sprites/GUIs.png",8,1,2);
		// The parts are set one tile apart, 70 below pixelYpos; with pixelXpos 192 they sit at x
		// 96, 160 and 224.
		enterButtonPart1.setPosition((float)(pixelXpos-(TILE_SIZE*1.5)+TEXT_X), pixelYpos+TEXT_Y);
		enterButtonPart2.setPosition((float)(pixelXpos-(TILE_SIZE/2)+TEXT_X), pixelYpos+TEXT_Y);
		enterButtonPart3.setPosition((float)(pixelXpos+(TILE_SIZE/2)+TEXT_X), pixelYpos+TEXT_Y);
		
		// Only ver 0 to 3 create a GUI; any other value leaves gui null.
		switch (ver) {
		case 0:
			gui = new FuelStationGUI();
			break;
		case 1:
			gui = new MiningMarketGUI();
			break;
		case 2:
			gui = new RepairShopGUI();
			break;
		case 3:
			gui = new UpgradeShopGUI();
			break;
		default:
			break;
		}
	}
	
	public boolean isPlayerNearby(){
		if(sensor.activated()){
			return true;
		}
		else{
			return false;
		}
	}
	
	public void update(float delta){
		// Space must have been pressed, while gamepad button 0 only needs to be held. The null
		// check lets this run with no controller connected.
		if(isPlayerNearby() && (KeybordAdapter.keyWasPressed(Keys.SPACE)||(GamepadAdapter.getController() != null && GamepadAdapter.getController().getButton(0)))){
			gui.setActive(true);
			Player.setMovmentEnabled(false);
		}
		// Runs every step whether or not the GUI is active, so the GUI's own active flag decides
		// what happens.
		gui.update(delta);
	}
	
	public void renderBuilding(SpriteBatch spriteBatch, OrthographicCamera mainCamera){
		spriteBatch.setProjectionMatrix(mainCamera.combined);
		spriteBatch.begin();
		
		// Centres the sprite horizontally on pixelXpos, with its lower edge at pixelYpos.
		buildingSprite.setPosition(pixelXpos-buildingSprite.getWidth()/2, pixelYpos);
		buildingSprite.draw(spriteBatch); //Tegner bildet til en fullsatt batch.
		
		if(sensor.activated()){ //Tegner knappen "Press to Enter" om spilleren befinner sig innan for sensorn
			enterButtonPart1.draw(spriteBatch);
			enterButtonPart2.draw(spriteBatch);
			enterButtonPart3.draw(spriteBatch);
			// TILE_SIZE/6 is integer division giving 10, so the text is centred at y pixelYpos-60.
			TextUtilitis.renderCenter(pixelXpos+TEXT_X, pixelYpos+TEXT_Y+(TILE_SIZE/6), mainFont, "To Enter", spriteBatch);
		}
		spriteBatch.end();
	}
	public void renderGUI(SpriteBatch spriteBatch, OrthographicCamera hudCamera){
		if(gui.active){
			// Blending must be on for the 0.4 alpha rectangle to darken what is already drawn,
			// instead of painting it opaque black.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			// A new ShapeRenderer is built and disposed on each call while the GUI is active.
			ShapeRenderer shapeRenderer = new ShapeRenderer();
			shapeRenderer.setProjectionMatrix(hudCamera.combined);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(new Color(0,0,0,0.4f));
			shapeRenderer.rect(0, 0, Settings.width, Settings.height);
			shapeRenderer.end();	
			shapeRenderer.dispose();
			Gdx.gl.glDisable(GL20.GL_BLEND);
						
			spriteBatch.begin();
			spriteBatch.setProjectionMatrix(hudCamera.combined);
			
			gui.render(spriteBatch);
			
			spriteBatch.end();
		}
	}
}
