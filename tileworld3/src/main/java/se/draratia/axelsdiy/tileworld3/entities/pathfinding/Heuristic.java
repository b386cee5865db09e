/*
 * Gives a float cost estimate from x,y to tx,ty for an entity.
 */
package se.draratia.axelsdiy.tileworld3.entities.pathfinding;

import se.draratia.axelsdiy.tileworld3.entities.Entity;

public interface Heuristic {
    public float getCost(Entity e, int x, int y, int tx, int ty);
}
