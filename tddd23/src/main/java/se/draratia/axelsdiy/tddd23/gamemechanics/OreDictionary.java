package se.draratia.axelsdiy.tddd23.gamemechanics;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lookup table from map tile ids to Ore entries. An ore's id is one less than the tile id that
 * yields it, so every lookup goes through getOre.
 */
public class OreDictionary {

	/**
	 *  A list with the ores
	 */
	private ArrayList<Ore> ores = new ArrayList<Ore>();
	
	/**
	 * Ids must stay unique because getOre returns the first match. Names repeat ("Iron",
	 * "Diamond", ...) under separate ids, so compare ores by id, not by name.
	 */
	public OreDictionary(){
		
		ores.add(new Ore(0x11, "Some item...", 10, 1));
		ores.add(new Ore(0x12, "Saphire", 10, 1));
		ores.add(new Ore(0x13, "Emerald", 10, 1));
		ores.add(new Ore(0x14, "Ruby", 10, 1));
		ores.add(new Ore(0x15, "Diamond", 10, 1));
		ores.add(new Ore(0x16, "Super Diamond", 10, 1));
		ores.add(new Ore(0x17, "Shiny Stone", 10, 1));
		ores.add(new Ore(0x18, "Perl", 10, 1));
		ores.add(new Ore(0x19, "Strange thing", 10, 1));
		ores.add(new Ore(0x1A, "Red thing", 10, 1));
		ores.add(new Ore(0x1B, "Red sharp thing", 10, 1));
		ores.add(new Ore(0x1C, "Green shiny thing", 10, 1));
		ores.add(new Ore(0x1D, "Skeleton thing", 10, 1));
		ores.add(new Ore(0x1E, "Dark Gem", 10, 1));
		ores.add(new Ore(0x1F, "Skul", 10, 1));
		ores.add(new Ore(0x20, "Iron", 15, 4));
		ores.add(new Ore(0x21, "Iron", 15, 4));
		ores.add(new Ore(0x22, "Iron", 15, 4));
		ores.add(new Ore(0x23, "Diamond", 150, 0.5f));
		ores.add(new Ore(0x24, "Emeraude", 200, 0.5f));
		ores.add(new Ore(0x25, "Emeraude", 200, 0.5f));
		ores.add(new Ore(0x26, "Diamond", 150, 0.5f));
		ores.add(new Ore(0x27, "Diamond", 150, 0.5f));
		ores.add(new Ore(0x28, "Emeraude", 200, 0.5f));
		ores.add(new Ore(0x29, "Tin", 20, 3));
		ores.add(new Ore(0x2A, "Old gear", 100, 5));
		ores.add(new Ore(0x2B, "Old schematic", 250, 0.1f));
		ores.add(new Ore(0x2C, "Corpper", 25, 3));
		ores.add(new Ore(0x2D, "Grait Treasure", 250, 10));
		ores.add(new Ore(0x2E, "Toxic liquid", 5, 2));
		
		// No ore has id 0x2F, so tile id 0x30 (48) yields null and mines as a plain block.
		ores.add(new Ore(0x30, "Blackium", 10, 2));
		ores.add(new Ore(0x31, "Blackium", 10, 2));
		ores.add(new Ore(0x32, "Blackium", 10, 2));
		ores.add(new Ore(0x33, "Blackium", 10, 2));
		ores.add(new Ore(0x34, "Solidium", 2, 4));
		ores.add(new Ore(0x35, "Solidium", 2, 4));
		ores.add(new Ore(0x36, "Solidium", 2, 4));
		ores.add(new Ore(0x37, "Solidium", 2, 4));
		
		ores.add(new Ore(0x38, "Spiritium", 100, 0.1f));
		ores.add(new Ore(0x39, "Spiritium", 100, 0.1f));
		ores.add(new Ore(0x3A, "Spiritium", 100, 0.1f));
		ores.add(new Ore(0x3B, "Faceium", 250, 10));
		ores.add(new Ore(0x3C, "Redium", 30, 2));
		ores.add(new Ore(0x3D, "Redium", 30, 2));
		ores.add(new Ore(0x3E, "Redium", 30, 2));
		ores.add(new Ore(0x3F, "Redium", 30, 2));
		
	}

	/**
	 * Get a Ore object based on the tile id, returns null if no others is found
	 * @param tileIndex the index from the tile id (1-63)
	 * @return a Ore obejct from the list, if not found return null
	 */
	public Ore getOre(int tileIndex){
		// Tile ids are one higher than ore ids: tile 0x12 (18) finds the ore with id 0x11. This is
		// a linear scan that returns null when nothing matches, and every other getter falls back
		// to "" or 0 on that null.
		tileIndex--;
		Iterator<Ore> iterator = ores.iterator();
		while(iterator.hasNext()){
			Ore o = iterator.next();
			if(o.getId() == tileIndex){
				return o;
			}
		}
		
		return null;
	}
	
	/**
	 * Get a Ore objects name, returns an empty string if not found
	 * @param tileIndex the index from the tile id (1-63)
	 * @return the ores name
	 */
	public String getOreName(int tileIndex){
		Ore temp = getOre(tileIndex);
		if(temp != null){
			return temp.getName();
		}
		
		return "";
	}
	
	/**
	 * Get a Ore objects cost, returns 0 if not found
	 * @param tileIndex the index from the tile id (1-63)
	 * @return the ores cost
	 */
	public int getOreCost(int tileIndex){
		Ore temp = getOre(tileIndex);
		if(temp != null){
			return temp.getCost();
		}
		
		return 0;
	}
	
	/**
	 * Get a Ore objects weight, returns 0 if not found
	 * @param tileIndex the index from the tile id (1-63)
	 * @return the ores weight
	 */
	public float getOreWeight(int tileIndex){
		Ore temp = getOre(tileIndex);
		if(temp != null){
			return temp.getWeight();
		}
		
		return 0;
	}
}
