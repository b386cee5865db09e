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

/**
 * Class holding the building and it's GUI.
 * 
 *
 */
public class Building {

	private static final int COLLISION_HEIGHT 		 = 150;
	private static final int COLISION_WIDTH 		 = 200;
	private static final int COLLISION_HEIGHT_OFFSET = 160;
	private static final int TILE_SIZE				 = 64;
	private static final int TEXT_X					 = 0;
	private static final int TEXT_Y					 = -70;
	
	private int pixelYpos  		 	   = 15808;
	private int pixelXpos		   	   = 0; 
	
	private Sensor    	sensor;
	private Sprite 		buildingSprite, enterButtonPart1, enterButtonPart2, enterButtonPart3;
	private Body 		buildingBody;
	private BitmapFont  mainFont;
	private ShopGUI     gui;
	
	
	/**
	 * Creates a new building.
	 * 
	 * @param xWorldCoord The x-position of the building in world coordinates.
	 * @param world The curent world.
	 * @param contactListener The Contact Listener for the game.
	 * @param id The shop-GUI to create. (0=FuelStation, 1=MiningMarket, 2=RepairShop, 3=UpgradeShop)
	 */
	public Building(int xWorldCoord, World world, MyContactListener contactListener, int id){
		
		// Change to worldCoord to pixels!
		this.pixelXpos = xWorldCoord * TILE_SIZE;
		
		// Initializes sprites, animations and body's.
		sensor 		  = new Sensor();
		// id picks the building sprite with id / 2 and id % 2, so ids 0-3 give (0,0), (0,1), (1,0)
		// and (1,1), the same order the shop GUIs use for their backgrounds.
		buildingSprite= Res.getSprite("res/sprites/buildings.png" , 2, id / 2, id % 2);	
		// Dividing and then multiplying by TILE_SIZE snaps y to the tile grid; 15808 / 64 = 247
		// exactly, so y stays 15808.
		buildingBody  = world.createBody(Box2Dutilitis.createBodyDef(xWorldCoord * TILE_SIZE, (pixelYpos / TILE_SIZE) * TILE_SIZE, BodyDef.BodyType.StaticBody));
    	// The fixture's user data must be the sensor's id so the contact listener can match
    	// contacts to this building's sensor.
    	buildingBody.createFixture(Box2Dutilitis.createSensorFixture(COLISION_WIDTH, COLLISION_HEIGHT, 0, COLLISION_HEIGHT_OFFSET)).setUserData(sensor.getId());
    	contactListener.addSensor(sensor);
    	mainFont 	  = FontCreator.createFont("res/fonts/arial.ttf", 50, Color.WHITE, 0, 1);
    	enterButtonPart1 = Res.getSprite("res/sprites/GUIs.png", 8, 1, 0);
    	enterButtonPart2 = Res.getSprite("res/sprites/GUIs.png", 8, 1, 1);
    	enterButtonPart3 = Res.getSprite("res/sprites/GUIs.png", 8, 1, 2);
    	
    	// With TILE_SIZE 64 the three button parts sit at pixelXpos - 96, - 32 and + 32, all at
    	// pixelYpos - 70.
    	enterButtonPart1.setPosition((float)( pixelXpos - TILE_SIZE * 1.5 + TEXT_X), pixelYpos + TEXT_Y);
    	enterButtonPart2.setPosition((float)( pixelXpos - TILE_SIZE / 2.0 + TEXT_X), pixelYpos + TEXT_Y);
    	enterButtonPart3.setPosition((float)((pixelXpos + TILE_SIZE / 2.0) + TEXT_X), pixelYpos + TEXT_Y);
    	
    	
    	// Creates the shop-GUI according to the specified id.
    	switch (id){
    		// Only ids 0-3 set gui; any other id leaves it null, and both update and renderGUI use
    		// it.
    		case 0: gui = new FuelStationGUI(); break;
    		case 1: gui = new MiningMarketGUI(); break;
    		case 2: gui = new RepairShopGUI(); break;
    		case 3: gui = new UpgradeShopGUI(); break;
    	}
	}
	
	/**
	 * Checks if the player is nearby.
	 * @return True if player is nearby.
	 */
	public boolean isPlayerNearby(){
		
		if(sensor.activated()){
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Updates the appropriate shop-GUI.
	 * @param deltaTime - The time difference.
     */
	public void update(float deltaTime){
		// Opens the GUI when the player is nearby and the button is pressed.
		if(isPlayerNearby() && (KeybordAdapter.keyWasPressed(Keys.SPACE) || GamepadAdapter.getButton(0))){
			// Opening the GUI also freezes the player; ShopGUI.closeGUI turns movement back on.
			gui.setActive(true);
			Player.setMovmentEnabled(false);
		}
		// Runs every frame, open or not; each GUI checks its own active flag.
		gui.update(deltaTime);
	}
	
	/**
	 * Renders the building and a Sprite when the player is nearby.
	 * Note; Uses SpriteBatch instead of ShapeRenderer.
	 * 
	 * @param spriteBatch - The SpriteBatch to use for rendering.
	 * @param mainCamera  - The camera that follows the player.
	 */
	public void renderBuilding(SpriteBatch spriteBatch, OrthographicCamera mainCamera) {
		spriteBatch.setProjectionMatrix(mainCamera.combined);
		spriteBatch.begin();	
		// Centered horizontally on pixelXpos, with its lower edge at pixelYpos.
		buildingSprite.setPosition(pixelXpos - buildingSprite.getWidth() / 2.0f, pixelYpos);
		buildingSprite.draw(spriteBatch);
		if (sensor.activated()){			
			
			enterButtonPart1.draw(spriteBatch);
			enterButtonPart2.draw(spriteBatch);
			enterButtonPart3.draw(spriteBatch);
			// The text uses the same x offset as the buttons and sits 10 px above their y.
			TextUtilitis.renderCenter((int)(pixelXpos + TEXT_X), (int)(pixelYpos + TEXT_Y + 10), mainFont, "To Enter", spriteBatch); 
			
		}
		spriteBatch.end();
	}
	
	/**
	 * Renders the GUI (if any) on top of a darkened background.
	 * 
	 * @param spriteBatch - The SpriteBatch to use for rendering.
	 * @param hudCamera   - The static camera used by the HUD.
	 */
	public void renderGUI(SpriteBatch spriteBatch, OrthographicCamera hudCamera) {
		if (gui.active){
			// Darkens the background.
			Gdx.gl.glEnable(GL20.GL_BLEND);
	    	// Blending must be on for the 0.4 alpha to darken what is already drawn rather than
	    	// paint it opaque black. It is switched off again afterwards.
	    	Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	    	ShapeRenderer shapeRenderer = new ShapeRenderer();
			shapeRenderer.setProjectionMatrix(hudCamera.combined);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(new Color(0f, 0f, 0f, 0.4f));
			// Covers the whole screen in HUD camera coordinates.
			shapeRenderer.rect(0, 0, Settings.width, Settings.height);
			shapeRenderer.end();
			shapeRenderer.dispose();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			// Renders the GUI.
			spriteBatch.begin();
			spriteBatch.setProjectionMatrix(hudCamera.combined);
			gui.render(spriteBatch);
			spriteBatch.end();
		}	
	}
}
