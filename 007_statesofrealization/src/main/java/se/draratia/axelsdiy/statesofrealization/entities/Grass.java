/*
 * Places a grass or flower model on the terrain surface, tilted slightly by the terrain normal at
 * its spot and turned to a random heading. Each plant gets its own randomized render distance, so
 * plants do not all drop out at the same radius.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;
import se.draratia.axelsdiy.statesofrealization.terrain.World;
import se.draratia.axelsdiy.statesofrealization.textures.ModelTexture;

public class Grass extends Entity {
	
	private float rotationZ = 0;
	private float rotationX = 0;

	public Grass(World world, Loader loader, float xPos, float zPos, String texturePath) {
		super(xPos, zPos);
		yPos = world.getHeight(xPos, zPos);
		Vector3f terrainNormal = world.getNormal((int) xPos, (int) zPos);
		// Tilt is 0.14 times the normal's x3 and x1 components, the x3 one negated; for example,
		// an x1 of 0.5 gives a z rotation of 0.07.
		rotationX = terrainNormal.x3*-0.14f;
		rotationZ = terrainNormal.x1*0.14f;
		// A squared distance between a quarter and a half of Settings.renderDistanceSquared; with
		// 10000 that is 2500 to 5000, a radius of 50 to about 71 units.
		setEntityRenderDistance((float) (Settings.renderDistanceSquared/4+Math.random()*(Settings.renderDistanceSquared/4)));
		RawModel model = loader.loadModel("/models/grass.obj");
		ModelTexture texture = new ModelTexture(loader.loadTexture(texturePath));
		texture.setTransparent(true);
		this.model = new TexturedModel(model, texture);
		// Recomputed now that height and tilt are set; the call from the Entity constructor ran
		// with them still 0.
		generateModelMatrix();
	}
	
	@Override
	protected void generateModelMatrix() {
		Matrix4f xRotMatrix = new Matrix4f().rotationX(rotationX);
		Matrix4f zRotMatrix = new Matrix4f().rotationZ(rotationZ);
		// A new random heading is drawn on every call, so each rebuild turns the plant.
		Matrix4f yRotMatrix = new Matrix4f().rotationY((float) (Math.random()*2*Math.PI));
		Matrix4f translationmatrix = new Matrix4f().translate(xPos, yPos, zPos);
		
		modelMatrix = yRotMatrix.multipy(xRotMatrix).multipy(zRotMatrix).multipy(translationmatrix);
	}

}
