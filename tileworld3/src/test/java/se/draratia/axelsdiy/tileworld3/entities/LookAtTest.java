package se.draratia.axelsdiy.tileworld3.entities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Entity.isLookedAt: the ray from the player's eye along the view vector.
 */
class LookAtTest {

	private final ArrayList<Entity> entities = new ArrayList<Entity>();

	private Entity at(float x, float y, float z) {
		Entity e = new Entity(0, 0, entities, null);
		e.setxPos(x);
		e.setyPos(y);
		e.setzPos(z);
		entities.add(e);
		return e;
	}

	@Test
	void onlyWhatTheViewRayHitsWithinReachIsLookedAt() {
		Player p = new Player(0, 0, entities, null);
		p.setxPos(10);
		p.setyPos(0);
		p.setzPos(10);
		p.calculateViewVector(); // pan 0, tilt 0: looking toward -z

		// the target point is 1 unit above the entity's feet, the eye 1.7 above the player's
		assertTrue(at(10, 0.7f, 5).isLookedAt(p), "straight ahead");
		assertFalse(at(10, 0.7f, 15).isLookedAt(p), "straight behind");
		assertFalse(at(10.3f, 0.7f, 5).isLookedAt(p), "0.3 beside the ray");
		assertFalse(at(10, 0.7f, 1).isLookedAt(p), "more than 8 away");
		assertFalse(p.isLookedAt(p), "the player itself");

		Entity dead = at(10, 0.7f, 6);
		dead.kill();
		assertFalse(dead.isLookedAt(p), "a dead entity");
	}
}
