/*
 * Creates a stone on the terrain with a random one of two rock meshes that share a texture, and
 * gives it a collision box 1.6 wide on x and z and 1.2 tall.
 */
package se.draratia.axelsdiy.statesofrealization.entities;

import se.draratia.axelsdiy.statesofrealization.CollisionBox;
import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.terrain.World;

public class Stone extends StaticEntity {
    
    public Stone(
            World world,
            Loader loader,
            float xPos,
            float zPos) {
        super(world, loader, xPos, zPos);
        
        // Each mesh is picked with probability one half, so roughly half the stones use each.
        if (Math.random() < 0.5) {
            this.model = loader.loadModel("/models/rock1.obj", "textures/entities/rock.png");
        } else {
            this.model = loader.loadModel("/models/rock2.obj", "textures/entities/rock.png");
        }
    }

    @Override
    CollisionBox getCollisionBox(float dx, float dy, float dz) {
        return new CollisionBox(
                xPos - 0.8f + dx, 
                yPos + dy,
                zPos - 0.8f + dz,
                1.6f,
                1.2f,
                1.6f);
    }
    
}
