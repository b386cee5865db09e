/*
 * Player turns each tick's keyboard, mouse and joystick input into momentum along the camera's pan
 * angle. It moves the x and z axes one at a time against tile and entity collision boxes, steps up
 * low ledges, then applies gravity. It then chooses walking or swimming speed from the tile
 * underfoot and moves its own camera to eye height with bobbing, while the camera passed into tick
 * only receives roll. Last, it marks the entities being looked at, keeps the nearest one by
 * Manhattan distance as selected, and pushes a selected Button in reach on click.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_A;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_D;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_S;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_W;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.UpdateLoop;
import se.draratia.axelsdiy.tileworld3.input.JoystickHandler;
import se.draratia.axelsdiy.tileworld3.input.MyCursorPosCallback;
import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.math.Vector3f;

public class Player extends Entity {

	/**
	 * Owned by the player: tick reads its pan and tilt angles and moves it to the eye position,
	 * separate from the cam argument of tick.
	 */
	private Camera camera = null;

	private Tile collisionTile = null;
	private Entity collisionEntity = null;
	private Entity selectedEntity = null;
	private ArrayList<Collectable> collectables = new ArrayList<>();

	private boolean sneaking = false;
	private boolean sprinting = false;
	private boolean swiming = false;
	private boolean inAir = false;
	private float walkingCounter = 0;

	private static final float GRAVITY = -18f / 100;
	/**
	 * Starting dy of a jump; with dy falling by 0.00125 each tick, the apex comes after about 47
	 * ticks, roughly 1.4 units up.
	 */
	private static final float JUMP_SPEED = 59f / 1000;
	private static final float ACCELERATION = 10f / 100;
	/**
	 * Momentum is multiplied by (1 - friction) every tick; on the ground at walking speed it
	 * settles where m = 0.0035 * 0.92 / 0.08 ≈ 0.040 per tick.
	 */
	private static final float GROUND_FRICTION = 8f / 100;
	private static final float AIR_FRICTION = 1f / 100;

	public static final float EYE_HEIGHT = 1.7f;
	private static final float EYE_HEIGHT_SWIMING = 0.5f;

	private static final float HEIGHT = 1.8f;
	/**
	 * A blocking tile whose height is within this of yPos is stepped onto instead of stopping the
	 * player, but only while grounded.
	 */
	private static final float MAX_WALK_STEP_HEIGHT = 0.3f;

	private static final float WALKING_SPEED = 35f / 1000;
	private static final float SWIMING_SPEED = 10f / 1000;
	private static final float RUNNING_MULTIPLIER = 1.7f;
	private static final float SNEAKING_MULTIPLIER = 0.3f;

	private float friction = 0f;

	private float leftRight = 0f;
	private float forwardBackward = 0f;
	/**
	 * Carried over between ticks and decayed by friction, so movement eases in and out.
	 */
	private float xMomentum = 0f;
	private float zMomentum = 0f;

	private Vector3f viewDir = new Vector3f(1, 0, 0);

	public Player(float xPos, float zPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, zPos, entities, map);
		camera = new Camera();
		speed = WALKING_SPEED;
	}

	@Override
	public void tick(Camera cam) {

		// Only the horizontal deltas are reset; dy persists across ticks as vertical velocity.
		dx = 0;
		dz = 0;
		
		// Cleared every tick and set again further down only while shift is held.
		setSneaking(false);

		// Handle mouse movements
		camera.tilt(-MyCursorPosCallback.getMouseDy());
		camera.rotate(MyCursorPosCallback.getMouseDx());

		// WSAD MOVEMENT
		leftRight = 0;
		forwardBackward = 0;
		facingDir = camera.getPanAngle();

		if (MyKeyCallback.isKeyDown(GLFW_KEY_A)) {
			leftRight = -1;
		}
		if (MyKeyCallback.isKeyDown(GLFW_KEY_D)) {
			leftRight = 1;
		}
		if (MyKeyCallback.isKeyDown(GLFW_KEY_S)) {
			forwardBackward = -1;
		}
		if (MyKeyCallback.isKeyDown(GLFW_KEY_W)) {
			forwardBackward = 1;
		} else {
			// Sprint stops whenever W is up; the joystick button check below can set it again in
			// the same tick.
			setSprinting(false);
		}

		// Get left right and forward backward axes
		if (Math.abs(JoystickHandler.pollAxes(0)) > 0.15)
			leftRight = JoystickHandler.pollAxes(0);
		if (Math.abs(JoystickHandler.pollAxes(1)) > 0.15)
			forwardBackward = -JoystickHandler.pollAxes(1);

		if (Math.abs(JoystickHandler.pollAxes(4)) > 0.2)
			camera.rotate(JoystickHandler.pollAxesCubed(4) * 4f);
		if (Math.abs(JoystickHandler.pollAxes(3)) > 0.2)
			camera.tilt(JoystickHandler.pollAxesCubed(3) * -3f);
		if(JoystickHandler.pollButton(5) && forwardBackward > 0.5f){
			sprinting = true;
		}

		// Jumping needs the player grounded and not swimming; setting inAir stops a held button
		// from jumping again mid-air.
		if (JoystickHandler.pollButton(2) && !inAir && !swiming) {
			dy = JUMP_SPEED;
			inAir = true;
		}
		if (MyKeyCallback.isKeyDown(GLFW_KEY_SPACE) && !inAir && !swiming) {
			dy = JUMP_SPEED;
			inAir = true;
		}
		// air physics
		if (inAir) {
			// In the air, input is cut to 10% and friction drops to 0.01, so existing momentum
			// mostly carries the player.
			leftRight *= 0.1;
			forwardBackward *= 0.1;
			friction = AIR_FRICTION;
		} else {
			friction = GROUND_FRICTION;
		}

		if (forwardBackward > 0 && MyKeyCallback.isKeyDown(GLFW_KEY_LEFT_CONTROL) && !inAir && !swiming) {
			setSprinting(true);
		}

		// Sprint scales only the forward axis by 1.7 and widens the field of view from 60 to 75.
		if (sprinting) {
			forwardBackward *= RUNNING_MULTIPLIER;
			camera.setFOV(75);
		} else {
			camera.setFOV(60);
		}
		// Sneak needs no sprint and the ground; it scales both axes to 0.3 and lowers the eye
		// below.
		if (!sprinting && MyKeyCallback.isKeyDown(GLFW_KEY_LEFT_SHIFT) && !inAir) {
			forwardBackward *= SNEAKING_MULTIPLIER;
			leftRight *= SNEAKING_MULTIPLIER;
			setSneaking(true);
		}
		
		if (forwardBackward != 0 && leftRight != 0) {
			// 0.7 is close to 1/√2, so diagonal input keeps length √(0.49 + 0.49) ≈ 0.99 instead
			// of 1.41.
			forwardBackward *= 0.7;
			leftRight *= 0.7;
		}
		// Advances with input, not real displacement, and sets the phase of the walking bob;
		// sideways input counts half.
		walkingCounter += forwardBackward*speed;
		walkingCounter += (leftRight/2)*speed;

		// Rotates input by facingDir: forward maps to (sin, -cos), matching the horizontal part of
		// viewDir, and right maps to (cos, sin); at facingDir 0, W drives z negative.
		xMomentum += (speed * ACCELERATION * leftRight * Math.cos(facingDir))
				+ (speed * ACCELERATION * forwardBackward * Math.sin(facingDir));
		zMomentum += (speed * ACCELERATION * leftRight * Math.sin(facingDir))
				- (speed * ACCELERATION * forwardBackward * Math.cos(facingDir));

		xMomentum *= (1 - friction);
		zMomentum *= (1 - friction);
		dx = xMomentum;
		dz = zMomentum;

		// Handle collision detection and response
		collisionTile = CheckTileCollision(dx, 0, dz);
		collisionEntity = CheckEntityCollision(dx, dy, dz);
		
		if(collisionEntity instanceof Collectable){
			collectables.add((Collectable)collisionEntity);
			((Collectable) collisionEntity).collect();
		}
		
		if(collisionTile != null || collisionEntity != null){
			setSprinting(false);
		}

		// Resolving x and z separately lets the player slide along a wall when only one axis is
		// blocked.
		if (CheckTileCollision(dx, 0, 0) == null && CheckEntityCollision(dx, 0, 0) == null) {
			xPos += dx;
		} else {
			Tile temp = CheckTileCollision(dx, 0, 0);
			if (!inAir) {
				// Step-up: for yPos 0 and a tile of height 0.2, the player moves and yPos becomes
				// 0.21.
				if (temp != null && Math.abs(temp.getHeight() - yPos) < MAX_WALK_STEP_HEIGHT) {
					xPos += dx;
					yPos += Math.abs(temp.getHeight() - yPos) + 0.01f;
				} else {
					// A blocked axis loses its momentum, so the next tick starts from rest on it.
					xMomentum = 0;
				}
			} else {
				xMomentum = 0;
			}
		}

		if (CheckTileCollision(0, 0, dz) == null && CheckEntityCollision(0, 0, dz) == null) {
			zPos += dz;
		} else {
			Tile temp = CheckTileCollision(0, 0, dz);
			if (!inAir) {
				if (temp != null && Math.abs(temp.getHeight() - yPos) < MAX_WALK_STEP_HEIGHT) {
					zPos += dz;
					yPos += Math.abs(temp.getHeight() - yPos) + 0.05f;
				} else {
					zMomentum = 0;
				}
			} else {
				zMomentum = 0;
			}
		}

		// gravity
		dy += -0.0012500001f;

		// A blocked fall zeroes dy and grounds the player without snapping yPos to the surface;
		// otherwise the player falls and counts as airborne.
		if (CheckTileCollision(0, dy, 0) != null || CheckEntityCollision(0, dy, 0) != null) {
			dy = 0;
			inAir = false;
		} else {
			yPos += dy;
			inAir = true;
		}
		
		if (forwardBackward == 0){
			cam.roll(0);
		}
		
		Tile tile = map.getTile(xPos, zPos);
		// Only a liquid tile with yPos below 0 means swimming; the new speed takes effect in next
		// tick's momentum.
		if (tile.isLiquid() && yPos < 0) {
			speed = SWIMING_SPEED;
			setSwiming(true);
			sprinting = false;
		} else {
			setSwiming(false);
			speed = WALKING_SPEED;
		}

		// Manual walking/swiming system

		if (swiming) {
			// The swimming bob follows the global angle counter, so it moves even when idle; the
			// walking bob follows walkingCounter, and abs keeps its offset at or above zero.
			float viewBobbing = (float) Math.sin((double) UpdateLoop.getAngleCounter() * 0.9) * 0.1f;
			cam.roll(((float) Math.cos((double) UpdateLoop.getAngleCounter() * 0.6) * 0.03f));
			camera.follow(xPos, yPos - viewBobbing + EYE_HEIGHT_SWIMING, zPos);
		} else {
			float viewBobbing = (float) Math.abs(Math.sin((double) walkingCounter * 1.5)) * 0.09f;
			cam.roll(((float) Math.cos((double) walkingCounter * 1.5) * 0.01f));
			if (sneaking){
				camera.follow(xPos, yPos - 0.2f + viewBobbing + EYE_HEIGHT, zPos);
			} else {
				camera.follow(xPos, yPos + viewBobbing + EYE_HEIGHT, zPos);
			}
					
		}

		// Recomputed after this tick's camera rotation.
		calculateViewVector();
		
		for(int i = 0; i < entities.size(); i++){
			Entity e = entities.get(i);
			
			
			if(e.isLookedAt(this)){
				e.setSelected(true);
				// A looked-at entity replaces the selection only when it is closer by Manhattan
				// distance; the selection clears once its entity stops being looked at.
				if(selectedEntity == null || this.manhattanDistanceTo(selectedEntity) > this.manhattanDistanceTo(e)){
					selectedEntity = e;
				}
			} else {
				e.setSelected(false);
				if(selectedEntity == e){
					selectedEntity = null;
				}
			}
		}
		
		// Fires every tick while the button is held and the selected Button is under 6 units away
		// by Manhattan distance.
		if((MyMouseButtonCallback.getLeftButton() || JoystickHandler.pollButton(0)) 
				&& selectedEntity instanceof Button && this.manhattanDistanceTo(selectedEntity) < 6f){
			Button button = (Button) selectedEntity;
			button.push();
		}

	}
	
	public Vector3f getViewVector(){
		return viewDir;
	}

	public void calculateViewVector() {
		float v = camera.getPanAngle();
		float w = camera.getTiltAngle();

		// Turns pan v and tilt w into a unit vector; v = 0 and w = 0 give (0, 0, -1), and w = π/2
		// points straight up.
		viewDir = new Vector3f((float) (Math.sin(v) * Math.cos(w)), (float) Math.sin(w),
				(float) (-Math.cos(v) * Math.cos(w)));
	}

	@Override
	public CollisionBox getCollisionBox(float dx, float dy, float dz) {
		// A 0.8 by 0.8 footprint centred on the player, 1.8 tall from the feet, shifted by the
		// proposed move.
		return new CollisionBox(xPos - 0.4f + dx, yPos + dy, zPos - 0.4f + dz, 0.8f, HEIGHT, 0.8f);
	}

	// GETTERS AND SETTERS
	
	public Camera getCamera() {
		return camera;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public boolean isSwiming() {
		return swiming;
	}

	public void setSwiming(boolean swiming) {
		this.swiming = swiming;
	}

	public boolean isInAir() {
		return inAir;
	}

	public void setInAir(boolean inAir) {
		this.inAir = inAir;
	}

	public Tile getCollisionTile() {
		return collisionTile;
	}

	public Entity getCollisionEntity() {
		return collisionEntity;
	}

	public Entity getSelectedEntity() {
		return selectedEntity;
	}

	/**
	 * Returns the live list, so callers see later additions.
	 */
	public ArrayList<Collectable> getCollectables() {
		return collectables;
	}
	
}
