/*
 * A static terrain entity the player can pick up. After collect it is marked collected and killed,
 * stops rendering, and returns a default-constructed CollisionBox instead of its real one.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Collectable extends StaticTerrainEntity {

	private boolean collected = false;

	public Collectable(float xPos, float zPos, ArrayList<Entity> entities, TileMap map) {
		super(xPos, zPos, entities, map);

		animationMode = 1;
		texture = LWJGLutil.loadTex("textures/MTDCollectableTex.png", true);
		model = LWJGLutil.loadObj("/models/MTDcollectable.obj");
	}

	/**
	 * Picks up this collectable, it leaves the game and can only be collected once.
	 */
	public void collect() {
		// The flag makes repeated calls harmless; kill runs only on the first call.
		if (!collected) {
			collected = true;
			kill();
		}
	}

	@Override
	public void render(Camera cam) {
		// Collected items stay in the entity list, so this check is what hides them.
		if (!collected) {
			super.render(cam);
		}
	}

	@Override
	public CollisionBox getCollisionBox(float dx, float dy, float dz) {
		if (collected) {
			// After collection, collision checks see this default box instead of the real box at
			// the entity's position.
			return new CollisionBox();
		}
		return super.getCollisionBox(dx, dy, dz);
	}

}
