package se.draratia.axelsdiy.tddd23.gamemechanics;

import se.draratia.axelsdiy.tddd23.settings.Settings;

/**
 * Represents a fuel tank in the digger
 */
public class FuelTank {
	
	/**
	 * Edit for amount of fuel tank starts with in liters
	 */
	private int STARTS_WITH = 32;
	
	/**
	 * Level of upgrades for this tank
	 */
	private int level = 0;
	
	/**
	 * Amount left in tank in liters
	 */
	private float fuelStatus = 0;
	
	/**
	 * Constructs a new fueltank with the least capacity
	 */
	public FuelTank(){
		// Starts with 32 liters whatever the level-0 capacity is; levelUp never refills.
		fuelStatus = STARTS_WITH; //Start with the starting amount of fuel
		level = 0; //Start at the lowest level.
	}
	
	
	/**
	 * Levels up this tank to level +1 but not more than 4
	 */
	public void levelUp(){
		if(level != 4){
			level++;//step up level
		}
	}
	
	/**
	 * Returns the fueltank level to show
	 * 
	 * @return A float with the upgrade level
	 */
	public float getLevel(){
		return level;
	}
	
	/**
	 * Gets the maximum amount of fuel
	 */
	public float getTotalCapacityLiters() {
		return Settings.FUEL_TANK_TOTAL_CAPACITY[level];
	}
	
	/**
	 * Gets the fuel status in liters
	 * @return the fuel status in liters
	 */
	public float getFuelStatusLiters() {
		return fuelStatus;
	}
	
	/**
	 * Gets thr fuel status in procentage
	 * @return the fuel status in procentage
	 */
	public int getFuelStatusProcentage() {
		// Truncates, so 31.9 liters of 40 gives 79, not 80.
		return (int)(100 * (getFuelStatusLiters()/getTotalCapacityLiters()));
	}
	
	/**
	 * Consumes fuel if its left
	 * 
	 * @param fuelAmount The amount to consum in liters
	 * @return True if there was fuel left else false
	 */
	public boolean useFuel(float fuelAmount){
		// Strictly less than: asking for exactly the remaining amount is refused and leaves the
		// tank unchanged.
		if(fuelAmount < getFuelStatusLiters()){
			fuelStatus -= fuelAmount;
			return true;
		}
		else{
			return false;
		}
	}
}
