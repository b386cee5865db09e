/*
 * Reads and edits tiles in the "forground" layer of a tiled map. Row 0 holds template tiles, with
 * the column number as the id, and getTile copies from it. randomizeMap scatters tiles, and
 * updateTile gives a non-solid cell an edge tile chosen by which neighbours are solid. Ids above
 * 16 count as solid.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class TiledMapUtilities
{
	public static void randomizeMap(TiledMap tileMap)
	{
		TiledMapTileLayer forgroundLayer = (TiledMapTileLayer) tileMap.getLayers().get("forground");
		// Skips template row 0, row 1, the last 12 rows and the edge columns.
		for(int y=2;y<forgroundLayer.getHeight()-12;y++)
		{
			for(int x=1;x<forgroundLayer.getWidth()-2;x++)
			{
				// Spawn chance is 0.03 + 0.5*y/height: with height 100 and y 50 it is 0.28, so
				// higher rows fill more.
				float spawnPosibility = (float)0.97-(float)0.5*((float)y/forgroundLayer.getHeight());

				// The id ranges from 16 to 31, since Math.random stays below 1.
				if(Math.random()>spawnPosibility) spawn(x,y,(int)((double)16+((double)16*Math.random())),tileMap);
				// Separately, 5% of cells get an unbreakable id, replacing any tile spawned just
				// before.
				if(Math.random()>0.95)
				{
					int id = Settings.UNBREAKABLE_TILE_IDs[(int)(Math.random()*Settings.UNBREAKABLE_TILE_IDs.length)];
					spawn(x,y,id,tileMap);
				}
			}
		}
	}

	public static void spawn(int x,int y, int id,TiledMap tileMap)
	{
		TiledMapTileLayer.Cell cell = getCell(x, y, tileMap);


		// Only cells that already hold a tile are replaced.
		if(cell!=null)
		{

			if(cell.getTile()!=null)
			{
				cell.setTile(TiledMapUtilities.getTile(id,tileMap));
			}
		}
	}

	public static boolean isUnbreakable(int x,int y, TiledMap tileMap)
	{
		int id = getId(x, y, tileMap);
		for(int i=0;i<Settings.UNBREAKABLE_TILE_IDs.length;i++)
		{
			if(id==Settings.UNBREAKABLE_TILE_IDs[i]) return true;
		}
		return false;
	}

	public static int getId(int x,int y, TiledMap tileMap)
	{
		TiledMapTileLayer.Cell cell = getCell(x, y, tileMap);


		if(cell!=null)
		{
			if(cell.getTile()!=null)
			{
				return cell.getTile().getId();
			}

		}
		return -1;
	}
	public static boolean checkIfSolid(int x,int y, TiledMap tileMap)
	{
		TiledMapTileLayer.Cell cell = getCell(x, y, tileMap);
		if(cell!=null)
		{
			if(cell.getTile()!=null)
			{
				int id = cell.getTile().getId();
				if(id>16)return true;
			}
		}
		return false;
	}
	public static TiledMapTileLayer.Cell getCell(int x,int y, TiledMap tileMap)
	{


		TiledMapTileLayer forgroundLayer = (TiledMapTileLayer) tileMap.getLayers().get("forground");
		TiledMapTileLayer.Cell cell = forgroundLayer.getCell(x, y);
		return cell;

	}
	// Template tiles are read from the bottom row of the layer, indexed by id
	public static TiledMapTile getTile(int id,TiledMap tileMap)
	{
		TiledMapTileLayer.Cell cell=getCell(id, 0, tileMap);
		if(cell!=null) return cell.getTile();
		return null;
	}
	public static void updateTile(int x, int y,TiledMap tileMap)
	{
		TiledMapTileLayer.Cell cell = getCell(x, y, tileMap);

		if(cell!=null)
		{
			if(cell.getTile()!=null)
			{
				if(checkIfSolid(x,y,tileMap))return;
				int northId = checkIfSolid(x, y + 1, tileMap) ? 0 : 1;
				int eastId = checkIfSolid(x + 1, y, tileMap) ? 0 : 2;
				int southId = checkIfSolid(x, y - 1, tileMap) ? 0 : 4;
				int westId = checkIfSolid(x - 1, y, tileMap) ? 0 : 8;
				// Each open neighbour adds a bit: north 1, east 2, south 4, west 8. Solid above
				// and below with open sides gives 2+8=10, so the template in column 10 is used.
				int newId = northId + eastId + southId + westId;
				TiledMapTile newTile = getTile(newId, tileMap);
				cell.setTile(newTile);
			}

		}
	}
}
