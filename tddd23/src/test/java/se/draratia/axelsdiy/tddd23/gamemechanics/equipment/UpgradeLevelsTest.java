package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The upgraded hull's damage rule; the level cap and "Max Level" are tested through the upgrade shop (PlayJobsTest). */
class UpgradeLevelsTest {

	@Test
	void aSingleHitOfTheWholeHullIsIgnored() {
		Hull hull = new Hull();
		hull.damage(20);
		// Levelling up after 20 damage raises the hull to 80 units.
		hull.levelUp();
		// A hit of 80, the whole hull, leaves the damage at 20, which is 25 %.
		assertFalse(hull.damage(80), "a single hit of the whole hull is ignored (as written)");
		assertEquals(25, hull.getDamageProcentage(), "20 of 80 damage units");
	}
}
