/*
 * Models a vehicle's fuel: the tank starts with 32 liters, and its capacity comes from Settings by
 * upgrade level. useFuel lowers the fuel and refuel raises it without passing capacity.
 * getCostToRefuel and refuel both cap the amount asked at the room left, so a price and the fuel
 * it buys agree.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class FuelTank implements VehicleComponent
{
    private int STARTS_WITH = 32;
    private int level = 0;
    private float fuelStatus = 0;
    /**
     * Running total of fuel consumed; refuel never lowers it.
     */
    private float totalUsedFuel = 0;

    public FuelTank()
    {
        this.fuelStatus = STARTS_WITH;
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

    public float getTotalCapacityLiters()
    {
        return Settings.FUEL_TANK_TOTAL_CAPACITY[this.level];
    }

    public float getFuelStatusLiters()
    {
        return this.fuelStatus;
    }

    public int  getFuelStatusProcentage()
    {
        // The result is truncated toward zero, e.g. 32 of 50 liters gives 64.
        return (int) (100 * (this.getFuelStatusLiters() / this.getTotalCapacityLiters()));
    }

    public boolean useFuel(float amount)
    {
        // The check is strict: asking for exactly the fuel left is refused and nothing changes, so
        // this call never brings the tank to zero.
        if (amount < this.getFuelStatusLiters())
        {
            this.fuelStatus = this.fuelStatus - amount;
            this.totalUsedFuel += amount;
            return true;
        }
        return false;
    }

    // Price per liter is 2.35
    public float getCostToRefuel(float amount)
    {
        // Room left in the tank; e.g. with capacity 50 and 32 held the room is 18, so asking for
        // 20 costs 2.35 * 18 = 42.3.
        float possible = this.getTotalCapacityLiters() - this.getFuelStatusLiters();
        if (possible > amount)
            return  2.35F *amount;
        else
            return 2.35F * possible;
    }

    public float getMaxAmountToRefuel()
    {
        return this.getTotalCapacityLiters() - getFuelStatusLiters();
    }

    public void refuel(float amount)
    {
        // Adds the smaller of amount and the room left, so the tank never overfills.
        if (amount < this.getMaxAmountToRefuel())
        {
            this.fuelStatus = this.fuelStatus + amount;
        }
        else
        {
            this.fuelStatus = this.fuelStatus + this.getMaxAmountToRefuel();
        }
    }

    @Override
    public String getName(int level)
    {
        return Settings.FUEL_TANK_NAME[level];
    }

    @Override
    public String getStat(int level)
    {
        return String.valueOf(Settings.FUEL_TANK_TOTAL_CAPACITY[level]) + " liters";
    }

    @Override
    public float getUpgradeCost()
    {
        return Settings.FUEL_TANK_UPGRADE_COST[level];
    }

    /**
     * Returns the total amount of fuel used since start.
     * Return type is int.
     * @return  The total amount of used fuel, int.
     */
    public int getTotalUsedFuel()
    {
        return (int) totalUsedFuel;
    }
}
