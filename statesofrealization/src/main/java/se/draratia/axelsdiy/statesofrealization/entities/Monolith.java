/*
 * Upright monolith with a fully reflective texture setting, a fixed zero heading and a wide, flat
 * collision box.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Monolith extends StaticEntity {
	
	public Monolith(World world, Loader loader, float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		this.model = loader.loadModel("/models/monolith.obj", "/textures/entities/monolith.png");
		// These lighting values are set on the texture object the loader returned.
		this.model.getTexture().setReflectance(1);
		this.model.getTexture().setShineDampener(100);
		this.yRot = 0;
		updateModelMatrix();
	}

	
	CollisionBox getCollisionBox(float offsetX1, float offsetX2, float offsetX3) {
		// The box is 3.2 along x by 1.4 along z and 7 high from yPos.
		return new CollisionBox(xPos-1.6f+offsetX1, yPos+offsetX2, zPos-0.7f+offsetX3, 3.2f, 7f, 1.4f);
	}

}
