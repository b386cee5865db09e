/*
 * Base class for collidable entities that never move. The constructor sets the height from the
 * terrain at (x, z) and builds the model matrix, which is composed as scale, then Y, X and Z
 * rotations, then translation.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public abstract class StaticEntity extends CollidableEntity{

	/**
	 * yPos must be set before the matrix is built; subclasses that change rotation or scale
	 * afterwards must call updateModelMatrix again.
	 */
	public StaticEntity(World world, Loader loader, float xPos, float zPos) {
		super(xPos, zPos);
		
		yPos = world.getHeight(xPos, zPos);
		updateModelMatrix();
	}
	
	@Override
	protected void updateModelMatrix() {
		Matrix4f xRotMatrix = new Matrix4f().rotationX(xRot);
		Matrix4f zRotMatrix = new Matrix4f().rotationZ(zRot);
		Matrix4f yRotMatrix = new Matrix4f().rotationY(yRot);
		Matrix4f scaleMatrix = new Matrix4f().scale(xScale, yScale, zScale);
		Matrix4f translationmatrix = new Matrix4f().translate(xPos,yPos,zPos);
		
		modelMatrix = scaleMatrix.multipy(yRotMatrix).multipy(xRotMatrix).multipy(zRotMatrix).multipy(translationmatrix);
	}

}
