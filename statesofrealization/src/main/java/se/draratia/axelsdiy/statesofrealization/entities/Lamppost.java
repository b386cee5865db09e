/*
 * Lamppost that owns a point light placed 5 units above its base, which getLight exposes. The two
 * constructors differ only in where the height comes from.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Light;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Lamppost extends StaticEntity {
	
	/**
	 * The light is built once in the constructor, and its position is never updated if the post
	 * moves.
	 */
	private Light light;
	
	public Lamppost(World world, Loader loader, float xPos, float yPos, float zPos) {
		super(world, loader, xPos, zPos);
		this.model = loader.loadModel("/models/lamppost.obj", "/textures/entities/lamppost.png");
		Vector3f color = new Vector3f(1f, 1f, 0.7f);
		// The light height comes from the yPos parameter, before the field is set.
		Vector3f position = new Vector3f(xPos, yPos+5, zPos);
		light = new Light(position, color, new Vector3f(1f, 0.01f, 0.008f));
		this.yPos = yPos;
		updateModelMatrix();
	}
	
	public Lamppost(World world, Loader loader, float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		this.model = loader.loadModel("/models/lamppost.obj", "/textures/entities/lamppost.png");
		Vector3f color = new Vector3f(1f, 1f, 0.7f);
		// Here yPos is the field, holding whatever the superclass constructor left in it.
		Vector3f position = new Vector3f(xPos, yPos+5, zPos);
		light = new Light(position, color, new Vector3f(1f, 0.01f, 0.008f));
	}

	
	CollisionBox getCollisionBox(float offsetX1, float offsetX2, float offsetX3) {
		// The 0.6 by 0.6 footprint is 5 high from yPos.
		return new CollisionBox(xPos-0.3f+offsetX1, yPos+offsetX2, zPos-0.3f+offsetX3, 0.6f, 5f, 0.6f);
	}

	
	public Light getLight() {
		return light;
	}
}
