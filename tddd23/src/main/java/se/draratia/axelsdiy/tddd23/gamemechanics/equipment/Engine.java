/*
 * Holds an engine upgrade level from 0 to 4 and looks up its power, fuel consumption, name,
 * display stat and upgrade cost in Settings arrays indexed by that level.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class Engine implements VehicleComponent
{
    private int level = 0;

    public Engine()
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

    public float getPower()
    {
        return Settings.ENGINE_POWER[level];
    }

    public float getFuelConsumption()
    {
        return Settings.ENGINE_FUEL_CONSUMPTION[level];
    }

    @Override
    public String getName(int level)
    {
        return Settings.ENGINE_NAME[level];
    }

    @Override
    public String getStat(int level)
    {
        // The stat text shows power only; fuel consumption is left out.
        return String.valueOf(Settings.ENGINE_POWER[level]) + " power units";
    }

    @Override
    public float getUpgradeCost()
    {
        return Settings.ENGINE_UPGRADE_COST[level];
    }
}
