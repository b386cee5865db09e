/*
 * Tracks the ore held in a vehicle's storage against a capacity that grows with its upgrade level,
 * read from Settings arrays indexed by level. addItem adds an ore's weight and also updates
 * lifetime counts. getTotalValue sums only the ore held now. dumpAll empties the hold but leaves
 * the lifetime counts unchanged.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.gamemechanics.Ore;
import se.draratia.axelsdiy.tddd23.settings.Settings;

public class CargoBay implements VehicleComponent
{
    // Variables
    private int level = 0;
    /**
     * Sum of the weights of the ores held; only dumpAll resets it.
     */
    private float usedCapacity = 0;
    private ArrayList<Ore> content;

    /**
     * Value of every ore ever added; dumpAll does not reset it, while getTotalValue counts only
     * the current contents.
     */
    private int totalValue = 0;
    private int totalNumberOfOres = 0;

    // Constructor
    public CargoBay()
    {
        level = 0;
        usedCapacity = 0;
        content = new ArrayList<>();
    }

    @Override
    public void levelUp()
    {
        // Level stops at 4, so every Settings array indexed by level must hold at least five
        // entries.
        if (this.level != 4)
            this.level++;
    }

    @Override
    public int getLevel()
    {
        return this.level;
    }

    public float getTotalCapacity()
    {
        return Settings.CARGO_BAY_TOTAL_CAPACITY[level];
    }

    public float getUsedCapacity()
    {
        return this.usedCapacity;
    }

    public int getUsedCapacityProcentage()
    {
        // The result is truncated toward zero, e.g. 20 kg used of 30 kg gives 66.
        return (int) (100 * this.getUsedCapacity() / this.getTotalCapacity());
    }

    public boolean addItem(Ore item)
    {
        // Only the fill before adding is checked, so an ore added while below the limit can leave
        // usedCapacity above the total; once at or above it, every add is refused.
        if (usedCapacity < this.getTotalCapacity())
        {
            usedCapacity = usedCapacity + item.getWeight();
            this.content.add(item);

            // Records
            totalNumberOfOres++;
            totalValue+=item.getValue();
            return true;
        }
        return false;
    }

    // Calculate the value
    public float getTotalValue()
    {
        float totalValue = 0;
        for (Ore ore : this.content)
        {
            totalValue+= ore.getValue();
        }
        return totalValue;
    }


    public void consoleDump()
    {
        System.out.println("Cargo Bay info: ");
        System.out.println("\tTotal value: " + this.getTotalValue()+
                "    Total weight: " + this.getUsedCapacity());
        for (Ore ore : this.content)
        {
            System.out.println("\t" + ore);
        }
    }

    public void dumpAll()
    {
        this.content.clear();
        this.usedCapacity = 0;
    }

    @Override
    public String getName(int level)
    {
        return Settings.CARGO_BAY_NAME[level];
    }

    @Override
    public String getStat(int level)
    {
        return String.valueOf(Settings.CARGO_BAY_TOTAL_CAPACITY[level]) + "kg";
    }

    @Override
    public float getUpgradeCost()
    {
        return Settings.CARGO_BAY_UPGRADE_COST[level];
    }


    public int getTotalValueOfAllOres()
    {
        return totalValue;
    }

    public int getTotalNumberOfOres()
    {
        return totalNumberOfOres;
    }
}
