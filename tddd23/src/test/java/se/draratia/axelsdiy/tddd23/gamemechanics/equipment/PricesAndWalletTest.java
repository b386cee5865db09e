package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Money rules: the start money, what the fuel station and repair shop charge, and what the wallet refuses. */
class PricesAndWalletTest {

	@Test
	void fuelPurchaseIsPaidAt235PerLitreAndOnlyUpToTheFreeSpace() {
		Wallet wallet = new Wallet();
		FuelTank tank = new FuelTank();
		assertEquals(120f, wallet.getMoney());
		assertEquals(32f, tank.getFuelStatusLiters());

		// 20 l fit (28 l free): 47 $, as FuelStationGUI buys it
		float cost = tank.getCostToRefuel(20);
		assertEquals(47f, cost, 0.001f);
		assertTrue(wallet.pull(cost));
		tank.refuel(20);
		assertEquals(52f, tank.getFuelStatusLiters(), 0.001f);
		assertEquals(73f, wallet.getMoney(), 0.001f);

		// 80 l asked, only 8 l free: pays and gets 8 l, tank full
		cost = tank.getCostToRefuel(80);
		assertEquals(8 * 2.35f, cost, 0.001f);
		assertTrue(wallet.pull(cost));
		tank.refuel(80);
		assertEquals(60f, tank.getFuelStatusLiters(), 0.001f);
		assertEquals(100, tank.getFuelStatusProcentage());
		assertEquals(0f, tank.getMaxAmountToRefuel(), 0.001f);
	}

	@Test
	void walletRefusesPricesNotBelowTheMoneyAndNonPositiveAmounts() {
		Wallet wallet = new Wallet();
		assertFalse(wallet.pull(120), "price must be below the money (as written)");
		assertFalse(wallet.pull(500));
		assertFalse(wallet.pull(0));
		assertEquals(120f, wallet.getMoney());

		assertFalse(wallet.push(0));
		assertTrue(wallet.push(30));
		assertTrue(wallet.pull(100));
		assertEquals(50f, wallet.getMoney(), 0.001f);
		assertEquals(30, wallet.getTotalMoney(), "only earnings count as total money");
	}

	@Test
	void repairCosts65PerDamageUnit() {
		Hull hull = new Hull();
		assertTrue(hull.damage(10));
		assertEquals(33, hull.getDamageProcentage());
		assertEquals(65f, hull.getFullRepairCost(), 0.001f);
		Wallet wallet = new Wallet();
		assertTrue(wallet.pull(hull.getFullRepairCost()));
		hull.fullRepair();
		assertEquals(0, hull.getDamageProcentage());
		assertEquals(55f, wallet.getMoney(), 0.001f);
	}
}
