package se.draratia.axelsdiy.tileworld3.entities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Boxes are read as position then size: the face-touching case at x 0.8 matches the player's 0.8
 * width.
 */
class CollisionBoxTest {

	@Test
	void boxesCollideOnlyWhenTheyOverlapOnAllThreeAxes() {
		CollisionBox player = new CollisionBox(0, 0, 0, 0.8f, 1.8f, 0.8f);

		// Overlap on every axis: x 0.5-0.8, y 1-1.8, z 0.5-0.8.
		assertTrue(player.collidingWith(new CollisionBox(0.5f, 1, 0.5f, 1, 1, 1)));
		// overlapping in x and y, apart in z (a 2D box would collide here)
		assertFalse(player.collidingWith(new CollisionBox(0.5f, 1, 2, 1, 1, 1)));
		// apart in height only: the player stands above a tile top
		assertFalse(player.collidingWith(new CollisionBox(-0.5f, -10, -0.5f, 1, 10, 1)));
		// touching faces do not collide (strict overlap)
		assertFalse(player.collidingWith(new CollisionBox(0.8f, 0, 0, 1, 1, 1)));
	}
}
