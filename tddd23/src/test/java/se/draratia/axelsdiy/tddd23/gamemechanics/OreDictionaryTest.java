package se.draratia.axelsdiy.tddd23.gamemechanics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** The ore table is looked up with the tile gid (local id + 1), as Player.removeTile does. */
class OreDictionaryTest {

	private final OreDictionary ores = new OreDictionary();

	@Test
	void everyTileTheMapSpawnsYieldsAnOre() {
		// local ids TiledMapUtilities.randomizeMap places: 24-46 and 60-63
		for (int local = 24; local <= 46; local++) {
			assertNotNull(ores.getOre(local + 1), "local id " + local);
			assertEquals(local, ores.getOre(local + 1).getId());
		}
		for (int local = 60; local <= 63; local++) {
			assertNotNull(ores.getOre(local + 1), "local id " + local);
		}
		assertEquals("Iron", ores.getOreName(32 + 1));
		assertEquals("Diamond", ores.getOreName(35 + 1));
		assertEquals("Corpper", ores.getOreName(44 + 1));
	}

	@Test
	void plainGroundAndTunnelsYieldNothing() {
		assertNull(ores.getOre(16 + 1), "the ground fill, local 16");
		assertNull(ores.getOre(15 + 1), "a dug cell");
		assertEquals("", ores.getOreName(16 + 1));
		assertEquals(0, ores.getOreCost(16 + 1));
		assertEquals(0f, ores.getOreWeight(16 + 1));
	}
}
