/*
 * Places an entity on the terrain surface at a given x and z, turns it by a random yaw in [0, 2π)
 * and builds its model matrix once.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public abstract class StaticEntity extends CollidableEntity {
    
    
    public StaticEntity(
            World world,
            Loader loader,
            float xPos,
            float zPos) {
        super(xPos, zPos);
        
        this.yPos = world.getHeight(xPos, zPos);
        this.yRot = (float) (Math.random() * 2 * Math.PI);
        
        generateModelMatrix();
    }
    
}
