/*
 * Pushable crate or treasure chest with the same update cycle as the barrel: physics step, slope
 * slide, terrain alignment and matrix rebuild.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Crate extends DynamicEntity {
	
	public Crate(World world, Loader loader, ArrayList<CollidableEntity> collidableEntities, float xPos, float zPos) {
		super(null, world, collidableEntities, xPos, zPos);
		// The crate and the treasure chest model have even odds.
		if (Math.random() < 0.5)
			this.model = loader.loadModel("/models/crate2.obj", "/textures/entities/crate2.png");
		else
			this.model = loader.loadModel("/models/treasurechest.obj", "/textures/entities/treasurechest.png");
		// On the ground, momentum keeps 99% per tick, not the inherited 90%.
		this.groundFriction = 0.01f;
		matchTerrainRotation(world);
		updateModelMatrix();
	}

	
	CollisionBox getCollisionBox(float offsetX1, float offsetX2, float offsetX3) {
		// Both models share the same 1.2 by 1 by 1.2 box, shifted by 0.6 so it straddles xPos and
		// zPos.
		return new CollisionBox(xPos-0.6f+offsetX1, yPos+offsetX2, zPos-0.6f+offsetX3, 1.2f, 1f, 1.2f);
	}

	public void update() {
		doPhysics();
		slide();
		matchTerrainRotation(world);
		updateModelMatrix();
	}
	
	
}
