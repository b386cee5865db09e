/*
 * Grass tuft that uses the shared grass model with a randomly chosen tuft texture, drawn
 * transparent.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Grass extends GroundDecorationEntity {
	
	public Grass(World world, Loader loader, float xPos, float zPos) {
		super(world, loader, xPos, zPos);
		
		// A first draw below 0.3 picks tuft 1, and otherwise a second, separate draw chooses.
		if (Math.random() < 0.3)
			this.model = loader.loadModel("/models/grass1.obj", "/textures/entities/tuftOfGrass1.png");
		else if (Math.random() > 0.3)
			this.model = loader.loadModel("/models/grass1.obj", "/textures/entities/tuftOfGrass2.png");
		else
			this.model = loader.loadModel("/models/grass1.obj", "/textures/entities/tuftOfGrass3.png");
		this.model.getTexture().setTransparent(true);
	}
}
