/*
 * Tests cargo capacity using ores looked up by number in a fresh ore dictionary: it fills a
 * base-level bay until it refuses more, then climbs every upgrade level and checks that capacity
 * grows each time.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import se.draratia.axelsdiy.tddd23.gamemechanics.Ore;
import se.draratia.axelsdiy.tddd23.gamemechanics.OreDictionary;
import se.draratia.axelsdiy.tddd23.settings.Settings;

/** Cargo capacity: what fits, what a full cargo bay refuses, and what each upgrade adds. */
class CargoBayTest {

	/**
	 * One dictionary serves both tests, and they only read ores from it.
	 */
	private final OreDictionary ores = new OreDictionary();

	@Test
	void cargoTakesOresWhileNotFullAndRefusesAfterwards() {
		CargoBay cargo = new CargoBay();
		Ore iron = ores.getOre(0x20 + 1); // 4 kg, 15 $

		int taken = 0;
		// The loop counts accepted ores until addItem first returns false, so the assertion fixes
		// the base capacity at exactly fifteen of this ore.
		while (cargo.addItem(iron)) {
			taken++;
		}
		assertEquals(15, taken, "15 x 4 kg fill 60 kg");
		assertFalse(cargo.addItem(ores.getOre(0x23 + 1)), "nothing more, not even a light diamond");
	}

	@Test
	void everyUpgradeUpToTheTopHoldsMore() {
		CargoBay cargo = new CargoBay();
		// Nothing is loaded while levelling up, so the last check runs on an empty bay at the top
		// level.
		while (cargo.getLevel() < Settings.MAX_UPGRADE_LEVEL) {
			float below = cargo.getTotalCapacity();
			cargo.levelUp();
			assertTrue(cargo.getTotalCapacity() > below, "level " + cargo.getLevel() + " holds " + cargo.getTotalCapacity() + " kg");
		}
		assertTrue(cargo.addItem(ores.getOre(0x20 + 1)), "the top cargo bay takes ore");
	}
}
