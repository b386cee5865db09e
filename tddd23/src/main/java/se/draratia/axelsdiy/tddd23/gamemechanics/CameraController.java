/*
 * Moves the main camera and the Box2D debug camera toward a target on each call. A vertical offset
 * eases toward +200 or -80, and the target is clamped inside the world. The camera then closes 10%
 * of its remaining gap. The debug camera gets the same position divided by 64.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

import com.badlogic.gdx.graphics.OrthographicCamera;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class CameraController {
	private int worldSizePixelsX = 0;
	private int worldSizePixelsY = 0;

	private float cameraXpos = 0;
	private float cameraYpos = 0;
	
	private float offset = 0;

	private static final float SMOOTH_FOLLOW_SPEED = 0.1f;
	private static final float OFFSET_SMOOTH_FOLLOW_SPEED = 0.01f;
	
	public CameraController(int worldSizePixelsX, int worldSizePixelsY, float targetX, float targetY, OrthographicCamera camera) {
		this.worldSizePixelsX = worldSizePixelsX;
		this.worldSizePixelsY = worldSizePixelsY;
		
		cameraXpos = targetX;
		cameraYpos = targetY;
		
		camera.position.set(cameraXpos, cameraYpos, 0);
	}
	
	public void updateCameraPositions(OrthographicCamera main, OrthographicCamera box2Ddebug, float targetX, float targetY, boolean verticalOffset) {
		int offsetTarget = 0;
		
		if(verticalOffset) {
			offsetTarget += 200;
		} else {
			offsetTarget -= 80;
		}
		
		// The offset closes 1% of its gap per call: from 0 with verticalOffset set it becomes 2,
		// then 3.98.
		offset += (offsetTarget - offset) * OFFSET_SMOOTH_FOLLOW_SPEED;
		
		targetY += offset;
		
		// Example: with an 800-wide screen and a 2000-pixel world, x stays within 400..1600. The
		// view's bottom edge never drops below y = 128, and the ceiling uses twice
		// worldSizePixelsY.
		if(targetX < Settings.width/2) {
			targetX = Settings.width/2;
		}
		if(targetX > worldSizePixelsX - Settings.width/2) {
			targetX = worldSizePixelsX - Settings.width/2;
		}
		if(targetY < Settings.height/2 + 128) {
			targetY = Settings.height/2 + 128;
		}
		if(targetY > worldSizePixelsY * 2 - Settings.height/2) {
			targetY = worldSizePixelsY * 2 - Settings.height/2;
		}
		
		//Normal camera
		cameraXpos += (targetX - cameraXpos) * SMOOTH_FOLLOW_SPEED;
		cameraYpos += (targetY - cameraYpos) * SMOOTH_FOLLOW_SPEED;
		
		main.position.set(cameraXpos, cameraYpos, 0);
		main.update();

		//Box2D debug camera
		box2Ddebug.position.set(cameraXpos / 64f, cameraYpos / 64f, 0);
		box2Ddebug.update();
		
	}

}
