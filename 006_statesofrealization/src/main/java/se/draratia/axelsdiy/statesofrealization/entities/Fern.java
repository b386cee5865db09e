/*
 * Places a fern at a given x and z at the terrain height there, marks its texture as transparent,
 * and builds a model matrix from a random rotation about y followed by the translation to that
 * point.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * A fern with a random rotation around the y axis.
 */
public class Fern extends Entity {

    public Fern(World world, Loader loader, float xPos, float zPos) {
        super(xPos, zPos);
        yPos = world.getHeight(xPos, zPos);
        model = loader.loadModel("/models/fern1.obj", "textures/fern1.png");
        model.getTexture().setTransparent(true);
        generateModelMatrix();
    }

    @Override
    protected void generateModelMatrix() {
        // Math.random gives a yaw in [0, 2π), and each call picks a fresh one.
        Matrix4f rotation = new Matrix4f().rotationY((float) (Math.random() * 2 * Math.PI));
        Matrix4f translation = new Matrix4f().translate(xPos, yPos, zPos);
        modelMatrix = rotation.multipy(translation);
    }
}
