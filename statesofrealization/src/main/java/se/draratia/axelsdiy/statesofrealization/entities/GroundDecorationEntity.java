package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

/**
 * A decoration placed on the ground, tilted to follow the terrain normal and
 * randomly rotated around the y axis.
 */
public abstract class GroundDecorationEntity extends Entity {

    public GroundDecorationEntity(World world, Loader loader, float xPos, float zPos) {
        super(xPos, zPos);
        yPos = world.getHeight(xPos, zPos);
        // Flat ground (normal 0, 1, 0) gives no tilt; the normal's z part tilts around x and its x
        // part around z, both scaled by 0.6.
        Vector3f terrainNormal = world.getNormal((int) xPos, (int) zPos);
        xRot = terrainNormal.x3 * -0.6f;
        zRot = terrainNormal.x1 * 0.6f;
        yRot = (float) (Math.random() * 2 * Math.PI);
        updateModelMatrix();
    }
}
