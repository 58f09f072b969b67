package com.ads.mediation.bridge;

/**
 * One reward task rule of the ad config (parsed by Gson): its name and the most coins it gives.
 */
public class TaskConfig {

    public String taskName;
    public int maxMoney;

    public String getTaskName() {
        return taskName;
    }

    public int getMaxMoney() {
        return maxMoney;
    }
}
