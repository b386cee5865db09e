package se.draratia.axelsdiy.tddd23.gamemechanics;

public class Ore {
	
	private int id;
	private String name;
	private int cost;
	private float weight;
	
	/**
	 * A ore that can be mined and stored in the cargo bay
	 * @param id the local tile id (0-63)
	 * @param name the name shown when mined
	 * @param cost what the market pays for it
	 * @param weight the weight in kg
	 */
	public Ore(int id, String name, int cost, float weight){
		this.id = id;
		this.name = name;
		this.cost = cost;
		this.weight = weight;
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public int getCost() {
		return cost;
	}
	
	/**
	 * Returns the same field as getCost, so the value in toString is always the market price.
	 */
	public int getValue() {
		return cost;
	}
	
	public float getWeight() {
		return weight;
	}
	
	@Override
	public String toString(){
		return name + "    Value: " + getValue() + "$    Weight: " + weight + "kg";
	}
}
