/*
 * Places a wall segment with a texture flagged transparent, turned a quarter turn and matched to
 * the terrain, with a 1.2 wide, 7 high collision box centred on its position.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Wall extends StaticEntity {
	public Wall(World world, Loader loader, float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		
		model = loader.loadModel("/models/wall5m.obj", "/textures/entities/stonetiles.png");
		model.getTexture().setTransparent(true);
		// π/2 radians, set before matchTerrainRotation and updateModelMatrix so both see it.
		yRot = 1.570796327f;
		
		matchTerrainRotation(world);
		updateModelMatrix();
	}

	@Override
	CollisionBox getCollisionBox(float dx, float dy, float dz) {
		return new CollisionBox((xPos - 0.6f)+dx, yPos+dy, (zPos - 0.6f)+dz, 1.2f, 7, 1.2f);
	}
	
}
