/*
 * Tracks hull damage against a maximum that Settings gives for each upgrade level from 0 to 4.
 * damage adds hits, getFullRepairCost prices the current damage, and fullRepair sets it back to
 * zero.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class Hull implements VehicleComponent
{
    private int level = 0;
    private float damage = 0;

    public Hull()
    {
        this.damage = 0;
        this.level = 0;
    }

    @Override
    public void levelUp()
    {
        if (level != 4)
            this.level++;
    }

    @Override
    public int getLevel()
    {
        return this.level;
    }

    public float getMaxDamage()
    {
        return Settings.HULL_MAX_DAMAGE[level];
    }

    public float getDamage()
    {
        return this.damage;
    }

    public int getDamageProcentage()
    {
        return (int) (100 * (this.getDamage() / this.getMaxDamage()));
    }

    public boolean damage(float amount)
    {
        // Only the single hit is compared with the maximum, not the running total, so accumulated
        // damage can exceed getMaxDamage and the percentage can pass 100.
        if (amount < this.getMaxDamage())
        {
            damage += amount;
            return true;
        }
        return false;
    }

    // Repair costs 6.5 per damage unit
    public float getFullRepairCost()
    {
        // e.g. 10 damage units cost 65.
        return this.damage * 6.5F;
    }

    public void fullRepair()
    {
        this.damage = 0;
    }

    @Override
    public String getName(int level)
    {
        return Settings.HULL_NAME[level];
    }

    @Override
    public String getStat(int level)
    {
        return String.valueOf(Settings.HULL_MAX_DAMAGE[level]) + " damage units";
    }

    @Override
    public float getUpgradeCost()
    {
        return Settings.HULL_UPGRADE_COST[level];
    }
}
