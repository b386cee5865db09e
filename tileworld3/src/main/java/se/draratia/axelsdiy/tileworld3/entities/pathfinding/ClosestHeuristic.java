/*
 * A path-finding heuristic that scores a tile by its straight-line distance to the target.
 */
package se.draratia.axelsdiy.tileworld3.entities.pathfinding;

import se.draratia.axelsdiy.tileworld3.entities.Entity;

/**
 * Straight line distance to the target.
 */
public class ClosestHeuristic implements Heuristic {

	/**
	 * From (0,0) to (3,4): dx 3 and dy 4 give sqrt(25) = 5.
	 */
	public float getCost(Entity e, int x, int y, int tx, int ty) {
		float dx = tx - x;
		float dy = ty - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
