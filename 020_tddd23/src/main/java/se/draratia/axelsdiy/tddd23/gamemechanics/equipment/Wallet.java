package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

public class Wallet {

	//######## VARIABLES ########
	private float money = 0.0f; //Standard value
	
	public Wallet() {
		// A new wallet starts with 100, not the field's 0.
		money = 100.0f;
	}
	
	//############ METHODS ############
	
	public boolean pull(float amount) { //Remove money from wallet
		// Zero, negative, and amounts equal to or above the balance are refused. A refused pull
		// leaves money unchanged.
		if (amount > 0.0f && amount < money) {
			money-=amount;
			return true;
		} else {
			return false;
		}
	}

	public boolean push(float amount) { //add money to wallet
		if (amount > 0) {
			money+=amount;
			return true;
		} else {
			return false;
		}
	}

	public float getMoney() {
		return money;
	}
}
