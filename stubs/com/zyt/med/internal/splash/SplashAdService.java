/*
 * Stand-in for the ZYT mediation ad SDK, which no registry serves: only the members the app calls.
 * No network and no canned data: loads answer at once with a plain placeholder ad.
 */
package com.zyt.med.internal.splash;

import com.zyt.mediation.splash.SplashAdapter;

/** The splash service's records: AdInfo names a further engine's adapter for one ad unit. */
public final class SplashAdService {
    private SplashAdService() {
    }

    public static class AdInfo {
        public String adUnitId;
        public SplashAdapter adapter;
    }
}
