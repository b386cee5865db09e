/*
 * Tracks the ore loaded into the vehicle, with its total weight and total value. Capacity, name
 * and upgrade cost come from Settings tables indexed by the level, which runs from 0 to 4. addItem
 * accepts an ore only while the used weight is still below capacity, and it prints the contents
 * after each accepted item. dumpAll clears the list and the weight together, so the two stay in
 * step.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.gamemechanics.Ore;
import se.draratia.axelsdiy.tddd23.settings.Settings;

public class CargoBay implements VehicleComponent{

    private int level = 0;
    private float usedCapacity = 0;
    private ArrayList<Ore> content;

    public CargoBay(){
        this.level = 0;
        this.usedCapacity = 0;
        this.content = new ArrayList<Ore>();
    }

    @Override
    public void levelUp(){
        // The level stops at 4, so each Settings table indexed by it needs at least five entries.
        if(level != 4) {
            level++;
        }
    }

    @Override
    public int getLevel(){
        return level;
    }

    public float getTotalCapacity(){
        return Settings.CARGO_BAY_TOTAL_CAPACITY[level];
    }

    public float getUsedCapacity(){
        return usedCapacity;
    }

    public int getUsedCapacityProcentage(){
        // The division is done in floats and the result is truncated: 30 kg used of 120 gives 25.
        return (int)(100*(getUsedCapacity()/getTotalCapacity()));
    }

    public boolean addItem(Ore item){
        // Only the weight before the add is checked. With 95 of 100 kg used, a 20 kg ore is
        // accepted and the used weight becomes 115.
        if(this.usedCapacity < getTotalCapacity()){
            this.usedCapacity = this.usedCapacity + item.getWeight();
            this.content.add(item);
            this.consoleDump();
            return true;
        }
        return false;
    }

    public float getTotalValue(){
        float totalValue = 0;

        for (Ore ore: content) {
            totalValue += ore.getValue();
        }

        return totalValue;
    }

    public void consoleDump(){
        System.out.println("Cargo Bay info: ");
        System.out.println("\tTotal value: " + this.getTotalValue() + "    Total weight: " + this.getUsedCapacity());

        for (Ore ore: content) {
            System.out.println("\t" + ore);
        }
    }

    public void dumpAll(){
        this.content.clear();
        this.usedCapacity = 0;
    }

    @Override
    public String getName(int level) {
        return Settings.CARGO_BAY_NAME[level];
    }

    @Override
    public String getStat(int level) {
        return Settings.CARGO_BAY_TOTAL_CAPACITY[level]+"kg";
    }

    @Override
    public float getUpgradeCost() {
        return Settings.CARGO_BAY_UPGRADE_COST[level];
    }
}
