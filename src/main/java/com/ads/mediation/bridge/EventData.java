package com.ads.mediation.bridge;

/**
 * Reward delivered after an ad task: the coins it gave.
 */
public class EventData {

    public int amount;

    public int getAmount() {
        return amount;
    }
}
