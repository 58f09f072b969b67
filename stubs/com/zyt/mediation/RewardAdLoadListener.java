/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation;

/** Callbacks of a reward ad load. */
public interface RewardAdLoadListener extends OnErrorListener {
    void onLoaded(String adUnitId, RewardAdResponse response);
}
