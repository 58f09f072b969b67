package com.ads.mediation.bridge;

/**
 * The user's coin wallet: the coins earned so far.
 */
public class AdSettings {

    public int money;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /** The balance shown on the wallet screen. */
    public int getBalance() {
        return money;
    }

    /** Coins earned so far (the reward dialogs count toward a goal with it). */
    public int getEarnedCoins() {
        return money;
    }
}
