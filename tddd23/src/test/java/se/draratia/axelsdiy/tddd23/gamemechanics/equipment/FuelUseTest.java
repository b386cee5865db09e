package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Fuel use and refuelling: what flying and mining cost, that a use larger than the rest is refused, capacity per level. */
class FuelUseTest {

	@Test
	void flyingAndMiningUseFuelAndTheLastDropIsNeverSpent() {
		FuelTank tank = new FuelTank();
		Engine engine = new Engine();
		Thrusters thrusters = new Thrusters();

		// one step of sideways flight and of thrust at level 0, then one mined tile (1 l)
		assertTrue(tank.useFuel(engine.getFuelConsumption()));
		assertTrue(tank.useFuel(thrusters.getFuelConsumption()));
		assertTrue(tank.useFuel(1));
		assertEquals(32f - 0.01f - 0.005f - 1f, tank.getFuelStatusLiters(), 0.0001f);
		assertEquals(1, tank.getTotalUsedFuel());

		// a use not smaller than what is left is refused: the tank never empties by use
		float left = tank.getFuelStatusLiters();
		assertFalse(tank.useFuel(left));
		assertEquals(left, tank.getFuelStatusLiters());
		assertTrue(tank.useFuel(left - 0.1f));
		assertEquals(0, tank.getFuelStatusProcentage(), "0.1 l of 60 l shows as 0 %, which kills a standing player");
	}

	@Test
	void biggerTankHoldsMoreAndLowersThePercentage() {
		FuelTank tank = new FuelTank();
		tank.refuel(1000);
		assertEquals(60f, tank.getFuelStatusLiters());
		assertEquals(100, tank.getFuelStatusProcentage());

		tank.levelUp();
		assertEquals(90f, tank.getTotalCapacityLiters());
		assertEquals(66, tank.getFuelStatusProcentage());
		assertEquals(30 * 2.35f, tank.getCostToRefuel(1000), 0.001f);
		tank.refuel(1000);
		assertEquals(90f, tank.getFuelStatusLiters());
	}
}
