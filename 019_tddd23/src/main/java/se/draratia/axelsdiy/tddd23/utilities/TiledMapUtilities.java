/*
 * Generates and queries a tile map whose "forground" layer holds the playable tiles, using that
 * layer's row 0 as a palette: getTile(id) returns the tile in column id of row 0, and spawnTile
 * copies it into another cell. randomizeMap scatters tiles over the interior using spawn chances
 * that depend on the row, then places item tiles near chosen points. The other methods read the
 * same layer to tell solid tiles (id above 16) from passable ones, check breakability against the
 * Settings lists for the drill's level, and pick the edge variant of a passable tile from its four
 * neighbours.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import se.draratia.axelsdiy.tddd23.gamemechanics.equipment.Drill;
import se.draratia.axelsdiy.tddd23.settings.Settings;

/*
	Weird util non pure tiledmap util class added along the way of this project. mostly for map generation 
 */
public class TiledMapUtilities {

	// fills the map with randomly placed tiles and items
	public static void randomizeMap(TiledMap tileMap) {
		final TiledMapTileLayer forgroundLayer = (TiledMapTileLayer)tileMap.getLayers().get("forground");
		// Rows start at 2, so the palette in row 0 is never overwritten; the top 12 rows and the
		// rightmost two columns are also skipped.
		for (int y = 2; y < forgroundLayer.getHeight()-12; y++) {
			for (int x = 1; x < forgroundLayer.getWidth() -2; x++) {
				// Gives each cell a 5% chance of id 60 or 61, because truncating 60 + random*2
				// yields only those two values.
				if (Math.random() > 0.95) {
					int id = (int)(60 + Math.random() * 2);
					spawnTile(x,y,id,tileMap);
				}
				// All of these calls run for every cell and each success overwrites the last, so
				// when several succeed on one cell the id from the later line wins.
				checkSpawnPosibility(x, y, 62, 0, 0.05f, 100, tileMap);
				checkSpawnPosibility(x, y, 63, 50, 0.1f, 30, tileMap);
				checkSpawnPosibility(x, y, 24, 200, 0.1f, 50, tileMap);
				checkSpawnPosibility(x, y, 25, 150, 0.03f, 100, tileMap);
				checkSpawnPosibility(x, y, 25, 210, 0.04f, 30, tileMap);
				checkSpawnPosibility(x, y, 25, 240, 0.03f, 30, tileMap);
				checkSpawnPosibility(x, y, 26, 50, 0.03f, 100, tileMap);
				checkSpawnPosibility(x, y, 28, 240, 0.03f, 5, tileMap);
				checkSpawnPosibility(x, y, 28, 180, 0.03f, 120, tileMap);
				checkSpawnPosibility(x, y, 28, 220, 0.04f, 30, tileMap);
				checkSpawnPosibility(x, y, 27, 180, 0.01f, 50, tileMap);
				checkSpawnPosibility(x, y, 27, 120, 0.02f, 60, tileMap);
				checkSpawnPosibility(x, y, 27, 70, 0.03f, 50, tileMap);
				checkSpawnPosibility(x, y, 29, 0, 0.02f, 40, tileMap);
				checkSpawnPosibility(x, y, 31, 0, 0.008f, 80, tileMap);
				checkSpawnPosibility(x, y, 30, 0, 0.07f, 50, tileMap);
				checkSpawnPosibility(x, y, 30, 50, 0.1f, 30, tileMap);
				checkSpawnPosibility(x, y, 32, 50, 0.005f, 100, tileMap);
				checkSpawnPosibility(x, y, 33, 70, 0.005f, 100, tileMap);
				checkSpawnPosibility(x, y, 34, 90, 0.005f, 100, tileMap);
				checkSpawnPosibility(x, y, 35, 90, 0.003f, 100, tileMap);
				checkSpawnPosibility(x, y, 39, 90, 0.002f, 100, tileMap);
				checkSpawnPosibility(x, y, 38, 90, 0.002f, 100, tileMap);
				checkSpawnPosibility(x, y, 36, 0, 0.0005f, 200, tileMap);
				checkSpawnPosibility(x, y, 40, 0, 0.0003f, 100, tileMap);
				checkSpawnPosibility(x, y, 37, 100, 0.0003f, 100, tileMap);
				checkSpawnPosibility(x, y, 41, 230, 0.002f, 40, tileMap);
				checkSpawnPosibility(x, y, 44, 230, 0.003f, 40, tileMap);
				checkSpawnPosibility(x, y, 45, 200, 0.003f, 30, tileMap);
			}
		}
		// spawn range of items 
		spawnItemRandom((int)(Math.random()*forgroundLayer.getWidth()),100,10,43,tileMap);
		// Both of these item placements use a random column across the whole width, jittered
		// around their fixed row.
		spawnItemRandom((int)(Math.random()*forgroundLayer.getWidth()),50,10,42,tileMap);
		// Places ids 49 to 55 one per point, at columns 20 through 80 in steps of 10, near row 240
		// with a small jitter.
		spawnItemRandom(20,240,5,49,tileMap);
		spawnItemRandom(30,240,5,50,tileMap);
		spawnItemRandom(40,240,5,51,tileMap);
		spawnItemRandom(50,240,5,52,tileMap);
		spawnItemRandom(60,240,5,53,tileMap);
		spawnItemRandom(70,240,5,54,tileMap);
		spawnItemRandom(80,240,5,55,tileMap);
	}

	// spawns a tile near the given position, randomly offset by up to half of randomAmount
	private static void spawnItemRandom(int x, int y, int randomAmount, int id, TiledMap tileMap) {
		// The offset is random*randomAmount minus randomAmount/2 in integer division, and the
		// compound assignment truncates the sum; with x 20 and randomAmount 5 the sum lies in [18,
		// 23), giving 18 to 22.
		x +=  Math.random()*randomAmount-randomAmount/2;
		y +=  Math.random()*randomAmount-randomAmount/2;
		x = constrainMapXcoord(x, tileMap);
		y = constrainMapYcoord(y, tileMap);
		spawnTile(x,y,id,tileMap);
	}

	// help method.  prevents map generator to try to place tiles outofbounds
	private static int constrainMapXcoord(int x, TiledMap tileMap) {
		final TiledMapTileLayer forgroundLayer = (TiledMapTileLayer)tileMap.getLayers().get("forground");
		// Clamps into the range 0 to width inclusive.
		if (x  > forgroundLayer.getWidth()) {x = (int)forgroundLayer.getWidth(); }
		if (x < 0 ) {x = 0;}
		return x;
	}

	// help method.  prevents map generator to try to place tiles outofbounds
	private static int constrainMapYcoord(int x, TiledMap tileMap) {
		final TiledMapTileLayer forgroundLayer = (TiledMapTileLayer)tileMap.getLayers().get("forground");
		if (x  > forgroundLayer.getHeight()) {x = (int)forgroundLayer.getHeight();}
		if (x < 0 ) { x = 0;}
		return x;
	}

	// spawn chance peaks at maxSpawnPosibilityHeight and falls off linearly over spread rows
	private static void checkSpawnPosibility(int x, int y, int id, int maxSpawnPosibilityHeight, float maxPosibility, int spread, TiledMap tileMap) {

		// Chance falls linearly from the peak: for id 63 (peak 50, max 0.1, spread 30), y 65 gives
		// 1 - 15/30 = 0.5 and a 5% chance, while y 80 or more gives 0 or less and never spawns.
		float relativePosibility = 1 - (Math.abs(y - maxSpawnPosibilityHeight) / (float) spread) ;
		if(relativePosibility > 1) relativePosibility = 1;
		if (relativePosibility < 0) return;
		if (Math.random() < relativePosibility * maxPosibility) {
			spawnTile(x,y,id, tileMap);
		}
	}

	public static void spawnTile(int x, int y, int id, TiledMap tileMap) {
		TiledMapTileLayer.Cell cell = getCell(x, y, tileMap);
		// Only cells that already hold a tile are replaced, so empty cells and positions outside
		// the layer stay as they are.
		if (cell == null || cell.getTile() == null) return;
		cell.setTile(getTile(id, tileMap));

	}
	
	public static boolean isUnbreakable(int x, int y, TiledMap tileMap, Drill drill) {
		// The Settings lists are compared against the tile id minus one; an empty cell's -1
		// becomes -2.
		int id = getId(x, y, tileMap) - 1;
		// Levels 0 and 1 each have their own list, and every other level uses the level 2 list.
		switch (drill.getLevel()) {
		case 0:
			for (int i = 0; i < Settings.LEVEL0_DRILL_UNBREAKABLE_TILE_IDs.length; i++) {
				if(id == Settings.LEVEL0_DRILL_UNBREAKABLE_TILE_IDs[i]) {
					return true;
				}
			}
		break;
		case 1:
			for (int i = 0; i < Settings.LEVEL1_DRILL_UNBREAKABLE_TILE_IDs.length; i++) {
				if(id == Settings.LEVEL1_DRILL_UNBREAKABLE_TILE_IDs[i]) {
					return true;
				}
			}
		break;
		default:
			for (int i = 0; i < Settings.LEVEL2_DRILL_UNBREAKABLE_TILE_IDs.length; i++) {
				if(id == Settings.LEVEL2_DRILL_UNBREAKABLE_TILE_IDs[i]) {
					return true;
				}
			}
		break;
		}
		return false;
	}
	
	public static int getId(int x, int y, TiledMap tileMap) {
		TiledMapTileLayer.Cell cell = getCell(x, y, tileMap);
		if (cell == null || cell.getTile() == null) return -1;
		return cell.getTile().getId();
	}

	public static boolean checkIfSolid(int x, int y, TiledMap tileMap) {
		TiledMapTileLayer.Cell cell = getCell(x, y, tileMap);
		// Missing cells count as passable, so positions outside the layer read as not solid.
		if (cell == null || cell.getTile() == null) return false;
		int id = cell.getTile().getId();
		if (id <= 16 ) return false;
		return true;
	}

	public static TiledMapTileLayer.Cell getCell(int x, int y, TiledMap tileMap) {
		final TiledMapTileLayer forgroundLayer = (TiledMapTileLayer)tileMap.getLayers().get("forground");
		TiledMapTileLayer.Cell cell = forgroundLayer.getCell(x,y);
		return cell;
	}

	// tiles are taken from the bottom row of the map, indexed by id
	public static TiledMapTile getTile(int id, TiledMap tileMap) {
		TiledMapTileLayer.Cell cell = getCell(id,0, tileMap);
		if (cell != null) {
			return cell.getTile(); 
		}
		return null;
	}

	// a non-solid tile is replaced by the variant that matches which of its four neighbours are solid
	public static void updateTile(int x, int y, TiledMap tileMap) {
		TiledMapTileLayer.Cell cell = getCell(x, y, tileMap);
		if (cell == null || cell.getTile() == null) return;
		// solid tiles keep their tile
		if (checkIfSolid(x, y, tileMap)) { return; }

		// Builds a 4-bit mask from the open neighbours (north 1, east 2, south 4, west 8); solid
		// to the south and west only gives 1 + 2 = 3, so the tile in column 3 of row 0 is used.
		int northID = (checkIfSolid(x, y + 1, tileMap) ? 0 : 1);
		int eastID = (checkIfSolid(x + 1, y, tileMap) ? 0 : 2);
		int southID = (checkIfSolid(x, y - 1, tileMap) ? 0 : 4);
		int westID = (checkIfSolid(x - 1, y, tileMap) ? 0 : 8);

		int newId = northID + eastID + southID + westID;

		TiledMapTile newTile = getTile(newId, tileMap);
		cell.setTile(newTile);
	}
}
