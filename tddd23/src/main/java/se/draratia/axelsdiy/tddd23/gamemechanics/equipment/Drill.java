/*
 * Holds a drill upgrade level from 0 to 4 and maps it to drill speed, name, display stat and
 * upgrade cost through Settings arrays.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class Drill implements VehicleComponent
{
    private int level = 0;

    public Drill()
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

    public int getDrillSpeed()
    {
        return Settings.DRILL_SPEED[level];
    }

    /**
     * Reads the level passed in rather than the current one, so callers can show the names of
     * other levels.
     */
    @Override
    public String getName(int level)
    {
        return Settings.DRILL_NAME[level];
    }

    @Override
    public String getStat(int level)
    {
        return String.valueOf(Settings.DRILL_SPEED[level]) + " units/s";
    }

    @Override
    public float getUpgradeCost()
    {
        return Settings.DRILL_UPGRADE_COST[level];
    }
}
