/*
 * A ground decoration that loads the grass mesh with one of three tuft textures and marks that
 * texture as transparent.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * A tuft of grass with one of three randomly chosen textures.
 */
public class Grass extends GroundDecoration {

    public Grass(World world, Loader loader, float xPos, float zPos) {
        super(world, loader, xPos, zPos);
        // Two separate random draws choose the texture: below 0.3 on the first gives the first
        // tuft (30%), otherwise above 0.3 on the second gives the second (0.7 × 0.7 = 49%), and
        // the rest get the third (21%).
        if (Math.random() < 0.3) {
            model = loader.loadModel("/models/grass1.obj", "textures/tuftOfGrass1.png");
        } else if (Math.random() > 0.3) {
            model = loader.loadModel("/models/grass1.obj", "textures/tuftOfGrass2.png");
        } else {
            model = loader.loadModel("/models/grass1.obj", "textures/tuftOfGrass3.png");
        }
        model.getTexture().setTransparent(true);
    }
}
