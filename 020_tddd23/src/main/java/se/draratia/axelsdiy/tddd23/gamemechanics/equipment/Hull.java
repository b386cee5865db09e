/*
 * Accumulates damage against a per-level maximum from Settings.HULL_MAX_DAMAGE and prices a full
 * repair at Settings.DAMAGE_REPAIR_COST per point.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class Hull {
	
	//#### VARIABLES ####
	private int level = 0;  //standard level
	private float damage = 0; //Standard value
	
	
	//#### CONSTRUCTOR ####
	public Hull() {
		damage = 0;
		level = 0;
	}
	
	//### METHODS ###
	
	public void levelUp() {
		if(level != Settings.MAX_UPGRADE_LEVEL) {
			level++;
		}
	}
	
	public float getLevel() {
		return level;
	}
	
	public float getMaxDamage() {
		return Settings.HULL_MAX_DAMAGE[level];
	}
	
	public float getDamage() {
		return damage;
	}
	
	public int getDamageProcentage() {
		return (int)(100.0f*(getDamage()/getMaxDamage()));
	}
	
	public boolean damage(float amount) {
		// Each hit is compared with the level's maximum on its own: at level 0 a hit of 99 is
		// added and one of 100 is refused.
		if(amount < getMaxDamage()) {
			damage += amount;
			return true;
		} else {
			return false;
		}
	}
	
	public float getFullRepairCost() {
		// 20 points of damage cost 70.
		return damage*Settings.DAMAGE_REPAIR_COST;
	}
	
	public void fullRepair() {
		this.damage = 0;
	}
	
	public String getName() {
		return "Standard Hull";
	}
}
