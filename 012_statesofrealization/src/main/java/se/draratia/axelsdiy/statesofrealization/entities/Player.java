/*
 * Player character steered from keyboard, mouse and joystick. Each update tick reads input into
 * forward and sideways factors in the -1 to 1 range and turns them into impulses scaled by ground,
 * air and sprint speed. It then runs physics, places the owned camera at eye height with a small
 * walking bob, and rebuilds the camera's view matrix. The camera is placed after physics so it
 * follows this tick's position.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Player extends DynamicEntity {
	
	private static final float EYE_HEIGHT = 1.7f;
	private static final float WALKING_SPEED = 0.005f;
	private static final float MOUSE_SENSITIVITY = 0.01f;
	private static final float JOYSTICK_SENSITIVITY = 0.07f;
	private static final float JUMP_SPEED = 0.059f;
	private static final float RUNNING_MULTIPLIER = 1.7f;
	
	private Camera playerCam;
	private float leftRight = 0, forwardBackward = 0, walkingCounter = 0;
	private boolean sprinting = false;

	public Player(TexturedModel model, World map) {
		super(model, map, 0, 0);
		setxPos(map.getMapXsizeUnits() / 2f);
		setzPos(map.getMapZsizeUnits() / 2f);
		//Start a bit above the ground
		setyPos(map.getHeight(xPos, zPos) + 10);
		
		playerCam = new Camera();
		
		//Setting friction when in air and on solid ground.
		airFriction	   = 0.015f;
		groundFriction = 0.1f;
	}
	
	@Override
	public void update() {
		
		// Movement impulses are taken relative to the camera's current pan.
		facingDirection = playerCam.getPan();

		//Reset movement
		forwardBackward = 0;
		leftRight 		= 0;
		
		//Check if movement buttons are down
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_A)) {
			// Later checks win: holding A and D moves right, and holding S and W moves forward.
			leftRight = -1;
		}
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_D)) {
			leftRight = 1;
		}
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_S)) {
			forwardBackward = -1;
		}
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_W)) {
			forwardBackward = 1;
		}
		
		//Jump
		if (((MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_SPACE) || (JoystickHandler.getButton(2)))) && !inAir) {
			impulseUp(JUMP_SPEED);
		}
		
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) || JoystickHandler.getButton(5)) {
			sprinting = true;
		} else {
			sprinting = false;
		}
		
		//Add joystick input if used
		if (Math.abs(JoystickHandler.getAxes(0)) > 0.15) {
			//-1 to +1
			leftRight = JoystickHandler.getAxes(0);
		}
		// A joystick axis beyond the 0.15 dead zone replaces the keyboard value. Axis 1 is
		// negated, so pushing it negative moves forward.
		if (Math.abs(JoystickHandler.getAxes(1)) > 0.15) {
			//-1 to +1
			forwardBackward = -JoystickHandler.getAxes(1);
		}
		
		//Camera rotation from joypad
		if (Math.abs(JoystickHandler.getAxes(4)) > 0.2) {
			playerCam.rotate (JoystickHandler.getAxesCubed(4) * JOYSTICK_SENSITIVITY);
		}
		if (Math.abs(JoystickHandler.getAxes(3)) > 0.2) {
			playerCam.tilt(JoystickHandler.getAxesCubed(3) * -JOYSTICK_SENSITIVITY);
		}
		
		//Move player
		float speed;
		
		if (inAir) {
			// In the air the speed drops to 0.001; sprinting on the ground raises it to 0.0085.
			speed = WALKING_SPEED / 5f;
		} else {
			speed = WALKING_SPEED;
			if (leftRight != 0 || forwardBackward != 0) {
				// slide() is only called on the ground while a movement input is held.
				slide();
			}
		}
		if (sprinting) {
			speed *= RUNNING_MULTIPLIER;
		}
		
		impulseForward	(forwardBackward * speed);
		impulseRight	(leftRight 		 * speed);
		
		//View bopping
		walkingCounter += forwardBackward * speed;
		// The bob phase advances with the distance moved, with sideways movement counting half.
		// The roll swings by at most 0.001 and the height offset by up to 0.1 units.
		walkingCounter += leftRight / 2f * speed;
		float viewBobbingRoll 	 = (float) (Math.sin(walkingCounter * 7f) * 0.001);
		float viewBobbingOffset  = (float) (Math.abs((Math.sin(walkingCounter*10f)))) * 0.1f;
		
		// Physics runs after all of this tick's impulses and before the camera is placed.
		doPhysics();
		
		//Update camera
		playerCam.tilt	(-MyCursorPosCallback.getMouseDy() * MOUSE_SENSITIVITY);
	 	playerCam.rotate 	( MyCursorPosCallback.getMouseDx() * MOUSE_SENSITIVITY);
		
	 	playerCam.setRoll(viewBobbingRoll);
	 	
		playerCam.setxPos(xPos);
		playerCam.setyPos(yPos + EYE_HEIGHT + viewBobbingOffset);
		playerCam.setzPos(zPos);

		//update View matrix
		playerCam.generateViewMatrix();
		
		playerCam.update();
	}

	public Camera getPlayerCam() {
		return playerCam;
	}

	public void setPlayerCam(Camera playerCam) {
		this.playerCam = playerCam;
	}
	
	
}
