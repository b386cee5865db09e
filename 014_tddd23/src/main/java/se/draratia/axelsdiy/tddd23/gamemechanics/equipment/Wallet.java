/*
 * Holds the player's money, which starts at 105. pull and push report whether they changed the
 * balance.
 */
package se.draratia.axelsdiy.tddd23.gamemechanics.equipment;

public class Wallet {
    private float money = 0;

    public Wallet(){
        this.money = 105;
    }

    public boolean pull(float amount){
        // Negative amounts are refused. The comparison is strict, so the whole balance can't be
        // withdrawn and the balance can't reach exactly zero.
        if(amount>=0 && amount < money) {
            this.money = this.money - amount;
            return true;
        }else {
            return false;
        }
    }

    public boolean push(float amount){
        // Zero and negative deposits are refused.
        if(amount>0) {
            this.money = this.money + amount;
            return true;
        } else{
            return false;
        }
    }

    public float getMoney(){
        return this.money;
    }
}
