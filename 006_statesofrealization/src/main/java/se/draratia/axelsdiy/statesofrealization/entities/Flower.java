/*
 * A ground decoration that reuses the grass mesh with a flower texture; the superclass constructor
 * runs first, and whatever model it assigns is then replaced.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * A flower placed on the ground.
 */
public class Flower extends GroundDecoration {

    public Flower(World world, Loader loader, float xPos, float zPos) {
        super(world, loader, xPos, zPos);
        model = loader.loadModel("/models/grass1.obj", "textures/flower.png");
    }
}
