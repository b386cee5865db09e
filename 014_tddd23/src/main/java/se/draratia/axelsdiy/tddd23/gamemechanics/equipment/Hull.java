/*
 * Tracks the damage the hull has accumulated against a maximum taken from Settings for its level,
 * which is capped at 4. Repair cost is proportional to damage at 3.5 per unit, and fullRepair
 * resets damage to zero.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class Hull implements VehicleComponent{

    private int level = 0;
    private float damage = 0;

    public Hull(){
        this.damage = 0;
        this.level = 0;
    }

    public void levelUp(){
        if(level != 4) {
            level++;
        }
    }

    public int getLevel(){
        return level;
    }

    public float getMaxDamage(){
        return Settings.HULL_MAX_DAMAGE[getLevel()];
    }

    public float getDamage(){
        return damage;
    }

    public int getDamageProcentage(){
        // With 25 damage against a maximum of 100, this gives 25. The value can exceed 100 once
        // damage passes the maximum.
        return (int)(100*(getDamage()/getMaxDamage()));
    }

    public boolean damage(float amount){
        // Only the single hit is compared with the maximum, not the running total. With a maximum
        // of 100 and 90 damage, a hit of 30 is accepted and damage becomes 120.
        if(amount < this.getMaxDamage()) {
            this.damage = this.damage + amount;
            return true;
        }else {
            return false;
        }
    }

    public float getFullRepairCost(){
        // For example, 20 damage costs 70 to repair.
        return this.damage*3.5f;
    }

    public void fullRepair(){
        this.damage = 0;
    }

    @Override
    public String getName(int level) {
        return Settings.HULL_NAME[level];
    }

    @Override
    public String getStat(int level) {
        return Settings.HULL_MAX_DAMAGE[level] +" damage units";
    }

    @Override
    public float getUpgradeCost() {
        return Settings.HULL_UPGRADE_COST[level];
    }
}
