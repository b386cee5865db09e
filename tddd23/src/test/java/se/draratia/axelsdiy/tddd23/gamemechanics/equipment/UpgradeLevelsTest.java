package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Upgrade levels and costs: each part goes from level 0 to 4 at the listed prices, level 4 can not be bought past, and an upgraded part does better. */
class UpgradeLevelsTest {

	/** Buys as UpgradeShopGUI does: pull the current upgrade cost, then level up. */
	private static boolean buy(VehicleComponent part, Wallet wallet) {
		if (wallet.pull(part.getUpgradeCost())) {
			part.levelUp();
			return true;
		}
		return false;
	}

	@Test
	void drillUpgradesCostTheirListedPricesAndStopAtLevel4() {
		Drill drill = new Drill();
		Wallet wallet = new Wallet();
		wallet.push(10000);
		float[] expected = {100, 120, 140, 170};
		int[] speeds = {26, 22, 18, 12, 8};
		for (int level = 0; level < 4; level++) {
			assertEquals(level, drill.getLevel());
			assertEquals(speeds[level], drill.getDrillSpeed());
			assertEquals(expected[level], drill.getUpgradeCost());
			float before = wallet.getMoney();
			assertTrue(buy(drill, wallet));
			assertEquals(before - expected[level], wallet.getMoney(), 0.001f);
		}
		assertEquals(4, drill.getLevel());
		assertEquals(8, drill.getDrillSpeed());
		assertEquals(0f, drill.getUpgradeCost());
		float before = wallet.getMoney();
		assertFalse(buy(drill, wallet), "Max Level: a free upgrade is refused");
		assertEquals(4, drill.getLevel());
		assertEquals(before, wallet.getMoney());
		drill.levelUp();
		assertEquals(4, drill.getLevel());
	}

	@Test
	void everyPartStartsAtLevel0AndTopsOutAt4() {
		VehicleComponent[] parts = {new Engine(), new FuelTank(), new Thrusters(), new CargoBay(), new Hull(), new Radiator()};
		for (VehicleComponent part : parts) {
			assertEquals(0, part.getLevel());
			assertTrue(part.getUpgradeCost() > 0);
			for (int i = 0; i < 6; i++) {
				part.levelUp();
			}
			assertEquals(4, part.getLevel(), part.getClass().getSimpleName());
			assertEquals(0f, part.getUpgradeCost(), part.getClass().getSimpleName());
		}
	}

	@Test
	void upgradedPartsDoBetter() {
		Engine engine = new Engine();
		Thrusters thrusters = new Thrusters();
		float enginePower = engine.getPower(), engineUse = engine.getFuelConsumption();
		float thrustPower = thrusters.getPower(), thrustUse = thrusters.getFuelConsumption();
		for (int i = 0; i < 4; i++) {
			engine.levelUp();
			thrusters.levelUp();
		}
		assertTrue(engine.getPower() > enginePower && engine.getFuelConsumption() < engineUse);
		assertTrue(thrusters.getPower() > thrustPower && thrusters.getFuelConsumption() < thrustUse);

		Hull hull = new Hull();
		hull.damage(20);
		assertEquals(66, hull.getDamageProcentage());
		hull.levelUp();
		assertEquals(25, hull.getDamageProcentage(), "20 of 80 damage units");
		assertFalse(hull.damage(80), "a single hit of the whole hull is ignored (as written)");

		Radiator radiator = new Radiator();
		float cooling = radiator.getCoolingAmount();
		radiator.levelUp();
		assertTrue(radiator.getCoolingAmount() > cooling);
	}
}
