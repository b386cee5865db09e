/*
 * A positioned object with an optional textured model, a model matrix built from its position, and
 * a squared render distance that the camera's culling compares against squared horizontal
 * distances. The constructors chain so that the matrix is rebuilt after each field they set.
 * Subclasses can override generateModelMatrix to add rotation.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

public class Entity {
	
	protected float xPos = 0;
	protected float yPos = 0;
	protected float zPos = 0;
	/**
	 * Squared distance, defaulting to Settings.renderDistanceSquared as read when the entity is
	 * built.
	 */
	protected float entityRenderDistance = Settings.renderDistanceSquared;
	
	protected TexturedModel model;
	protected Matrix4f modelMatrix;
	
	public Entity(TexturedModel model, float xPos, float zPos) {
		this(xPos, zPos);
		this.model = model; 
		generateModelMatrix();
	}
	
	public Entity(float xPos, float zPos) {
		this.xPos = xPos;
		this.yPos = 0;
		this.zPos = zPos;
		// A subclass override of generateModelMatrix also runs here, before that subclass's own
		// fields are set.
		generateModelMatrix();
	}

	public Entity(TexturedModel model, float xPos, float yPos, float zPos) {
		this(model, xPos, zPos);
		this.yPos = yPos;
		// Rebuilt so the matrix includes the new height; the earlier calls used yPos 0.
		generateModelMatrix();
	}
	
	protected void generateModelMatrix() {
		modelMatrix = new Matrix4f();

		// Translation only; subclasses add rotation.
		modelMatrix.translate(xPos, yPos, zPos);
	}
	
	
	/**
	 * @param entity
	 * @return distance in x, y, z plane. Sort of what you would get from going from city block to city block. 
	 */
	public float manhattanDistanceTo(Entity entity) {
		return Math.abs(entity.getxPos()-xPos)+Math.abs(entity.getyPos()-yPos)+Math.abs(entity.getzPos()-zPos);
	}
	
	
	/**
	 * Squared distance in the x-z plane only, with height ignored; for example, from (3, 4) to an
	 * entity at the origin gives 25.
	 */
	public float distanceSquaredTo(int x, int z) {
		return (x-xPos)*(x-xPos) + (z - zPos)*(z - zPos);
	}
	
	public String toString() {
		String classname = "";
		// Nested classes report their enclosing class name; the substring after the last dot drops
		// the package, and a name without dots is kept whole because lastIndexOf returns -1.
		Class <?> enclosingClass = getClass().getEnclosingClass();
		if (enclosingClass != null) {
			classname = enclosingClass.getName();
		}
		else {
			classname = getClass().getName();
		}
		return  classname.substring(classname.lastIndexOf(".")+1) + " ("+String.format("%.1f",xPos)+"  "+String.format("%.1f",yPos)+"  "+String.format("%.1f",zPos)+")";
	}
	

	public float getEntityRenderDistance() {
		return entityRenderDistance;
	}
	public void setEntityRenderDistance(float entityRenderDistance) {
		this.entityRenderDistance = entityRenderDistance;
	}
	public float getxPos() {
		return xPos;
	}
	public void setxPos(float xPos) {
		this.xPos = xPos;
	}
	public float getyPos() {
		return yPos;
	}
	public void setyPos(float yPos) {
		this.yPos = yPos;
	}
	public float getzPos() {
		return zPos;
	}
	public void setzPos(float zPos) {
		this.zPos = zPos;
	}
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
