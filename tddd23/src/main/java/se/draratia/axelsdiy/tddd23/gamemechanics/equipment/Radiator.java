/*
 * Holds a radiator upgrade level from 0 to 4 and looks up its cooling amount, name, display stat
 * and upgrade cost in Settings arrays indexed by that level.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class Radiator implements VehicleComponent
{
    private int level = 0;

    public Radiator()
    {
        this.level = 0;
    }

    @Override
    public void levelUp()
    {
        if (this.level != 4)
            this.level++;
    }

    @Override
    public int getLevel()
    {
        return this.level;
    }

    public float getCoolingAmount()
    {
        return Settings.RADIATOR_COOLING_AMOUNT[level];
    }

    @Override
    public String getName(int level)
    {
        return Settings.RADIATOR_NAME[level];
    }

    /**
     * Uses the level argument, not the field, so the stat of any level can be shown.
     */
    @Override
    public String getStat(int level)
    {
        return  String.valueOf(Settings.RADIATOR_COOLING_AMOUNT[level]) + " damage units";
    }

    @Override
    public float getUpgradeCost()
    {
        return Settings.RADIATOR_UPGRADE_COST[level];
    }
}
