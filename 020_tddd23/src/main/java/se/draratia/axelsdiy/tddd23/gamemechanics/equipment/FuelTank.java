/*
 * Tracks fuel in liters against a capacity read from Settings.FUEL_TANK_TOTAL_CAPACITY for the
 * current upgrade level, starting with 12 liters. Both refuel and getCostToRefuel clamp the
 * request to the free space, so for the same input they agree on the amount.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class FuelTank {

	//######## VARIABLES ########
	private int STARTS_WITH = 12; //Standard value 12
	private int level = 0; 		  //Standard value 0
	private float fuelStatus = 0; //current fuel in liters
	
	//######## CONSTRUCTOR #########
	public FuelTank() {
		fuelStatus = STARTS_WITH;
		level =	0;
	}
	
	
	//############ METHODS ############
	
	public void levelUp() {
		if(level != Settings.MAX_UPGRADE_LEVEL) {
			level++;
		}
	}
	
	public float getLevel() {
		return level;
	}
	
	public float getTotalCapacityLiters() {
		return Settings.FUEL_TANK_TOTAL_CAPACITY[level];
	}
	
	public float getFuelStatusLiters() {
		return fuelStatus;
	}
	
	public int getFuelStatusProcentage() {
		return (int)(100.0f*(getFuelStatusLiters()/getTotalCapacityLiters()));
	}
	
	public boolean useFuel(float amount) {
		// The comparison is strict: a request equal to the fuel left is refused and nothing
		// changes.
		if(amount < getFuelStatusLiters()) {
			fuelStatus-=amount;
			return true;
		} else 
			return false;
	}

	public float getCostToRefuel(float amount) {
		float possible = getTotalCapacityLiters() - getFuelStatusLiters();
		
		// At level 0 with 12 liters the free space is 48, so asking for 100 costs 48 * 1.35 =
		// 64.8.
		if(possible > amount)
			return Settings.FUEL_COST*amount;
		else
			return Settings.FUEL_COST*possible;
	}
	
	public float getMaxAmountToRefuel() {
		return (getTotalCapacityLiters() - getFuelStatusLiters());
	}
	
	public String getName() {
		return "Standard tank";
	}
	
	public void refuel(float amount) {
		if(amount < getMaxAmountToRefuel())
			fuelStatus += amount;
		else
			fuelStatus += getMaxAmountToRefuel();
	}
		
}
