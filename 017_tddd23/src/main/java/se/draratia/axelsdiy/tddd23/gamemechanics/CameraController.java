package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.graphics.OrthographicCamera;

import se.draratia.axelsdiy.tddd23.settings.Settings;

/**
 * A class that takes care of how the cameras should behave.
 */
public class CameraController {
	
	/**
	 * The size of the map in pixels x, set in constructor
	 */
	private int worldSizePixelsX = 0;
	
	/**
	 * The size of the map in pixels y, set in constructor
	 */
	private int worldSizePixelsY = 0;
	
	/**
	 * The current x position of the camera
	 */
	private float cameraXpos = 0;
	
	/**
	 * The current y position of the camera
	 */
	private float cameraYpos = 0;
	
	/**
	 * The smoothing speed for the camera
	 */
	private static final float SMOOTH_FOLLOW_SPEED = 0.1f;
	
	/**
	 * A constructor
	 * 
	 * @param worldSizePixelsX The size of the map in x pixels
	 * @param worldSizePixelsY The size of the map in y pixels
	 */
	public CameraController(int worldSizePixelsX, int worldSizePixelsY){
		this.worldSizePixelsX = worldSizePixelsX;
		this.worldSizePixelsY = worldSizePixelsY;
	}
	
	/**
	 * Update the camera position
	 * 
	 * @param mainCamera The main camera to update
	 * @param box2DdebugCamera The debug camera to update
	 * @param xPos The player current x position
	 * @param yPos The player current y position
	 */
	public void updateCameraPositions(OrthographicCamera mainCamera, OrthographicCamera box2DdebugCamera, float xPos, float yPos){
		//left side limit
		if(xPos<Settings.width/2) xPos = Settings.width/2;
		
		//right side limit
		if(xPos>worldSizePixelsX-Settings.width/2) xPos = worldSizePixelsX-Settings.width/2;
		
		//bottom limit
		if(yPos<Settings.height/2) yPos = Settings.height/2;
		
		//top limit
		if(yPos>worldSizePixelsY*2-Settings.height/2) yPos = worldSizePixelsY*2-Settings.height/2;
	
		
		//update camera position
		cameraXpos += (xPos-cameraXpos)*SMOOTH_FOLLOW_SPEED;
		// Moves a tenth of the remaining gap per call, so a 100 pixel gap becomes 90, then 81.
		cameraYpos += (yPos-cameraYpos)*SMOOTH_FOLLOW_SPEED;
		mainCamera.position.set(cameraXpos ,cameraYpos, 0);
		mainCamera.update();
		
		// The debug camera works in Box2D units of 64 pixels.
		box2DdebugCamera.position.set(cameraXpos/64, cameraYpos/64, 0);
		box2DdebugCamera.update();
	}
}
