/*
 * Edits the "forground" tile layer of a tiled map. It scatters random breakable and unbreakable
 * tiles, answers whether a cell is solid or unbreakable, and picks an edge tile for an open cell
 * based on its four neighbours.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class TiledMapUtilities {

	public static void gandomizeMap(TiledMap tileMap) {
		TiledMapTileLayer forgroundLayer = (TiledMapTileLayer) tileMap.getLayers().get("forground");
		
		for (int y = 2; y < forgroundLayer.getHeight() - 12; y++) {
			for (int x = 1; x < forgroundLayer.getWidth() - 2; x++) {
	 			// The chance grows with y: on a 100-row layer the threshold is 0.96 at y = 2
	 			// (about 4%) and 0.72 at y = 50 (about 28%), and the ids drawn run from 16 to 31.
	 			float spawnPosibility = 0.97F - 0.5F * (y / (float) forgroundLayer.getHeight());
	 			if (Math.random() > spawnPosibility) {
	 				int id = (int) (16 + Math.random() * 16);
	 				spawn(x, y, id, tileMap);
	 			}
	 			// This roll runs after the first one, so an unbreakable tile overwrites a
	 			// breakable tile placed in the same cell.
	 			if (Math.random() > 0.95 ) {
	 				int id = Settings.UNBREAKABLE_TILE_IDs[(int)(Math.random() * Settings.UNBREAKABLE_TILE_IDs.length)];
	 				spawn(x, y, id, tileMap);
	 			}
	 		}
		}
	}
	
	public static void spawn(int x, int y, int id, TiledMap tileMap) {
		Cell cell = getCell(x, y, tileMap);
		// Only cells that already hold a tile are replaced, so empty space stays empty.
		if (cell != null && cell.getTile() != null) {
			cell.setTile(getTile(id, tileMap));
		}
	}

	public static boolean isUnbreakable(int x, int y, TiledMap tileMap) {
		int id = getId(x, y, tileMap);

		for(int i = 0; i < Settings.UNBREAKABLE_TILE_IDs.length; i++) {
			if (id == Settings.UNBREAKABLE_TILE_IDs[i]) {
				return true;
			}
		}

		return false;
	}
	
	public static int getId(int x, int y, TiledMap tileMap) {
		Cell cell = getCell(x, y, tileMap);
		if (cell != null && cell.getTile() != null) {
			return cell.getTile().getId();
		}
		return -1;
	}

	public static boolean checkIfSolid(int x, int y, TiledMap tileMap) {
		Cell cell = getCell(x, y, tileMap);
		
		if (cell != null && cell.getTile() != null) {
			int id = cell.getTile().getId();
			// Ids 0 to 16, which include the edge tiles chosen by updateTile, count as open; cells
			// outside the layer or without a tile are open too.
			if (id > 16) {
				return true;
			}
		}
		return false;
	}

	public static TiledMapTileLayer.Cell getCell(int x, int y, TiledMap tileMap) {
		TiledMapTileLayer forgroundLayer = (TiledMapTileLayer) tileMap.getLayers().get("forground");
		TiledMapTileLayer.Cell cell = forgroundLayer.getCell(x, y);
		return cell;
	}

	// Template tiles are taken from the bottom row, at the column given by the id
	public static TiledMapTile getTile(int id, TiledMap tileMap) {
		TiledMapTileLayer.Cell cell = getCell(id, 0, tileMap);
		if (cell != null) {
			return cell.getTile();
		}

		return null;
	}

	public static void updateTile(int x, int y, TiledMap tileMap) {
		Cell cell = getCell(x, y, tileMap);

		if (cell != null && cell.getTile() != null) {
			if (checkIfSolid(x, y, tileMap)) {
				return;
			}
			
			// Each open neighbour adds one bit, the sum selects the matching tile
			int northId = checkIfSolid(x, y + 1, tileMap) ? 0 : 1;
			int eastId = checkIfSolid(x + 1, y, tileMap) ? 0 : 2;
			int southId = checkIfSolid(x, y -1, tileMap) ? 0 : 4;
			int westId = checkIfSolid(x - 1, y, tileMap) ? 0 : 8;
			
			// The sum runs from 0 to 15; for example, a cell open only to the north and south
			// gives 1 + 4 = 5, the tile in column 5.
			int newId = northId + eastId + southId +westId;
			
			TiledMapTile newTile = TiledMapUtilities.getTile(newId, tileMap);
			cell.setTile(newTile);
		}
	}
}
