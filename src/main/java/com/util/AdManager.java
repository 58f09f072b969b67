package com.util;

import com.ads.mediation.bridge.NativeAdLoader;
import com.zyt.mediation.AdParam;

/**
 * Preloads the native ad of a page's ad unit, so that the page can take it from the loader
 * when it shows its ad slot.
 */
public final class AdManager {

    private AdManager() {
    }

    public static void load(String adUnitId) {
        NativeAdLoader.Companion.getInstance().loadAd(adUnitId, AdParam.create().build(), null);
    }
}
