/*
 * Fir tree with a random heading, a random per-axis scale and a tall collision box.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Fir extends StaticEntity {
	
	public Fir(World world, Loader loader, float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		
		if (Math.random() < 0.5)
			this.model = loader.loadModel("/models/tree3.obj", "/textures/entities/tree.png");
		else
			this.model = loader.loadModel("/models/tree3.obj", "/textures/entities/tree.png");
		this.model.getTexture().setTransparent(true);
		// The heading can be anywhere in a full turn, [0, 2π).
		this.yRot = (float) (2*Math.PI*Math.random());
		// Each axis gets its own factor in [1, 1.8), so a fir can be, for example, 1.1 by 1.7 by
		// 1.3.
		this.xScale = (float) (1+Math.random()*0.8f);
		this.yScale = (float) (1+Math.random()*0.8f);
		this.zScale = (float) (1+Math.random()*0.8f);
		
		updateModelMatrix();
	}

	
	CollisionBox getCollisionBox(float offsetX1, float offsetX2, float offsetX3) {
		// The 1.6 by 1.6 footprint is 20 high from yPos and does not grow with the random scale.
		return new CollisionBox(xPos-0.8f+offsetX1, yPos+offsetX2, zPos-0.8f+offsetX3, 1.6f, 20f, 1.6f);
	}

}
