/*
 * Fern placed at a given X and Z, with its height read from the world's terrain and a randomly
 * turned fern mesh and transparent texture. Its model matrix adds a random rotation about the
 * vertical axis to the translation.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.models.RawModel;
import se.draratia.axelsdiy.statesofrealization.models.TexturedModel;
import se.draratia.axelsdiy.statesofrealization.terrain.World;
import se.draratia.axelsdiy.statesofrealization.textures.ModelTexture;

public class Fern extends Entity {

	public Fern(World world, Loader loader, float xPos, float zPos) {
		// The super constructor already calls the overridden generateModelMatrix, while yPos is
		// still 0.
		super(xPos, zPos);
		yPos = world.getHeight(xPos, zPos);
		RawModel model = loader.loadModel("/models/fern.obj");
		ModelTexture texture = new ModelTexture(loader.loadTexture("textures/fern.png"));
		texture.setTransparent(true);
		this.model = new TexturedModel(model, texture);
		// Rebuilt now that yPos holds the terrain height; a fresh random angle replaces the first
		// one.
		generateModelMatrix();
	}

	@Override
	protected void generateModelMatrix() {
		// Any angle from 0 up to a full turn, drawn anew on each call.
		Matrix4f rotation = new Matrix4f().rotationY((float) (Math.random()*2*Math.PI));
		Matrix4f translation = new Matrix4f().translate(xPos, yPos, zPos);
		modelMatrix = rotation.multipy(translation);
	}
}
