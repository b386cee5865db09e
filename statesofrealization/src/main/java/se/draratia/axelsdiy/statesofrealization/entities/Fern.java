/*
 * Fern that uses one of two model and texture pairs, chosen at even odds, with a thin collision
 * box.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Fern extends StaticEntity {
	
	public Fern(World world, Loader loader, float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		
		if (Math.random() < 0.5)
			this.model = loader.loadModel("/models/fern1.obj", "/textures/entities/fern1.png");
		else
			this.model = loader.loadModel("/models/fern2.obj", "/textures/entities/fern2.png");
		this.model.getTexture().setTransparent(true);
	}

	
	CollisionBox getCollisionBox(float offsetX1, float offsetX2, float offsetX3) {
		// The 0.6 by 0.6 footprint sits around xPos and zPos and rises 10 from yPos, and the
		// offsets let DynamicEntity test a moved box.
		return new CollisionBox(xPos-0.3f+offsetX1, yPos+offsetX2, zPos-0.3f+offsetX3, 0.6f, 10f, 0.6f);
	}

}
