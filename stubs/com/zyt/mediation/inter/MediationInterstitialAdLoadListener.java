/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.mediation.inter;

import com.zyt.mediation.OnErrorListener;

/** Callbacks of a mediation interstitial ad load. */
public interface MediationInterstitialAdLoadListener extends OnErrorListener {
    void onAdLoaded(String adUnitId, MediationInterstitialAdResponse response);
}
