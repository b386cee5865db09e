package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;

/**
 * An entity with a collision box, that dynamic entities can not move through.
 */
public abstract class CollidableEntity extends Entity {

	/**
	 * Leaves the model null, as Entity(xPos, zPos) does.
	 */
	public CollidableEntity(float xPos, float zPos) {
		super(xPos, zPos);
	}

	public CollidableEntity(TexturedModel model, float xPos, float zPos) {
		super(model, xPos, zPos);
	}

	/**
	 * @return the collision box of this entity if it was moved by the given offset.
	 */
	abstract CollisionBox getCollisionBox(float dx, float dy, float dz);

	/**
	 * @return the collision box of this entity where it is now.
	 */
	public CollisionBox getCollisionBox() {
		// A zero offset yields the box at the current position. Callers test moves by passing the
		// offset they intend.
		return getCollisionBox(0, 0, 0);
	}

}
