package se.draratia.axelsdiy.tddd23.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.tiles.StaticTiledMapTile;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Drill;

/** Which drill level breaks which tile, and the tunnel tiles left behind, on a map laid out as tileMap.tmx. */
class DrillLevelTest {

	private TiledMap map;
	private TiledMapTileLayer layer;

	@BeforeEach
	void buildMap() {
		map = new TiledMap();
		layer = new TiledMapTileLayer(70, 8, 64, 64);
		layer.setName("forground");
		// y = 0: the palette, gid x + 1 at x; above it solid ground (gid 17)
		for (int x = 0; x < 70; x++) {
			layer.setCell(x, 0, cell(x < 64 ? x + 1 : 60));
			for (int y = 1; y < 8; y++) {
				layer.setCell(x, y, cell(17));
			}
		}
		map.getLayers().add(layer);
	}

	private static TiledMapTileLayer.Cell cell(int gid) {
		StaticTiledMapTile tile = new StaticTiledMapTile((com.badlogic.gdx.graphics.g2d.TextureRegion) null);
		tile.setId(gid);
		TiledMapTileLayer.Cell cell = new TiledMapTileLayer.Cell();
		cell.setTile(tile);
		return cell;
	}

	private boolean breaks(int drillLevel, int localId) {
		Drill drill = new Drill();
		for (int i = 0; i < drillLevel; i++) {
			drill.levelUp();
		}
		TiledMapUtilities.spawnTile(10, 3, localId, map);
		return !TiledMapUtilities.isUnbreakable(10, 3, map, drill);
	}

	@Test
	void eachDrillLevelBreaksItsOwnSetOfHardTiles() {
		for (int id = 59; id <= 63; id++) {
			assertFalse(breaks(0, id), "level 0 on " + id);
		}
		assertTrue(breaks(0, 16));
		assertTrue(breaks(0, 35), "ores break at any level");

		assertFalse(breaks(1, 59));
		assertTrue(breaks(1, 60));
		assertTrue(breaks(1, 61));
		assertFalse(breaks(1, 62));
		assertFalse(breaks(1, 63));

		for (int level = 2; level <= 4; level++) {
			assertFalse(breaks(level, 59), "level " + level + " on 59");
			for (int id = 60; id <= 63; id++) {
				assertTrue(breaks(level, id), "level " + level + " on " + id);
			}
		}
	}

	@Test
	void aDugCellGetsTheTunnelTileOfItsOpenSides() {
		// dig (10,3) then (11,3), as Player.removeTile: set the dug tile 15, then update it and its neighbours
		dig(10, 3);
		assertFalse(TiledMapUtilities.checkIfSolid(10, 3, map));
		assertEquals(15 + 1, TiledMapUtilities.getId(10, 3, map), "closed all round: local 15 until updated");
		update(10, 3);
		assertEquals(0 + 1, TiledMapUtilities.getId(10, 3, map), "all four neighbours solid: local 0");

		dig(11, 3);
		update(11, 3);
		assertEquals(2 + 1, TiledMapUtilities.getId(10, 3, map), "open to the east: bit 2");
		assertEquals(8 + 1, TiledMapUtilities.getId(11, 3, map), "open to the west: bit 8");
		assertTrue(TiledMapUtilities.checkIfSolid(12, 3, map));
	}

	private void dig(int x, int y) {
		TiledMapUtilities.getCell(x, y, map).setTile(TiledMapUtilities.getTile(15, map));
	}

	private void update(int x, int y) {
		TiledMapUtilities.updateTile(x, y, map);
		TiledMapUtilities.updateTile(x + 1, y, map);
		TiledMapUtilities.updateTile(x - 1, y, map);
		TiledMapUtilities.updateTile(x, y + 1, map);
		TiledMapUtilities.updateTile(x, y - 1, map);
		TiledMapUtilities.updateTile(x, y, map);
	}
}
