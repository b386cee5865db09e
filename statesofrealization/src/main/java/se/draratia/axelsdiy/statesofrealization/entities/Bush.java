/*
 * Decorative bush with a randomly chosen model and texture, a random uneven scale, and a tall,
 * narrow collision box.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Bush extends StaticEntity {
	
	public Bush(World world, Loader loader, float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		
		this.yPos = world.getHeight(xPos, zPos);
		String objPath;
		// A first draw below 0.3 gives bush1, and otherwise a fresh draw decides the rest.
		if (Math.random() < 0.3f)
			objPath = "/models/bush1.obj";
		else if (Math.random() > 0.3f)
			objPath = "/models/bush2.obj";
		else
			objPath = "/models/bush3.obj";
		
		String texturePath;
		if (Math.random() < 0.5)
			texturePath = "/textures/entities/fiscus1.png";
		else
			texturePath = "/textures/entities/fiscus2.png";
		this.model = loader.loadModel(objPath, texturePath);
		this.model.getTexture().setTransparent(true);
		// Each axis draws its own factor in [1, 1.5), so a bush can be, for example, 1.2 wide by
		// 1.4 tall.
		this.xScale = (float) (1+Math.random()*0.5f);
		this.yScale = (float) (1+Math.random()*0.5f);
		this.zScale = (float) (1+Math.random()*0.5f);
		updateModelMatrix();
	}

	
	CollisionBox getCollisionBox(float offsetX1, float offsetX2, float offsetX3) {
		// The 1 by 1 footprint rises 10 from yPos and does not follow the random scale.
		return new CollisionBox(xPos-0.5f+offsetX1, yPos+offsetX2, zPos-0.5f+offsetX3, 1f, 10f, 1f);
	}


}
