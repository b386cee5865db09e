/*
 * Upgradable vehicle parts share a level, levelling up, an upgrade cost, and name and stat text
 * for any level.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

public interface VehicleComponent
{
    public String getName(int level);
    public String getStat(int level);
    public int getLevel();
    public void levelUp();
    public float getUpgradeCost();
}
