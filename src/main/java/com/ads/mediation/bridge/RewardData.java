package com.ads.mediation.bridge;

/**
 * What a reward dialog offers: the text of the reward, where it comes from and its kind.
 */
public class RewardData {

    private String rewardDesc;
    private int sourceType;
    private int rewardType;

    public RewardData(String rewardDesc, int sourceType, int rewardType) {
        this.rewardDesc = rewardDesc;
        this.sourceType = sourceType;
        this.rewardType = rewardType;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getRewardType() {
        return rewardType;
    }
}
