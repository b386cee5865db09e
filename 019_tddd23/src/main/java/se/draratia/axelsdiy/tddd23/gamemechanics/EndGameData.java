/*
 * Snapshot of why a game ended and the player's money, truncated to int when built.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

public class EndGameData {
	
	private String reason = "";
	private int money = 0;
	
	public EndGameData(Player player, String reason){
		this.reason = reason;
		this.money = (int) player.getWallet().getMoney();
	}
	
	public String getReason(){
		return reason;
	}
	public int getMoney(){
		return money;
	}
}
