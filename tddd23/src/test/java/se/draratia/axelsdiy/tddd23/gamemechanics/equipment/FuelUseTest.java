package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The fuel tank's limits: a use not smaller than what is left is refused, and refuelling stops at a full tank. */
class FuelUseTest {

	@Test
	void theLastDropIsNeverSpent() {
		FuelTank tank = new FuelTank();
		// a use not smaller than what is left is refused: the tank never empties by use
		float left = tank.getFuelStatusLiters();
		// Using exactly what is left is refused, and the level stays the same.
		assertFalse(tank.useFuel(left));
		assertEquals(left, tank.getFuelStatusLiters());
	}

	@Test
	void refuellingStopsAtAFullTankAndChargesOnlyWhatFits() {
		FuelTank tank = new FuelTank();
		// A new tank holds 32 of 60 l, so 28 l fit: 28 × 2.35 = 65.8, however much is asked for.
		assertEquals(28 * 2.35f, tank.getCostToRefuel(1000), 0.001f, "32 of 60 l in the tank");
		tank.refuel(1000);
		assertEquals(60f, tank.getFuelStatusLiters());
	}
}
