/*
 * Models the vehicle's fuel: the liters held, a capacity from Settings by level, use of fuel, and
 * refuelling priced at 1.35 per liter. The tank starts at 12 liters whatever the capacity is.
 * getMaxAmountToRefuel, getCostToRefuel and refuel all clamp to the free space, so a caller can
 * price a refill and then apply it consistently.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class FuelTank implements VehicleComponent {

    private int STARTS_WITH = 12;
    private int level = 0;
    private float fuelStatus = 0;

    public FuelTank(){
        this.fuelStatus = this.STARTS_WITH;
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

    public float getTotalCapacityLiters(){
        return Settings.FUEL_TANK_TOTAL_CAPACITY[getLevel()];
    }

    public float getFuelStatusLiters(){
        return fuelStatus;
    }

    public int getFuelStatusProcentage(){
        return (int)(100*(getFuelStatusLiters()/getTotalCapacityLiters()));
    }

    public boolean useFuel(float amount){
        // The comparison is strict, so a request equal to the fuel left is refused and the fuel
        // left never reaches exactly zero here.
        if(amount < this.getFuelStatusLiters()) {
            this.fuelStatus = this.fuelStatus - amount;
            return true;
        }else {
            return false;
        }
    }

    public float getCostToRefuel(float amount){
        // With a capacity of 20 and 12 liters held, possible is 8. Asking for 10 costs 8 × 1.35 =
        // 10.8, and asking for 5 costs 6.75.
        float possible = getTotalCapacityLiters() - getFuelStatusLiters();

        if(possible > amount){
            return amount*1.35f;
        }

        return possible*1.35f;
    }

    public float getMaxAmountToRefuel(){
        return getTotalCapacityLiters() - getFuelStatusLiters();
    }

    public void refuel(float amount){
        // A request at or above the free space fills the tank exactly to capacity.
        if(amount < getMaxAmountToRefuel()){
            this.fuelStatus = this.fuelStatus + amount;
        }else{
            this.fuelStatus=this.fuelStatus+ getMaxAmountToRefuel();
        }
    }

    @Override
    public String getName(int level) {
        return Settings.FUEL_TANK_NAME[level];
    }

    @Override
    public String getStat(int level) {
        return Settings.FUEL_TANK_TOTAL_CAPACITY[level]+" liters";
    }

    @Override
    public float getUpgradeCost() {
        return Settings.FUEL_TANK_UPGRADE_COST[level];
    }
}
