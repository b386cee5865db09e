package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Matrix4f;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * A decoration placed on the ground, tilted to follow the terrain normal and
 * randomly rotated around the y axis.
 */
public abstract class GroundDecoration extends Entity {

    private float rotationZ = 0, rotationX = 0;

    public GroundDecoration(World world, Loader loader, float xPos, float zPos) {
        super(xPos, zPos);
        yPos = world.getHeight(xPos, zPos);
        Vector3f terrainNormal = world.getNormal((int) xPos, (int) zPos);
        rotationX = terrainNormal.x3 * -0.6f;
        rotationZ = terrainNormal.x1 * 0.6f;
        generateModelMatrix();
    }

    @Override
    protected void generateModelMatrix() {
        Matrix4f xRotMatrix = new Matrix4f().rotationX(rotationX);
        Matrix4f zRotMatrix = new Matrix4f().rotationZ(rotationZ);
        Matrix4f yRotMatrix = new Matrix4f().rotationY((float) (Math.random() * 2 * Math.PI));
        Matrix4f translationmatrix = new Matrix4f().translate(xPos, yPos, zPos);
        modelMatrix = yRotMatrix.multipy(xRotMatrix).multipy(zRotMatrix).multipy(translationmatrix);
    }
}
