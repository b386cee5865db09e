/*
 * Builds a 70 by 8 tile map in memory and spawns the tile under test at (10, 3) on it. It raises a
 * fresh Drill to a given level and asks TiledMapUtilities.isUnbreakable whether that drill can
 * break the tile. The assertions cover levels 1 to 4 against tile ids 59 to 63.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.tiles.StaticTiledMapTile;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Drill;

/** Which upgraded drill breaks which tile, on a map laid out as tileMap.tmx. */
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
			// Each column gets gid x + 1 up to x = 63, and the six columns past that reuse 60; for
			// example x = 5 gets 6 and x = 66 gets 60.
			layer.setCell(x, 0, cell(x < 64 ? x + 1 : 60));
			for (int y = 1; y < 8; y++) {
				layer.setCell(x, y, cell(17));
			}
		}
		map.getLayers().add(layer);
	}

	private static TiledMapTileLayer.Cell cell(int gid) {
		// The tile has no texture region because nothing is drawn; only its id is set.
		StaticTiledMapTile tile = new StaticTiledMapTile((com.badlogic.gdx.graphics.g2d.TextureRegion) null);
		tile.setId(gid);
		TiledMapTileLayer.Cell cell = new TiledMapTileLayer.Cell();
		cell.setTile(tile);
		return cell;
	}

	/**
	 * A new Drill per call means the level equals exactly the number of levelUp calls, and every
	 * call spawns at the same cell (10, 3).
	 */
	private boolean breaks(int drillLevel, int localId) {
		Drill drill = new Drill();
		for (int i = 0; i < drillLevel; i++) {
			drill.levelUp();
		}
		TiledMapUtilities.spawnTile(10, 3, localId, map);
		return !TiledMapUtilities.isUnbreakable(10, 3, map, drill);
	}

	@Test
	void upgradedDrillsBreakTheirOwnSetsOfHardTiles() {
		// level 0 on stone: PlayJobsTest, through the game's drilling
		assertFalse(breaks(1, 59));
		// At level 1 only ids 60 and 61 break among 59 to 63.
		assertTrue(breaks(1, 60));
		assertTrue(breaks(1, 61));
		assertFalse(breaks(1, 62));
		assertFalse(breaks(1, 63));

		// Levels 2 to 4 break every id from 60 to 63 but never 59.
		for (int level = 2; level <= 4; level++) {
			assertFalse(breaks(level, 59), "level " + level + " on 59");
			for (int id = 60; id <= 63; id++) {
				assertTrue(breaks(level, id), "level " + level + " on " + id);
			}
		}
	}
}
