/*
 * Edits the tile layer named "forground" of a libGDX TiledMap, treating row 0 as a palette: tile
 * id n is read from the cell at column n, row 0. randomizeMap scatters tiles over the existing
 * layer using depth-based odds from checkSpawnPosibility, then places a few items near given rows.
 * spawnTile only swaps tiles in cells that already hold one. checkIfSolid treats ids above 16 as
 * solid; updateTile then picks one of palette tiles 0 to 15 for a non-solid cell from which of its
 * four neighbours are open.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Drill;
import se.draratia.axelsdiy.tddd23.settings.Settings;

public class TiledMapUtilities {

	public static void randomizeMap(TiledMap tileMap) {

		TiledMapTileLayer forgroundLayer = (TiledMapTileLayer) tileMap
				.getLayers().get("forground");
		// go through all tiles

		for (int y = 2; y < forgroundLayer.getHeight() - 12; y++) {
			for (int x = 1; x < forgroundLayer.getWidth() - 2; x++) {
				//throw stones randomly
				if (Math.random() > 0.95) {
					// Math.random()*2 lies in [0,2), so this yields id 60 or 61.
					int id = (int) (60 + Math.random() * 2);
					spawnTile(x, y, id, tileMap);
				}
				checkSpawnPosibility(x, y, 62, 0, 0.05f, 100, tileMap);// stones

				checkSpawnPosibility(x, y, 63, 50, 0.1f, 30, tileMap);// sand
				checkSpawnPosibility(x, y, 24, 200, 0.1f, 50, tileMap);// top
																		// blue

				checkSpawnPosibility(x, y, 25, 150, 0.03f, 100, tileMap);// top
																			// blue

				checkSpawnPosibility(x, y, 25, 210, 0.04f, 30, tileMap);// sky
																		// blue
																		// mid

				checkSpawnPosibility(x, y, 25, 240, 0.03f, 30, tileMap);// sky
																		// blue
																		// bottom

				checkSpawnPosibility(x, y, 26, 50, 0.03f, 100, tileMap);// Blue

				checkSpawnPosibility(x, y, 28, 240, 0.03f, 5, tileMap);// magenta
																		// bottom

				checkSpawnPosibility(x, y, 28, 180, 0.03f, 120, tileMap);// magenta

				checkSpawnPosibility(x, y, 28, 220, 0.04f, 30, tileMap);// magenta
																		// middle

				checkSpawnPosibility(x, y, 27, 180, 0.01f, 50, tileMap);// orange
																		// bottom

				checkSpawnPosibility(x, y, 27, 120, 0.02f, 60, tileMap);// orange
																		// mid

				checkSpawnPosibility(x, y, 27, 70, 0.03f, 50, tileMap);// orange
																		// top

				checkSpawnPosibility(x, y, 29, 0, 0.02f, 40, tileMap);// lower

				checkSpawnPosibility(x, y, 31, 0, 0.008f, 80, tileMap);// black

				checkSpawnPosibility(x, y, 30, 0, 0.07f, 50, tileMap);// earth

				checkSpawnPosibility(x, y, 30, 50, 0.1f, 30, tileMap);// surface

				checkSpawnPosibility(x, y, 32, 50, 0.005f, 100, tileMap);// iron
																			// top

				checkSpawnPosibility(x, y, 33, 70, 0.005f, 100, tileMap);// iron
																			// top

				checkSpawnPosibility(x, y, 34, 90, 0.005f, 100, tileMap);// iron
																			// top
				checkSpawnPosibility(x, y, 35, 90, 0.003f, 100, tileMap);// diamond
				checkSpawnPosibility(x, y, 39, 90, 0.002f, 100, tileMap);// diamond
																			// magenta

				checkSpawnPosibility(x, y, 38, 90, 0.002f, 100, tileMap);// diamond
																			// bottom

				checkSpawnPosibility(x, y, 36, 0, 0.0005f, 200, tileMap);// emeraude
																			// green

				checkSpawnPosibility(x, y, 40, 0, 0.0003f, 100, tileMap);// emeraude
																			// orange

				checkSpawnPosibility(x, y, 37, 100, 0.0003f, 100, tileMap);// emeraude
																			// top

				checkSpawnPosibility(x, y, 41, 230, 0.002f, 40, tileMap);// tin
				checkSpawnPosibility(x, y, 44, 230, 0.003f, 40, tileMap);// corpper

				checkSpawnPosibility(x, y, 46, 200, 0.003f, 30, tileMap);// toxic
																			// liquid

				checkSpawnPosibility(x, y, 46, 0, 0.005f, 100, tileMap);// toxic
																		// liquid

			}
		}

		// Each call picks a random column and jitters both coordinates. For example, a centre row
		// of 100 with an amount of 10 gives a row from 98 to 102.
		spawnItemRandom((int) (Math.random() * forgroundLayer.getWidth()), 100,
				10, 43, tileMap);
		spawnItemRandom((int) (Math.random() * forgroundLayer.getWidth()), 50,
				10, 42, tileMap);
		spawnItemRandom((int) (Math.random() * forgroundLayer.getWidth()), 10,
				5, 45, tileMap);
		// Unlike the others, this item has a fixed position.
		spawnTile(100, 245, 45, tileMap);

	}

	private static void spawnItemRandom(int x, int y, int randomAmount, int id,
			TiledMap tileMap) {
		// randomAmount/2 is integer division, and the compound assignment truncates the double
		// back to int. With an amount of 5 the offset is drawn from [-2,3) and truncates to -1
		// through 2.
		x += Math.random() * randomAmount - randomAmount / 2;
		y += Math.random() * randomAmount - randomAmount / 2;
		x = constrainMapXcoord(x, tileMap);
		y = constrainMapYcoord(y, tileMap);
		spawnTile(x, y, id, tileMap);
	}

	/**
	 * Clamps to the range 0 to the layer width inclusive. Any cell getCell cannot return is null,
	 * and spawnTile skips null cells.
	 */
	private static int constrainMapXcoord(int x, TiledMap tileMap) {
		TiledMapTileLayer forgroundLayer = (TiledMapTileLayer) tileMap
				.getLayers().get("forground");
		if (x > forgroundLayer.getWidth()) {
			x = forgroundLayer.getWidth();
		}
		if (x < 0)
			x = 0;
		return x;
	}

	private static int constrainMapYcoord(int x, TiledMap tileMap) {
		TiledMapTileLayer forgroundLayer = (TiledMapTileLayer) tileMap
				.getLayers().get("forground");
		if (x > forgroundLayer.getHeight()) {
			x = forgroundLayer.getHeight();
		}
		if (x < 0)
			x = 0;
		return x;
	}

	private static void checkSpawnPosibility(int x, int y, int id,
			int maxSpawnPosibilityHeight, float maxPosibility, int spread,
			TiledMap tileMap) {

		// The chance falls off linearly with the distance from the peak row and is zero at spread
		// rows away. Example: y=60, peak 50, spread 30 gives 1-10/30 ≈ 0.667, and times 0.1 that
		// is about a 6.7% chance.
		float relativePosibility = 1 - Math.abs(y - maxSpawnPosibilityHeight)
				/ (float) spread;
		if (relativePosibility > 1)
			relativePosibility = 1;
		if (relativePosibility < 0)
			return;
		// place tile if probability is met
		if (Math.random() < relativePosibility * maxPosibility) {
			spawnTile(x, y, id, tileMap);

		}
	}

	public static void spawnTile(int x, int y, int id, TiledMap tileMap) {
		TiledMapTileLayer.Cell cell = TiledMapUtilities.getCell(x, y, tileMap);
		// Only cells that already hold a tile are replaced, so empty cells stay empty.
		if (cell != null && cell.getTile() != null) {
			cell.setTile(getTile(id, tileMap));
		}
	}

	public static boolean isUnbreakable(int x, int y, TiledMap tileMap,
			Drill drill) {
		// Tile ids are reduced by one before they are compared with the Settings lists. An empty
		// or missing cell gives -1 from getId and so is compared as -2.
		int id = getId(x, y, tileMap) - 1;
		switch (drill.getLevel()) {
		case 0:
			for (int i = 0; i < Settings.LEVEL0_DRILL_UNBREAKABLE_TILE_IDs.length; i++) {
				if (id == Settings.LEVEL0_DRILL_UNBREAKABLE_TILE_IDs[i])
					return true;
			}
			break;

		case 1:
			for (int i = 0; i < Settings.LEVEL1_DRILL_UNBREAKABLE_TILE_IDs.length; i++) {
				if (id == Settings.LEVEL1_DRILL_UNBREAKABLE_TILE_IDs[i])
					return true;
			}
			break;

		// Any drill level other than 0 or 1 uses the level-2 list.
		default:
			for (int i = 0; i < Settings.LEVEL2_DRILL_UNBREAKABLE_TILE_IDs.length; i++) {
				if (id == Settings.LEVEL2_DRILL_UNBREAKABLE_TILE_IDs[i])
					return true;
			}
		}

		return false;
	}

	public static int getId(int x, int y, TiledMap tileMap) {
		TiledMapTileLayer.Cell cell = TiledMapUtilities.getCell(x, y, tileMap);
		if (cell != null) {
			if (cell.getTile() != null) {
				return cell.getTile().getId();
			}
		}
		// -1 stands for a missing cell or an empty cell.
		return -1;

	}

	public static boolean checkIfSolid(int x, int y, TiledMap tileMap) {

		TiledMapTileLayer.Cell cell = TiledMapUtilities.getCell(x, y, tileMap);
		if (cell != null) {
			if (cell.getTile() != null) {
				int id = cell.getTile().getId();
				// Ids 16 and below count as open, which covers the 0 to 15 edge tiles that
				// updateTile picks.
				if (id > 16) {
					return true;
				}
			}
		}
		return false;

	}

	public static TiledMapTileLayer.Cell getCell(int x, int y, TiledMap tileMap) {
		TiledMapTileLayer forgroundLayer = (TiledMapTileLayer) tileMap
				.getLayers().get("forground");
		TiledMapTileLayer.Cell cell = forgroundLayer.getCell(x, y);

		return cell;
	}

	public static TiledMapTile getTile(int id, TiledMap tileMap) {
		// The id is used as the column in palette row 0.
		TiledMapTileLayer.Cell cell = getCell(id, 0, tileMap);
		if (cell != null) {
			return cell.getTile();
		}
		return null;
	}

	public static void updateTile(int x, int y, TiledMap tileMap) {
		// get cell at x, y
		TiledMapTileLayer.Cell cell = TiledMapUtilities.getCell(x, y, tileMap);
		if (cell != null) {
			if (cell.getTile() != null) {
				// Solid tiles keep their tile; only open cells get a new edge variant.
				if (checkIfSolid(x, y, tileMap))
					return;

				// Each neighbour that is open adds its bit (north 1, east 2, south 4, west 8), so
				// the sum is 0 to 15. Example: open only to the north and west gives 1+8=9, so
				// palette column 9 is used. A neighbour outside the layer has no cell, counts as
				// open and adds its bit.
				int northId = checkIfSolid(x, y + 1, tileMap) ? 0 : 1;
				int eastId = checkIfSolid(x + 1, y, tileMap) ? 0 : 2;
				int southId = checkIfSolid(x, y - 1, tileMap) ? 0 : 4;
				int westId = checkIfSolid(x - 1, y, tileMap) ? 0 : 8;

				// calculate new tile
				int newId = northId + eastId + southId + westId;
				// get correct (stored) tile
				TiledMapTile newTile = getTile(newId, tileMap);
				// set cell
				cell.setTile(newTile);

			}
		}
	}
}
