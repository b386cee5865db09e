package se.draratia.axelsdiy.statesofrealization.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * Entity with momentum, gravity and axis-by-axis collision against a shared list of collidables.
 */
public abstract class DynamicEntity extends CollidableEntity {
	
	protected ArrayList<CollidableEntity> collidableEntities;
	protected float facingDirection;
	protected float xSpeed;
	protected float ySpeed;
	protected float zSpeed;
	private float xMomentum;
	private float zMomentum;
	private float friction = 0;
	protected float airFriction = 0;
	protected float groundFriction = 0.1f;
	protected Entity xCollision;
	protected Entity yCollision;
	protected Entity zCollision;
	protected boolean inAir = false;
	protected World world;
	

	/**
	 * Starts resting on the terrain at (xPos, zPos). The list is kept by reference, so later
	 * additions are seen.
	 */
	public DynamicEntity(TexturedModel model, World world, ArrayList<CollidableEntity> collidableEntities, float xPos, float zPos) {
		super(model, xPos, zPos);
		this.collidableEntities = collidableEntities;
		this.setyPos(world.getHeight(xPos, zPos));
		this.world = world;
	}

	/**
	 * The main update loop. Should be called every tick.
	 */
	public abstract void update();

	/**
	 * Moves the entity forward.
	 * 
	 * @param amount The amount of movement to be applied
	 */
	public void impulseForward(float amount) {
		// facingDirection is in radians. At 0, forward is -z: amount 1 gives zMomentum -1 and
		// xMomentum 0.
		xMomentum += amount * Math.sin(facingDirection);
		zMomentum -= amount * Math.cos(facingDirection);
	}

	/**
	 * Moves the entity to the right.
	 * 
	 * @param amount The amount of movement to be applied
	 */
	public void impulseRight(float amount) {
		// At facing 0, right is +x: amount 1 gives xMomentum +1.
		xMomentum += amount * Math.cos(facingDirection);
		zMomentum += amount * Math.sin(facingDirection);
	}

	/**
	 * Moves the entity upwards. A positive amount puts the entity in the air.
	 * 
	 * @param amount The amount of movement to be applied
	 */
	public void impulseUp(float amount) {
		ySpeed += amount;
		if (amount > 0)
			inAir = true;
	}
	
	/**
	 * Moves the entity in the x axis.
	 * 
	 * @param amount The amount of movement to be applied
	 */
	public void impulseX(float amount) {
		xMomentum += amount;
	}

	/**
	 * Moves the entity in the z axis.
	 * 
	 * @param amount The amount of movement to be applied
	 */
	public void impulseZ(float amount) {
		zMomentum += amount;
	}
	
	/**
	 * Slides the entity against the current terrain normal.
	 */
	protected void slide() {
		Vector3f normal = world.getNormal(xPos, zPos);
		// The push grows with slope and shrinks with friction. A normal x of 0.5 and
		// groundFriction 0.01 add about 0.000495 per tick.
		impulseX((normal.x1*0.001f)*(1f-groundFriction));
		impulseZ((normal.x3*0.001f)*(1f-groundFriction));
	}
	
	/**
	 * Handles most physics including movement, drag, gravity and collision.
	 */
	protected void doPhysics() {
		if (inAir)
			friction = airFriction;
		else
			friction = groundFriction;

		// Momentum decays geometrically. At groundFriction 0.1, about 35% is left after 10 ticks;
		// at 0 it never decays.
		xMomentum *= 1-friction;
		zMomentum *= 1-friction;
		

		xSpeed = xMomentum;
		// gravity
		ySpeed -= 0.0012500001f;
		zSpeed = zMomentum;
		// Each axis is tested and applied separately, x then z then y, so a blocked axis still
		// lets the others move and the entity slides along walls.
		xCollision = CheckEntityCollision(xSpeed, 0, 0);
		if (xCollision != null) {
			xMomentum = 0;
			// A blocked move passes this tick's full x and z speed to a dynamic obstacle, so
			// pushing a barrel moves it.
			if (xCollision instanceof DynamicEntity) {
				((DynamicEntity) xCollision).impulseX(xSpeed);
				((DynamicEntity) xCollision).impulseZ(zSpeed);
			}
		} else {
			xPos += xSpeed;
		}

		zCollision = CheckEntityCollision(0, 0, zSpeed);
		if (zCollision != null) {
			zMomentum = 0;
			if (zCollision instanceof DynamicEntity) {
				((DynamicEntity) zCollision).impulseX(xSpeed);
				((DynamicEntity) zCollision).impulseZ(zSpeed);
			}
		} else {
			zPos += zSpeed;
		}

		yCollision = CheckEntityCollision(0, ySpeed, 0);
		if (yCollision != null) {
			inAir = false;
			ySpeed = 0;
			// Standing on a dynamic entity carries this one along by that entity's current speed.
			if (yCollision instanceof DynamicEntity) {
				DynamicEntity otherEntity = (DynamicEntity) yCollision;
				xPos += otherEntity.getxSpeed();
				zPos += otherEntity.getzSpeed();
			}
		} else {
			yPos += ySpeed;
		}
		
		float terrainHeight = world.getHeight(xPos, zPos);
		// Within 0.02 of the ground counts as landed; this snaps the entity down and ends the
		// fall.
		if (yPos < terrainHeight+0.02f) {
			yPos = terrainHeight;
			inAir = false;
			ySpeed = 0;
		}
		// Below -1.13 the entity is held at -1.15 and marked in air, so air friction applies
		// rather than ground friction.
		if (yPos < -1.13f) {
			yPos = -1.15f;
			inAir = true;
			ySpeed = 0;
		}
	}

	/**
	 * Checks if this object would collide with another CollidableEntity when moved by the given offset.
	 * 
	 * @param offsetX1 The offset in x-axis of the tested position
	 * @param offsetX2 The offset in y-axis of the tested position
	 * @param offsetX3 The offset in z-axis of the tested position
	 * @return the entity collided with, or null if the position is free
	 */
	protected CollidableEntity CheckEntityCollision(float offsetX1, float offsetX2, float offsetX3) {
		// Entities whose boxes already overlap this one are ignored, so overlapping pairs can move
		// apart instead of locking. Null entries and entities at a Manhattan distance of 8 or more
		// are skipped. The first hit in list order is returned.
		CollisionBox currentBox = this.getCollisionBox();
		CollisionBox newBox = this.getCollisionBox(offsetX1, offsetX2, offsetX3);
		for (int i = 0; i < collidableEntities.size(); i++) {
			CollidableEntity e = collidableEntities.get(i);
			if (e != null && this.manhattanDistanceTo(e) < 8) {
				CollisionBox otherBox = e.getCollisionBox();
				if (!currentBox.collidingWith(otherBox))
					if (newBox.collidingWith(otherBox))
						return e;
			}
		}
		return null;
	}
	
	
	/**
	 * Get the current total speed of the entity.
	 * 
	 * @return sums up the absolute values of xSpeed, ySpeed and zSpeed
	 */
	public float getTotalSpeed() {
		// This is a Manhattan sum, not Euclidean. Speeds of (0.3, 0, 0.4) give 0.7, not 0.5.
		return Math.abs(xSpeed) + Math.abs(ySpeed) + Math.abs(zSpeed);
	}
	
	/**
	 * Get the current horizontal speed of the entity
	 * 
	 * @return sums up the absolute values of xSpeed and zSpeed
	 */
	public float getHorizontalSpeed() {
		return Math.abs(xSpeed) + Math.abs(zSpeed);
	}

	/**
	 * @return the facing direction of the entity
	 */
	public float getFacingDirection() {
		return facingDirection;
	}

	/**
	 * @param facingDirection the new facing direction of the entity
	 */
	public void setFacingDirection(float facingDirection) {
		this.facingDirection = facingDirection;
	}

	/**
	 * @return the current x axis speed
	 */
	public float getxSpeed() {
		return xSpeed;
	}

	/**
	 * @param xSpeed the new x axis speed
	 */
	public void setxSpeed(float xSpeed) {
		this.xSpeed = xSpeed;
	}

	/**
	 * @return the current y axis speed
	 */
	public float getySpeed() {
		return ySpeed;
	}

	/**
	 * @param ySpeed the new y axis speed
	 */
	public void setySpeed(float ySpeed) {
		this.ySpeed = ySpeed;
	}
	
	/**
	 * @return the current z axis speed
	 */
	public float getzSpeed() {
		return zSpeed;
	}

	/**
	 * @param zSpeed the new z axis speed
	 */
	public void setzSpeed(float zSpeed) {
		this.zSpeed = zSpeed;
	}
}
