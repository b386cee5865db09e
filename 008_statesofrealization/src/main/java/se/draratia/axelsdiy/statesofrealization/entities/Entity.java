/*
 * Places a model in the world with x, y and z and a model matrix that holds translation only, and
 * gives a rough distance between entities. The constructors chain from the two-coordinate form,
 * and each one rebuilds the matrix after setting its part. The setters change only the fields, so
 * the matrix keeps the old position until generateModelMatrix runs again.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;

public class Entity {

	protected float xPos = 0.0f;
	protected float yPos = 0.0f;
	protected float zPos = 0.0f;

	protected TexturedModel model;

	protected Matrix4f modelMatrix;

	public Entity(float xPos, float zPos)
	{
		this.xPos = xPos;
		this.yPos = 0;
		this.zPos = zPos;

		generateModelMatrix();
	}

	public Entity(TexturedModel model, float xPos, float zPos)
	{
		this(xPos, zPos);
		this.model = model;

		generateModelMatrix();
	}

	public Entity(TexturedModel model, float xPos, float yPos, float zPos)
	{
		this(model, xPos, zPos);
		this.yPos = yPos;

		generateModelMatrix();
	}

	/**
	 * Replaces the matrix with a new one moved to the current position, with no rotation or scale.
	 */
	protected void generateModelMatrix(){
		modelMatrix = new Matrix4f();
		modelMatrix.translate(xPos, yPos, zPos);
	}

	/**
	 * Adds the absolute differences on each axis instead of taking the straight-line distance:
	 * from (0,0,0) to (3,4,0) it gives 7, not 5.
	 */
	public float distanceTo(Entity entity){
		return Math.abs(entity.getxPos() - xPos) + Math.abs(entity.getyPos() - yPos) + Math.abs(entity.getzPos() - zPos);
	}

	@Override
	public String toString(){
		// Prints one decimal per axis, for example "X:12.3  Y:4.0  Z:7.5".
		return "X:"+ String.format("%.1f",xPos) + "  Y:"+String.format("%.1f",yPos) + "  Z:"+String.format("%.1f",zPos);
	}

	public float getxPos() { return xPos; }

	public void setxPos(float xPos) { this.xPos = xPos; }

	public float getyPos() { return yPos; }

	public void setyPos(float yPos) { this.yPos = yPos; }

	public float getzPos() { return zPos; }

	public void setzPos(float zPos) { this.zPos = zPos; }

	public TexturedModel getModel() {
		return model;
	}
	
	public void setModel(TexturedModel model) {
		this.model = model;
	}

	public Matrix4f getModelMatrix() {
		return modelMatrix;
	}

	public void setModelMatrix(Matrix4f modelMatrix) {
		this.modelMatrix = modelMatrix;
	}
}
