/*
 * Places a rock with one of two stone textures chosen at random, a random yaw and a random
 * stretch. Its collision box is a fixed 1.2 by 1 by 1.2 centred on its position, whatever scale
 * was picked.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Stone extends StaticEntity {
	public Stone(World world, Loader loader, float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		
		if(Math.random()<0.5) {
			model = loader.loadModel("/models/rock1.obj", "/textures/entities/stone_albedo.png");
		}
		else {
			model = loader.loadModel("/models/rock1.obj", "/textures/entities/stone_diffuse.png");
		}
		
		// Yaw spans 0 to 2π; x and z scale range from 1 to 1.5 and y from 1 to 1.2.
		// updateModelMatrix runs after these assignments so the matrix is built from them.
		yRot = (float) (Math.random() * Math.PI * 2);
		xScale = (float) (1 + Math.random() * 0.5);
		yScale = (float) (1 + Math.random() * 0.2f);
		zScale = (float) (1 + Math.random() * 0.5);
		
		updateModelMatrix();
	}
	
	@Override
	CollisionBox getCollisionBox(float dx, float dy, float dz) {
		return new CollisionBox((xPos - 0.6f)+dx, yPos+dy, (zPos - 0.6f)+dz, 1.2f, 1, 1.2f);
	}

}
