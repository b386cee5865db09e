package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import se.draratia.axelsdiy.tddd23.gamemechanics.Ore;
import se.draratia.axelsdiy.tddd23.gamemechanics.OreDictionary;

/** Cargo capacity: what fits, and what a full cargo bay refuses. */
class CargoBayTest {

	private final OreDictionary ores = new OreDictionary();

	@Test
	void cargoTakesOresWhileNotFullAndRefusesAfterwards() {
		CargoBay cargo = new CargoBay();
		assertEquals(60f, cargo.getTotalCapacity());
		Ore iron = ores.getOre(0x20 + 1); // 4 kg, 15 $

		int taken = 0;
		while (cargo.addItem(iron)) {
			taken++;
		}
		assertEquals(15, taken, "15 x 4 kg fill 60 kg");
		assertEquals(100, cargo.getUsedCapacityProcentage());
		assertFalse(cargo.addItem(ores.getOre(0x23 + 1)), "nothing more, not even a light diamond");
		assertEquals(15 * 15f, cargo.getTotalValue());

		// the last ore may overshoot: only "used < capacity" is checked
		CargoBay almostFull = new CargoBay();
		for (int i = 0; i < 29; i++) {
			assertTrue(almostFull.addItem(ores.getOre(0x30 + 1))); // 2 kg each
		}
		assertTrue(almostFull.addItem(ores.getOre(0x2D + 1)), "10 kg treasure into 2 kg of room");
		assertEquals(68f, almostFull.getUsedCapacity());

		cargo.levelUp();
		assertTrue(cargo.addItem(iron), "a bigger cargo bay has room again");
	}
}
