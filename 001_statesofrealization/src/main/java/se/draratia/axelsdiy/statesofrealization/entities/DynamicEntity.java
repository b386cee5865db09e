/*
 * Base for moving, colliding entities: subclasses implement update() and build on these helpers.
 * Impulse methods add to horizontal momentum, either relative to facingDirection or along the
 * world axes, and to vertical speed. doPhysics() applies friction and gravity to that momentum and
 * copies it into the speeds. It then moves the entity one axis at a time against the shared
 * collidable list, pushing any dynamic entity it hits, and finally snaps it onto the terrain.
 * slide() adds momentum drawn from the terrain normal under the entity.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public abstract class DynamicEntity extends CollidableEntity {
	
	// Following variables are made accessible for derived classes, but it would be nicer with private variables
	// and derived classes only get/set accessors.
	protected float facingDirection; // in radians
	protected float xSpeed, ySpeed, zSpeed;
	/**
	 * The real store of horizontal motion: doPhysics() overwrites xSpeed and zSpeed from it, so
	 * setxSpeed and setzSpeed only last until the next step.
	 */
	private float xMomentum, zMomentum;
	private float friction = 0;
	protected float airFriction = 0;
	protected float groundFriction = 0.1f;
	protected boolean inAir = false;	
	protected World world;
	/**
	 * The constructor replaces this empty default with the caller's list, so every entity shares
	 * one list.
	 */
	protected ArrayList<CollidableEntity> collidableEntities = new ArrayList<CollidableEntity>();
	

	public DynamicEntity(TexturedModel model, World world, ArrayList<CollidableEntity> collidableEntities, float xPos, float zPos) {
		super(model, xPos, zPos);
		this.collidableEntities = collidableEntities;
		setyPos(world.getHeight(xPos, zPos));
		this.world = world;
	}
	
	public abstract void update();

	/**
	 * Facing 0 moves toward -z and facing π/2 toward +x; impulseRight is the same turned a quarter
	 * turn clockwise.
	 */
	public void impulseForward(float amount) {
		xMomentum = (float) (xMomentum + amount*Math.sin(facingDirection));
		zMomentum = (float) (zMomentum - amount*Math.cos(facingDirection));
	}

	public void impulseRight(float amount) {
		xMomentum = (float) (xMomentum + amount*Math.cos(facingDirection));
		zMomentum = (float) (zMomentum + amount*Math.sin(facingDirection));
	}
	
	/**
	 * Vertical motion has no momentum or friction; only gravity and landing change it.
	 */
	public void impulseUp(float amount) {
		ySpeed += amount;
		if (amount > 0) inAir = true;	
	}
	
	public void impulseX(float amount) {
		xMomentum += amount;
	}
	
	public void impulseZ(float amount) {
		zMomentum += amount;
	}
	
	protected void slide() {
		// slide
		Vector3f normal = world.getNormal(Math.round(xPos), Math.round(zPos));
		// The normal is sampled at rounded coordinates; e.g. normal.x1 = 0.5 with groundFriction
		// 0.1 adds 0.00045 to x momentum.
		impulseX(normal.x1*0.001f * (1-groundFriction));
		impulseZ(normal.x3*0.001f * (1-groundFriction));		
	}
	
	protected void doPhysics() {
		// update movement
		if (inAir) {
			friction = airFriction;
		} else {
			friction = groundFriction;
		}
		// Momentum decays geometrically: ground friction 0.1 keeps 90% per step, and air friction
		// 0 keeps all of it.
		xMomentum = xMomentum*(1 - friction);
		zMomentum = zMomentum*(1 - friction);
		xSpeed = xMomentum;
		// Gravity takes 0.00125 off ySpeed on every call.
		ySpeed += -0.00000125f*1000;
		zSpeed = zMomentum;
		// collision detection
		CollidableEntity xCollision = CheckEntityCollision(xSpeed, 0, 0);
		if (xCollision == null) {
			xPos += xSpeed;
		} else {
			xMomentum = 0;
			if (xCollision instanceof DynamicEntity) {
				((DynamicEntity)xCollision).impulseX(xSpeed);
				((DynamicEntity)xCollision).impulseZ(zSpeed);
			}
		}
		CollidableEntity yCollision = CheckEntityCollision(0, ySpeed, 0);
		if (yCollision == null) {
			yPos += ySpeed;
		} else {
			inAir = false;
			ySpeed = 0;
		}
		CollidableEntity zCollision = CheckEntityCollision(0, 0, zSpeed);
		if (zCollision == null) {
			zPos += zSpeed;
		} else {
			zMomentum = 0;
			if (zCollision instanceof DynamicEntity) {
				((DynamicEntity)zCollision).impulseX(xSpeed);
				((DynamicEntity)zCollision).impulseZ(zSpeed);
			}
		}
		//Check if reached ground level
		float terrainHeight = world.getHeight(xPos, zPos);
		// Anything less than 0.02 above the terrain is snapped down. A jump whose ySpeed after
		// gravity is under 0.02, e.g. 0.01 − 0.00125 = 0.00875, falls back in the same step.
		if (yPos < terrainHeight+0.02) {
			yPos = terrainHeight;
			inAir = false;
			ySpeed = 0;
		}		
	}
	
	/**
	 * Returns the first entity within Manhattan distance 8 that the moved box would newly touch,
	 * or null if there is none. Boxes that already overlap are ignored, so overlapping entities
	 * can still move apart.
	 */
	protected CollidableEntity CheckEntityCollision(float dx, float dy, float dz) {
		CollisionBox currentBox = getCollisionBox();
		CollisionBox newBox = getCollisionBox(dx, dy, dz);
		CollidableEntity e;
		CollisionBox otherBox;
		for (int i = 0; i < collidableEntities.size(); i++) {
			e = collidableEntities.get(i);
			if (e != null && manhattanDistanceTo(e) < 8) {
				otherBox = e.getCollisionBox();
				if (!currentBox.collidingWith(otherBox) && newBox.collidingWith(otherBox)) {
					return e;
				}
			}
		}
		return null;
	}

	/**
	 * Sums the absolute components rather than taking the Euclidean length, e.g. speeds 0.3 and
	 * −0.4 give 0.7.
	 */
	public float getTotalSpeed() {
		return Math.abs(xSpeed)+Math.abs(ySpeed)+Math.abs(zSpeed);
	}
	
	public float getHorizontalSpeed() {
		return Math.abs(xSpeed)+Math.abs(zSpeed);
	}	

	public float getFacingDirection() {
		return facingDirection;
	}

	public void setFacingDirection(float facingDirection) {
		this.facingDirection = facingDirection;
	}
	
	public float getxSpeed() {
		return xSpeed;
	}

	public void setxSpeed(float xSpeed) {
		this.xSpeed = xSpeed;
	}

	public float getySpeed() {
		return ySpeed;
	}

	public void setySpeed(float ySpeed) {
		this.ySpeed = ySpeed;
	}

	public float getzSpeed() {
		return zSpeed;
	}

	public void setzSpeed(float zSpeed) {
		this.zSpeed = zSpeed;
	}	
}
