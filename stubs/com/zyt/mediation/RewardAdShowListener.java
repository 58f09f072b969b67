/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation;

/** Callbacks of showing a reward ad; onADFinish tells whether the reward was earned. */
public interface RewardAdShowListener {
    void onADShow(String adUnitId);

    void onADClick(String adUnitId);

    void onADFinish(String adUnitId, boolean rewarded);
}
