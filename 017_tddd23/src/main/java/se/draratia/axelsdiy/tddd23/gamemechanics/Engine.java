package se.draratia.axelsdiy.tddd23.gamemechanics;

import se.draratia.axelsdiy.tddd23.settings.Settings;

/**
 * Engine upgrade level, 0 to 4, indexing the power and fuel tables in Settings.
 */
public class Engine {
	private int level = 0;
	
	public Engine(){
		level = 0;//start with level 0 engine
	}

	/**
	 * Use to level up the engine, maxing out at level 4
	 */
	public void levelUp(){
		// Caps the level at 4, so both Settings tables need at least five entries.
		if(level != 4){
			level++;//step up level
		}
	}
	
	
	/**
	 * Returns a float with the level of this engine
	 * 
	 * @return The level of this engine
	 */
	public float getLevel(){
		return level;
	}

	public float getPower(){
		return Settings.ENGINE_POWER[level];
	}
	
	/**
	 * Returns the fuel consumption per time unit
	 * @return fuel usage by the engine.
	 */
	public float getFuelConsumption(){
		return Settings.ENGINE_FUEL_CONSUMPTION[level];
	}
}
