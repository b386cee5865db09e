/*
 * Holds the player's money, starting at 120, and a running total of all money received.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

public class Wallet
{
    // Variables
    private float money = 0;
    private float totalMoney = 0;

    // Constructor
    public Wallet()
    {
        this.money = 120;
    }

    public boolean pull(float price)
    {
        // Both bounds are strict: a zero or negative price, or one equal to the whole balance, is
        // refused and money is unchanged.
        if (price > 0 && price < money)
        {
            this.money = this.money - price;
            return true;
        }
        return false;
    }

    public boolean push(float price)
    {
        if (price > 0)
        {
            this.money = this.money + price;
            totalMoney+=price;
            return true;
        }
        return false;
    }

    public float getMoney()
    {
        return money;
    }

    public int getTotalMoney()
    {
        return (int)totalMoney;
    }
}
