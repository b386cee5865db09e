/*
 * Checks what Wallet refuses and how its balance moves: a new wallet cannot pay a price equal to
 * its money, zero amounts fail both ways, and only pushed money counts toward the total.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** What the wallet refuses: prices not below the money, and amounts that are not positive. */
class WalletTest {

	@Test
	void walletRefusesPricesNotBelowTheMoneyAndNonPositiveAmounts() {
		Wallet wallet = new Wallet();
		// A new wallet holds 120, as the next check confirms, so a pull of exactly 120 is refused.
		assertFalse(wallet.pull(120), "price must be below the money (as written)");
		assertFalse(wallet.pull(0));
		assertEquals(120f, wallet.getMoney());

		assertFalse(wallet.push(0));
		assertTrue(wallet.push(30));
		assertTrue(wallet.pull(100));
		// 120 + 30 - 100 = 50; the delta absorbs float rounding.
		assertEquals(50f, wallet.getMoney(), 0.001f);
		// Only the 30 pushed is counted here, not the starting 120 or the 100 pulled.
		assertEquals(30, wallet.getTotalMoney(), "only earnings count as total money");
	}
}
