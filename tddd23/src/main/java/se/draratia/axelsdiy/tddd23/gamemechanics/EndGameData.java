/*
 * Snapshot of a player's results when a game ends: money, lifetime totals for money, fuel used and
 * ores, the reason text and the success flag. All values are copied at construction, so later
 * changes to the player don't show here.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics;

public class EndGameData {
	private boolean success = false;
	private String reason = "";
	private int money = 0;
	private int totalMoney = 0;
	private int totalFuel = 0;
	private int totalNumberOfOres = 0;
	private int totalValueOfAllOres = 0;
	
	public EndGameData(Player player, String reason) {
		this(player, reason, false);
	}
	
	public EndGameData(Player player, String reason, boolean success) {
		this.reason = reason;
		// The int cast drops any fractional part of the wallet balance.
		this.money = (int)player.getWallet().getMoney();
		this.success = success;
		
		totalMoney = player.getWallet().getTotalMoney();
		totalFuel = player.getFuelTank().getTotalUsedFuel();
		totalNumberOfOres = player.getCargoBay().getTotalNumberOfOres();
		totalValueOfAllOres = player.getCargoBay().getTotalValueOfAllOres();
	}
	
	public int getTotalMoney() {
		return totalMoney;
	}

	public int getTotalFuel() {
		return totalFuel;
	}

	public int getTotalNumberOfOres() {
		return totalNumberOfOres;
	}

	public int getTotalValueOfAllOres() {
		return totalValueOfAllOres;
	}

	public String getReason() {
		return reason;
	}
	
	public int getMoney() {
		return money;
	}
	
	public boolean getSuccessStatus() {
		return success;
	}

}
