/*
 * Tracks an engine upgrade level from 0 up to Settings.MAX_UPGRADE_LEVEL and uses it as the index
 * into the ENGINE_POWER and ENGINE_FUEL_CONSUMPTION tables, e.g. level 2 gives power 4.0 and
 * consumption 0.006.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class Engine {

	//######## VARIABLES ########
	
	private int level = 0; //Standard level 0
	
	
	//######## CONSTRUCTOR #########
	public Engine() {
		level = 0;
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
	
	public float getPower() {
		return Settings.ENGINE_POWER[level];
	}
	
	public float getFuelConsumption() {
		return Settings.ENGINE_FUEL_CONSUMPTION[level];
	}
	
}
