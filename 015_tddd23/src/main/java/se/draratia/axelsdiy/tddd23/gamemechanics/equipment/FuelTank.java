package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

/**
 * A class holding all the information for the pilot's fuel tank.
 * Contains functions to levelUp the fuel tank, get fuel status and
 * use fuel from the tank.
 * 
 *
 */
public class FuelTank {

	// -------------------- Variables -------------------- //
	
	private int STARTS_WITH   = 50; //int - >0, the start fuel amount (liters)
	private int level     	   = 0; //int 0-4 that represents the level of the tank.
	private float fuelStatus   = 0.0f;
	
	// -------------------- Methods -------------------- //
	
	/**
	 * Constructor
	 */
	public FuelTank(){
		// Starts with 50 liters whatever the level-0 capacity is. Levelling up adds no fuel, so
		// the percentage drops after an upgrade.
		fuelStatus = STARTS_WITH;
		level	 = 0;	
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
	 * Getter for fuel tank level.
	 * @return The level of the fuel tank.
	 */
	public float getLevel(){
		return level;
	}
	
	/**
	 * Getter for the total capacity of the Fuel Tank. 
	 * Based on the level (yes, that means the max).
	 * @return The total capacity of the fuel tank.
	 */
	public float getTotalCapacityLiters(){
		return Settings.FUEL_TANK_TOTAL_CAPACITY[level];
	}
	
	/**
	 * Getter for the fuel status of the Fuel Tank.
	 * @return The amount of fuel currently in the tank.
	 */
	public float getFuelStatusLiters(){
		return fuelStatus;
	}
	
	/**
	 * Returns the fuel status of the tank in percent (%) in relation to max total capacity.
	 * @return A int representing (0-100) the procenteage of tanke filld.
	 */
	public int  getFuelStatusProcentage(){
		// The cast truncates, so 50 of 75 liters gives 66.
		int fuelStatusProcentage = (int)(100f * (getFuelStatusLiters()/ getTotalCapacityLiters()));
		return fuelStatusProcentage;
	}
	
	/**
	 * Uses the requested amount of fuel if there is enough.
	 * Returns true if there is enough fuel to use the requested amount, false if there is not. 
	 */
	public boolean useFuel(float amount){
		// The comparison is strict: asking for exactly the fuel left fails and takes nothing, so
		// the tank never reaches 0 through this method.
		if(amount < getFuelStatusLiters()){
			fuelStatus-= amount;
			return true;
		} 
		return false;
	}	

}
