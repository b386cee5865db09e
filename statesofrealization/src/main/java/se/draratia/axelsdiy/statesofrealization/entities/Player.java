/*
 * Drives the player entity each frame from keyboard, mouse and joystick input. update reads the
 * camera's pan as the facing direction and turns keys and sticks into forward and sideways
 * impulses. It then picks a walking, airborne or sprint speed and calls the inherited doPhysics.
 * After physics it applies mouse and stick look to the owned Camera, adds a view-bobbing roll and
 * height offset, and puts the camera at eye height above the new position. The camera must be
 * placed after doPhysics so it follows this frame's movement.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_A;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_D;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_S;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_W;

import java.util.ArrayList;

import se.draratia.axelsdiy.statesofrealization.Camera;
import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Player extends DynamicEntity {
	
	/**
	 * Camera height above yPos; HEIGHT is the collision box height used below.
	 */
	private static final float EYE_HEIGHT = 1.6f;
	private static final float HEIGHT = 1.8f;
	private static final float WALKING_SPEED = 0.004f;
	private static final float MOUSE_SENSITIVITY = 0.007f;
	private static final float JOYSTICK_SENSITIVITY = 0.04f;
	private static final float JUMP_SPEED = 0.059f;
	
	private static final float RUNNING_MULTIPLIER = 1.7f;
	
	private Camera playerCam;
	
	private float leftRight = 0;
	private float forwardBackward = 0;
	private float walkingCounter = 0;
	private float swimingCounter = 0;
	
	private boolean sprinting = false;
	
	public Player(TexturedModel model, ArrayList<CollidableEntity> collidableEntities, World map) {
		super(model, map, collidableEntities, 0, 0);
		setxPos(500);
		setzPos(500);
		
		playerCam = new Camera();
		airFriction = 0.015f;
		groundFriction = 0.1f;
	}
	
	@Override
	public void update() {
		// Movement uses the pan from before this frame's mouse rotation, which is applied after
		// physics, so a mouse turn steers movement from the next frame on.
		facingDirection = playerCam.getPan();
		
		forwardBackward = 0;
		leftRight = 0;
		
		// D is tested after A and W after S, so when both keys of a pair are held the later one
		// wins with 1.
		if(MyKeyCallback.isKeyDown(GLFW_KEY_A))
			leftRight = -1;
		if(MyKeyCallback.isKeyDown(GLFW_KEY_D))
			leftRight = 1;
		
		if(MyKeyCallback.isKeyDown(GLFW_KEY_S))
			forwardBackward = -1;
		if(MyKeyCallback.isKeyDown(GLFW_KEY_W))
			forwardBackward = 1;
		
		// Jumping is only allowed while inAir is false, so holding the button does not keep adding
		// upward impulse mid-air.
		if((MyKeyCallback.isKeyDown(GLFW_KEY_SPACE) || JoystickHandler.getButton(2)) && !inAir)
			impulseUp(JUMP_SPEED);
		if(MyKeyCallback.isKeyDown(GLFW_KEY_LEFT_SHIFT) || JoystickHandler.getButton(5) || 0.5f < Math.abs(JoystickHandler.getAxes(2))) {
			sprinting = true;
		}
		else
			sprinting = false;
		
		// Stick axes past the 0.15 dead zone replace the keyboard value; axis 1 is negated so a
		// negative reading gives forward movement.
		if(Math.abs(JoystickHandler.getAxes(0)) > 0.15)
			leftRight = JoystickHandler.getAxes(0);
		if(Math.abs(JoystickHandler.getAxes(1)) > 0.15)
			forwardBackward = -JoystickHandler.getAxes(1);
		if(Math.abs(JoystickHandler.getAxes(4)) > 0.2)
			playerCam.rotate(JoystickHandler.getAxesCubed(4) * JOYSTICK_SENSITIVITY);
		if(Math.abs(JoystickHandler.getAxes(3)) > 0.2)
			playerCam.tilt(JoystickHandler.getAxesCubed(3) * -JOYSTICK_SENSITIVITY);
		
		float speed;
		// Airborne control is a fifth of walking speed: 0.004 / 5 = 0.0008, or 0.00136 when
		// sprinting; on the ground sprinting gives 0.004 × 1.7 = 0.0068.
		if(inAir)
			speed= WALKING_SPEED / 5;
		else {
			speed = WALKING_SPEED;
			if((leftRight!=0 || forwardBackward!=0))
				slide();
		}
		
		if(sprinting)
			speed *= RUNNING_MULTIPLIER;
		
		impulseForward(forwardBackward * speed);
		impulseRight(leftRight * speed);
		
		// The counter advances with the impulse applied, sideways input counting half, so the
		// walking bob holds still when there is no input.
		walkingCounter += forwardBackward * speed;
		walkingCounter += (leftRight/2) * speed;
		
		swimingCounter += 6.0f / 1000.0f;
		
		// Subtracting 200π, a whole multiple of every sine period used below, keeps the counters
		// bounded without changing any bobbing value.
		if(swimingCounter > 100 * Math.PI) swimingCounter -= 200 * Math.PI;
		if(walkingCounter > 100 * Math.PI) walkingCounter -= 200 * Math.PI;
		
		float viewBobbingRoll;
		float viewBobbingOffset;
		// Below y = -1.1 the bob follows swimingCounter, which advances every frame, and
		// airFriction rises to 0.05; otherwise it follows walkingCounter and friction returns to
		// the constructor's 0.015. The walking offset uses abs so the camera only lifts, by up to
		// 0.1.
		if(yPos < -1.1) {
			viewBobbingRoll = (float) (Math.sin(swimingCounter + 2) * 0.05);
			viewBobbingOffset = (float) Math.sin(swimingCounter * 2 - 2) * 0.12f;
			airFriction = 0.05f;
		} else {
			viewBobbingRoll = (float) (Math.sin(walkingCounter * 7) * 0.002);
			viewBobbingOffset = (float) Math.abs(Math.sin(walkingCounter * 10)) * 0.1f;
			airFriction = 0.015f;
		}
		
		doPhysics();
		playerCam.tilt(-MyCursorPosCallback.getMouseDy() * MOUSE_SENSITIVITY);
		playerCam.rotate(MyCursorPosCallback.getMouseDx() * MOUSE_SENSITIVITY);
		playerCam.setRoll(viewBobbingRoll);
		
		playerCam.setxPos(xPos);
		playerCam.setyPos(yPos + EYE_HEIGHT + viewBobbingOffset);
		playerCam.setzPos(zPos);
		
		playerCam.generateViewMatrix();
		playerCam.update();
	}

	public Camera getPlayerCam() {
		return playerCam;
	}

	public void setPlayerCam(Camera playerCam) {
		this.playerCam = playerCam;
	}

	@Override
	CollisionBox getCollisionBox(float dx, float dy, float dz) {
		// The box spans xPos ± 0.4 and zPos ± 0.4 and runs HEIGHT upward from yPos, shifted by the
		// given offsets.
		return new CollisionBox((xPos - 0.4f)+dx, yPos+dy, (zPos - 0.4f)+dz, 0.8f, HEIGHT, 0.8f);
	}
	


}
