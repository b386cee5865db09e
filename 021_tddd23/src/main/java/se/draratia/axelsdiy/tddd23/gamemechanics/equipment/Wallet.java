package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

/**
 * A simple money counter with function to
 * add money and remove money safely. If
 * to much money are pulled false is returned.
 */
public class Wallet {
    private float money = 0f;

    /**
     * Creates new wallet with the
     * intial sum of money.
     */
    public Wallet(){
        // Every new wallet starts at 120. This equals Settings.START_MONEY but does not read it.
        this.money = 120f;
    }

    /**
     * tries to remove some money and subtract that amount from the wallet
     * @param subtractMoney the amount to try to remove from the wallet.
     * @return ture if ok and there was enough money if not return false
     */
    public boolean pull(float subtractMoney){
        // Only amounts above zero and strictly below the balance are taken. Otherwise money is
        // unchanged and false is returned.
        if (subtractMoney > 0 && subtractMoney < money){
            money -= subtractMoney;
            return true;
        }

        return false;
    }

    /**
     * Add money to the wallet.
     * @param addThisMuchMoney the amount of money to add.
     * @return True if valid transaction.
     */
    public boolean push(float addThisMuchMoney){
        // Zero and negative amounts are rejected without changing the balance.
        if (addThisMuchMoney > 0){
            money += addThisMuchMoney;
            return true;
        }
        return false;
    }

    /**
     * query the wallet for the current holdings off money.
     * @return the amount of money held on in the wallet.
     */
    public float getMoney(){
        return this.money;
    }
}
