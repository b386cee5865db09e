/*
 * Stone bridge slab placed at a height the caller gives, turned a quarter turn about the vertical
 * axis.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class BridgeElement extends StaticEntity {

	public BridgeElement(World world, Loader loader, float xPos, float yPos, float zPos) {
		super(world, loader, xPos, zPos);
		model = loader.loadModel("/models/bridgeElement.obj", "/textures/entities/stonetiles.png");
		// Replaces any height the superclass set with the given one.
		this.yPos = yPos;
		yRot = (float) (Math.PI/2);
		updateModelMatrix();
	}

	@Override
	CollisionBox getCollisionBox(float offsetX1, float offsetX2, float offsetX3) {
		// The box starts 1 below yPos and is 1 high, and its 5 by 3 footprint ignores yRot.
		return new CollisionBox(xPos-2.5f+offsetX1, yPos-1f+offsetX2, zPos-1.5f+offsetX3, 5f, 1f, 3f);
	}

}
