/*
 * Player that turns mouse, keyboard and joystick input into camera angles and movement across the
 * terrain each tick. update resets the input axes, turns the camera, reads keys and then joystick
 * sticks, converts the result into a velocity along the facing direction, snaps the height to the
 * terrain and moves the camera to eye height before rebuilding its view matrix.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Player extends DynamicEntity {

	/**
	 * Camera height above the terrain point under the player.
	 */
	protected final static float EYE_HEIGHT = 1.7f;
	protected final static float WALKING_SPEED = 0.05f;
	protected Camera playerCam;
	/**
	 * Input axes for the current tick, from -1 to 1 for keys or up to 2 for sticks.
	 */
	protected float friction = 0;
	protected float leftRight = 0;
	protected float forwardBackward = 0;

	public Player(TexturedModel model, World map) {
		super(model,map,0,0);

		// Starts at the map centre; the camera stays at the origin until the first update moves
		// it.
		setxPos(map.getMapXsizeUnits()/2.0f);
		setzPos(map.getMapZsizeUnits()/2.0f);
		yPos = 20;

		playerCam = new Camera(0, 0, 0, 0, 0, 0);
	}

	@Override
	public void update()
	{
		//Reset all movement and input direction
		forwardBackward = 0;
		leftRight = 0;

		//Input from keyboard
		facingDirection = playerCam.getPan();
		
		playerCam.tilt(-MyCursorPosCallback.getMouseDy());
		playerCam.rotate(MyCursorPosCallback.getMouseDx());
		
		if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_A)){leftRight = -1;}
		// D is checked after A, so holding both gives 1; W likewise wins over S.
		if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_D)){leftRight = 1;}

		if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_S)){forwardBackward = -1;}
		if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_W)){forwardBackward = 1;}

		if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_SPACE)){yPos += 0.05f;}
		if(MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)){yPos -= 0.05f;}

		
		
		//Now add input from joystick
		if(Math.abs(JoystickHandler.getAxes(0)) > 0.15){leftRight=JoystickHandler.getAxes(0)*2;}
		if(Math.abs(JoystickHandler.getAxes(1)) > 0.15){forwardBackward=-JoystickHandler.getAxes(1)*2;}
		// Look sticks use the cubed value past a 0.2 dead zone for finer control near centre.
		if(Math.abs(JoystickHandler.getAxes(4)) > 0.2){playerCam.rotate(JoystickHandler.getAxesCubed(4)*4);}
		if(Math.abs(JoystickHandler.getAxes(3)) > 0.2){playerCam.tilt(JoystickHandler.getAxesCubed(3)*-3);}

		if(Math.abs(JoystickHandler.getAxes(2)) > 0.2){yPos += 0.05f*JoystickHandler.getAxesCubed(2)*2;}
		
		float speed = WALKING_SPEED;
		// Rotates the input by the facing angle: at facing 0 with W held, xSpeed is 0 and zSpeed
		// is -0.05, so forward moves toward -Z.
		xSpeed = (float) (speed*leftRight*Math.cos(facingDirection)+speed*forwardBackward*Math.sin(facingDirection));
		zSpeed = (float) (speed*leftRight*Math.sin(facingDirection)-speed*forwardBackward*Math.cos(facingDirection));

		xPos += xSpeed;
		zPos += zSpeed;
		// Height follows the terrain after each move.
		yPos = map.getHeight(xPos, zPos);
		playerCam.setxPos(xPos);
		playerCam.setyPos(yPos+EYE_HEIGHT);
		playerCam.setzPos(zPos);
		
		// Rebuilt after the position change so rendering sees the new viewpoint.
		playerCam.generateViewMatrix();
		
	}

	public Camera getPlayerCam() {
		return playerCam;
	}

	public void setPlayerCam(Camera playerCam) {
		this.playerCam = playerCam;
	}

}
