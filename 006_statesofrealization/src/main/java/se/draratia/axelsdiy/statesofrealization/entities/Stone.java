/*
 * Places a stone at a given x and z at the terrain height there and builds its model matrix once
 * in the constructor from a random y rotation followed by the translation. Calling
 * generateModelMatrix again picks a new rotation.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * A stone with a random rotation around the y axis.
 */
public class Stone extends Entity {

    public Stone(World world, Loader loader, float xPos, float zPos) {
        super(xPos, zPos);
        yPos = world.getHeight(xPos, zPos);
        model = loader.loadModel("/models/rock1.obj", "textures/stone.png");
        generateModelMatrix();
    }

    @Override
    protected void generateModelMatrix() {
        Matrix4f rotation = new Matrix4f().rotationY((float) (Math.random() * 2 * Math.PI));
        Matrix4f translation = new Matrix4f().translate(xPos, yPos, zPos);
        modelMatrix = rotation.multipy(translation);
    }
}
