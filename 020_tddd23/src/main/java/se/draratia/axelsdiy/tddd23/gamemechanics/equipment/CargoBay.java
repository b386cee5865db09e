/*
 * Holds mined ore for the digger and tracks its summed weight against a capacity looked up from
 * Settings.CARGO_BAY_TOTAL_CAPACITY by upgrade level. addItem adds weight and ore together, so
 * usedCapacity stays equal to the summed ore weights until dumpAll clears both at once.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

import java.util.ArrayList;

import se.draratia.axelsdiy.tddd23.gamemechanics.Ore;
import se.draratia.axelsdiy.tddd23.settings.Settings;

public class CargoBay {

	//######## VARIABLES ########
	private int level = 0; //Standard level 0
	private float usedCapacity = 0; //standard value 0 || std cap at level 0 is 300
	private ArrayList<Ore> content; //standard empty list
	
	//######## CONSTRUCTOR #########
	public CargoBay() {
		level = 0;
		usedCapacity = 0;
		content = new ArrayList<Ore>();
	}
	
	//############ METHODS ############
	
	public void levelUp() {
		if(level != Settings.MAX_UPGRADE_LEVEL) {
			level++;
		}
	}
	
	public float getLevel() {
		return level;
	}
	
	public float getTotalCapacity() {
		return Settings.CARGO_BAY_TOTAL_CAPACITY[level];
	}
	
	public float getUsedCapacity() {
		return usedCapacity;
	}
	
	public int getUsedCapacityProcentage() {
		// The int cast truncates: 150 used of 300 gives 50, and 299 of 300 gives 99.
		return (int)(100.0f*(getUsedCapacity()/getTotalCapacity()));
	}
	
	public boolean addItem(Ore item) {
		// Only the space before the item is checked, so with 290 of 300 used an ore of weight 30
		// is still taken and used becomes 320.
		if (usedCapacity < getTotalCapacity()) {
			usedCapacity += item.getWeight();
			content.add(item);
			consoleDump();
			return true;
		} else {
			//cargobay full
			return false;
		}
	}
	
	public String getName() {
		return "Standard cargo bay";
	}
	
	public float getTotalValue() {
		float totalValue = 0;
		for(Ore ore : content) {
			totalValue += ore.getValue();
		}
		return totalValue;
	}
	
	//Prints the cargo bay content to the console
	public void consoleDump() {
		System.out.println("Cargo Bay info: ");
		System.out.println("\tTotal value: " + getTotalValue() + "    Total weight: " + getUsedCapacity());
		for(Ore ore: content) {
			System.out.println("\t" + ore);
		}
	}
	
	public void dumpAll() {
		content.clear();
		usedCapacity = 0;
	}

}
