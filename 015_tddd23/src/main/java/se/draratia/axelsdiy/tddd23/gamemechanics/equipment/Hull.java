package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

/**
 * A class holding all the information for the pilot's hull.
 * Contains functions to levelUp the hull, and check the integrity of the hull.
 * 
 *
 */
public class Hull {
	
	// -------------------- Variables -------------------- //
	
	private int level = 0; // Int - 0-4, hull level.
	private float damage = 0.0f;
	
	
	// -------------------- Methods -------------------- //
	
	/**
	 * Constructor
	 */
	public Hull(){
		damage = 0.0f;
		level  = 0;
	}
	
	/**
	 * Increases the hull-level if possible (unless max level is reached).
	 */
	public void levelUp(){
		// Caps at 4, keeping level a valid index into Settings.HULL_MAX_DAMAGE.
		if(this.level != 4){
			this.level++;
		}
	}
	
	/**
	 * Getter for hull level.
	 * @return The current hull level.
	 */
	public float getLevel(){
		return level;
	}
	
	/**
	 * Getter for the maximum possible damage the hull can handle.
	 * @return the maximum possible damage the hull can handle at this level.
	 */
	public float getMaxDamage(){
		return Settings.HULL_MAX_DAMAGE[level];
	}
	
	/**
	 * Getter for current hull damage.
	 * @return The current damage of the hull.
	 */
	public float getDamage(){
		return damage;
	}
	
	/**
	 * Returns the hull damage in procentage (%) compared to the max possible damage the hull can handle.
	 * @return An int representing (0-100) the procenteage of damage to the hull.
	 */
	public int  getDamageProcentage(){
		// The cast truncates, so 2 of 3 gives 66.
		int damageProcentage = (int)(100f * (getDamage()/ getMaxDamage()));
		return damageProcentage;
	}
	
	/**
	 * Damages the hull with the specified amount of damage (if possible).
	 * @return true if the hull can handle the incoming damage.
	 */
	public boolean damage(float amount){
		// Only the single hit is compared with the max, not the damage already taken, so the total
		// can grow past getMaxDamage(). A hit equal to the max is refused.
		if(amount < getMaxDamage()){
			damage+= amount;
			return true;
		} 
		return false;
	}

}
