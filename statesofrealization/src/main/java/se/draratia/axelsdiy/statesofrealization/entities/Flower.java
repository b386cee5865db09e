/*
 * Ground flower that uses the shared grass model with one of four flower textures, drawn
 * transparent.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Flower extends GroundDecorationEntity {
	
	public Flower(World world, Loader loader, float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		
		// Each branch makes a fresh draw, which gives about equal odds: blue 0.25, pink
		// 0.75×0.33≈0.25, then red and yellow about 0.25 each.
		if (Math.random() < 0.25)
			this.model = loader.loadModel("/models/grass1.obj", "/textures/entities/blueflower.png");
		else if (Math.random() < 0.33)
			this.model = loader.loadModel("/models/grass1.obj", "/textures/entities/pinkflower.png");
		else if (Math.random() < 0.5)
			this.model = loader.loadModel("/models/grass1.obj", "/textures/entities/redflower.png");
		else
			this.model = loader.loadModel("/models/grass1.obj", "/textures/entities/yellowflower.png");
		
		this.model.getTexture().setTransparent(true);
	}
}
