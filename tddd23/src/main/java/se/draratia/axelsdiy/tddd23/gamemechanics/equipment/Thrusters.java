/*
 * Holds a thruster upgrade level from 0 to 4 and looks up thrust power, fuel consumption, name,
 * display stat and upgrade cost in the THRUSERS Settings arrays indexed by that level.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class Thrusters implements VehicleComponent
{
    private int level = 0;

    public Thrusters()
    {
        this.level = 0;
    }

    @Override
    public void levelUp()
    {
        // Stops at 4, the last index each THRUSERS array must support.
        if (this.level != 4)
            this.level++;
    }

    @Override
    public int getLevel()
    {
        return this.level;
    }

    public float getPower()
    {
        return Settings.THRUSERS_POWER[level];
    }

    public float getFuelConsumption()
    {
        return Settings.THRUSERS_FUEL_CONSUMPTION[level];
    }

    @Override
    public String getName(int level)
    {
        return Settings.THRUSERS_NAME[level];
    }

    @Override
    public String getStat(int level)
    {
        return String.valueOf(Settings.THRUSERS_POWER[level]) + " thrust units";
    }

    @Override
    public float getUpgradeCost()
    {
        return Settings.THRUSERS_UPGRADE_COST[level];
    }
}
