/*
 * A static, collidable tree placed on the terrain, with a randomly chosen model, a random rotation
 * about Y, and a fixed collision box around its position.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Tree extends StaticEntity{
	
	public Tree(World world, Loader loader, float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		
		// Even odds between the two meshes; both use the same texture.
		if(Math.random() < 0.5) {
			model = loader.loadModel("/models/tree1.obj", "textures/entities/tree.png");
		}else {
			model = loader.loadModel("/models/tree2.obj", "textures/entities/tree.png");
		}
		model.getTexture().setTransparent(true);

		// A random angle in [0, 2π) radians; the super constructor already built the matrix with
		// the old yRot, so it is rebuilt below.
		yRot = (float)(Math.random()*2*Math.PI);
		
		updateModelMatrix();
	}

	@Override
	CollisionBox getCollisionBox(float dx, float dy, float dz) {
		return new CollisionBox(
				xPos-0.6f+dx, 
				yPos+dy, 
				zPos-0.6f+dz, 
				1.2f, 7, 1.2f);
	}
	
}
