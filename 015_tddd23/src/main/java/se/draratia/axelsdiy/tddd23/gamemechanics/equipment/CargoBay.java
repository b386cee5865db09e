package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.gamemechanics.Ore;
import se.draratia.axelsdiy.tddd23.settings.Settings;

/**
 * A class holding all data for the pilot's cargo bay.
 * Contains functions to upgrade and check used capacity.
 *
 */
public class CargoBay {

	// -------------------- Variables -------------------- //
	
	private int level     	   = 0; //int 0-4 that represents the level of the cargo bay.
	private float usedCapacity = 0.0f;
	
	// -------------------- Methods -------------------- //
	
	/**
	 * Constructor
	 */
	public CargoBay(){
		level	     = 0;
		usedCapacity = 0.0f;	
	}
	
	/**
	 * Increases the level (if possible).
	 */
	public void levelUp(){
		if(this.level != 4){
			this.level++;
		}
	}
	
	/**
	 * Getter for cargo bay level.
	 * @return The level of the cargo bay.
	 */
	public float getLevel(){
		return level;
	}
	
	/**
	 * Getter for the total capacity of the cargo bay. 
	 * Based on the level (yes, that means the max).
	 * @return The total capacity of the cargo bay.
	 */
	public float getTotalUsedCapacity(){
		return Settings.CARGO_BAY_TOTAL_CAPACITY[level];
	}
	
	/**
	 * Getter for the currently used capacity of the cargo bay.
	 * @return The currently used capacity of the cargo bay.
	 */
	public float getUsedCapacity(){
		return usedCapacity;
	}
	
	/**
	 * Returns the used capacity of the cargo bay in procentage (%) in relation to max total capacity.
	 * @return An int representing (0-100) the procentage of the cargo bay that is used.
	 */
	public int getUsedCapacityProcentage(){
		int usedCapacityProcentage = (int)(100f * (getUsedCapacity()/ getTotalUsedCapacity()));
		return usedCapacityProcentage;
	}
	
	/**
	 * Attempts to add the items weight to the used capacity.
	 * @return True if the item can be placed in the cargo bay.
	 * False if there is no room for the ore in the cargo bay.
	 */
	public boolean addItem(Ore item){
		if(usedCapacity < getTotalUsedCapacity()){
			usedCapacity+= item.getWeight();
			return true;
		} 
		return false;
	}	
	
}
