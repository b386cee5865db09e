/*
 * Drives a first-person viewpoint from keyboard, mouse and joystick on each logic tick. update
 * turns input into a sideways and a forward intent and rotates them by the camera pan into x and z
 * steps. It then sets y to the terrain height from the map and moves the camera to eye level
 * before rebuilding its view matrix. The map, facing direction and speed fields are inherited from
 * DynamicEntity.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_A;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_D;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_S;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_W;

import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.terrain.Map;

public class Player extends DynamicEntity{

	protected Camera playerCam;
	/**
	 * Camera height above the ground point, in world units.
	 */
	protected static final float EYE_HEIGHT = 1.7f;
	/**
	 * Distance per tick at full keyboard input, which is 7.2 units per second at 144 ticks per
	 * second.
	 */
	protected static final float WALKING_SPEED = 0.05f;

	protected float friction = 0f;
	protected float leftRight = 0f;
	protected float forwardBackward = 0f;

	/**
	 * Starts at the centre of the map. The camera stays at the origin until the first update moves
	 * it.
	 */
	public Player(TexturedModel model, Map map) {
		super(model, map, 0, 0);
		this.setxPos(map.getMapXsizeUnits() /2.0f);
		this.setzPos(map.getMapZsizeUnits() /2.0f);
		playerCam = new Camera(0,0,0, 0, 0, 0);
	}
	
	@Override
	public void update(){
		// Intent resets on every tick, so it reflects only the input held now.
		forwardBackward = 0.0f;
		leftRight = 0.0f;
		// Facing is read before this tick's mouse turn, so movement uses the pan from the previous
		// tick.
		facingDirection = playerCam.getPan();

		playerCam.tilt(-MyCursorPosCallback.getMouseDy());
		playerCam.rotate(MyCursorPosCallback.getMouseDx());

			// Later checks win: with A and D both held leftRight is 1, and with S and W both held
			// forwardBackward is 1.
			if(MyKeyCallback.isKeyDown(GLFW_KEY_A))leftRight = -1.0f;
			if(MyKeyCallback.isKeyDown(GLFW_KEY_D))leftRight = 1.0f;
			if(MyKeyCallback.isKeyDown(GLFW_KEY_S))forwardBackward = -1.0f;
			if(MyKeyCallback.isKeyDown(GLFW_KEY_W)) forwardBackward = 1.0f;
			if(MyKeyCallback.isKeyDown(GLFW_KEY_SPACE)) yPos += WALKING_SPEED;
			if(MyKeyCallback.isKeyDown(GLFW_KEY_LEFT_SHIFT)) yPos -= WALKING_SPEED;

			// A stick axis past the 0.15 dead zone replaces the keyboard intent at up to twice its
			// strength. Axis 1 is negated, so a negative value moves forward.
			if(Math.abs(JoystickHandler.getAxes(0)) > 0.15) leftRight = JoystickHandler.getAxes(0) *2.0f;
			if(Math.abs(JoystickHandler.getAxes(1)) > 0.15) forwardBackward = -JoystickHandler.getAxes(1) *2.0f;

		// Cubed axes give fine control near the centre and fast turns near the edge, past a 0.2
		// dead zone.
		if(Math.abs(JoystickHandler.getAxes(4)) > 0.2) playerCam.rotate(JoystickHandler.getAxesCubed(4) * 4f);
		if(Math.abs(JoystickHandler.getAxes(3)) > 0.2) playerCam.tilt(JoystickHandler.getAxesCubed(3) * -3f);

		if(Math.abs(JoystickHandler.getAxes(2)) > 0.2) yPos += WALKING_SPEED *JoystickHandler.getAxesCubed(2)*2.0f;


		final float speed = WALKING_SPEED;
		// At facing 0 with W held, xSpeed is 0 and zSpeed is -0.05, so forward points along
		// negative z. At facing π/2 forward is +x.
		xSpeed = (float) ((speed * leftRight) * Math.cos(facingDirection)    + (speed * forwardBackward) * Math.sin(facingDirection));
		zSpeed = (float) ((speed * leftRight) * Math.sin(facingDirection)   - (speed * forwardBackward) * Math.cos(facingDirection));

		xPos += xSpeed;
		zPos += zSpeed;

		// y follows the terrain under the new x and z.
		yPos = map.getHeight(xPos, zPos);

		playerCam.setxPos(xPos);
		playerCam.setyPos(yPos + EYE_HEIGHT);
		playerCam.setzPos(zPos);
		
		// Needed because the position setters do not rebuild the matrix.
		playerCam.generateViewMatrix();
	}

	public Camera getPlayerCam() {
		return playerCam;
	}

	public void setPlayerCam(Camera playerCam) {
		this.playerCam = playerCam;
	}
	
}
