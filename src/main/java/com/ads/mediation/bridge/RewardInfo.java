package com.ads.mediation.bridge;

/**
 * A reward that was won: its amount of coins.
 */
public class RewardInfo {

    public int amount;
}
