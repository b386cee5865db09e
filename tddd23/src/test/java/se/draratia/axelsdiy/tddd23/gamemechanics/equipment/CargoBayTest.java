/*
 * Checks CargoBay's capacity by adding the same ore until addItem refuses it, counting the
 * accepted ones, and then confirms that a different ore is refused as well.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import se.draratia.axelsdiy.tddd23.gamemechanics.Ore;
import se.draratia.axelsdiy.tddd23.gamemechanics.OreDictionary;

/** Cargo capacity: what fits, and what a full cargo bay refuses. */
class CargoBayTest {

	private final OreDictionary ores = new OreDictionary();

	@Test
	void cargoTakesOresWhileNotFullAndRefusesAfterwards() {
		CargoBay cargo = new CargoBay();
		Ore iron = ores.getOre(0x20 + 1); // 4 kg, 15 $

		int taken = 0;
		// addItem both stores the ore and ends the loop, so taken only counts ores the bay
		// accepted.
		while (cargo.addItem(iron)) {
			taken++;
		}
		assertEquals(15, taken, "15 x 4 kg fill 60 kg");
		// The bay is already full here, so this checks refusal of a second kind of ore rather than
		// the first.
		assertFalse(cargo.addItem(ores.getOre(0x23 + 1)), "nothing more, not even a light diamond");
	}
}
