package com.ads.mediation.bridge;

import com.zyt.mediation.inter.MediationInterstitialAdResponse;

/**
 * Holds the interstitial ad loaded for the lock screen until the lock-screen activity shows it.
 */
public final class LockScreenAdManager {

    public static MediationInterstitialAdResponse interstitialResponse;

    private LockScreenAdManager() {
    }
}
