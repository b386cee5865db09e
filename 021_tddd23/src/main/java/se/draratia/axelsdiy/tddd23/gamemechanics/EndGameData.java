package se.draratia.axelsdiy.tddd23.gamemechanics;

/**
 * An object containing information on the end of the game.
 * the constructor take a boolean to determine if the game was a success or not.
 * it contains the reason for game ending and at the moment the money
 * the player ended with.
 * This is used by the GameOverState to display this information to
 * the clients.
 */
public class EndGameData {
    private boolean success = false;
    private String reason = "";
    private int money = 0;

    /**
     * Shorthand for a failed ending, since success defaults to false.
     */
    public EndGameData(Player player, String reason) {
        this(player, reason, false);
    }

    public EndGameData(Player player, String reason, boolean success) {
        this.reason = reason;
        // The player must not be null. The float balance is truncated, so 119.9 is stored as 119.
        this.money = (int) player.getWallet().getMoney();
        this.success = success;
    }

    /**
     *
     * @return A string describing the reason for the game ending.
     */
    public String getReason() {
        return reason;
    }

    /**
     *
     * @return The total amount of money the player had at the end of the game.
     */
    public int getMoney() {
        return money;
    }

    /**
     *
     * @return Returns true if game was a success and false if game ended.
     */
    public boolean getSuccessStatus() {
        return success;
    }
}
