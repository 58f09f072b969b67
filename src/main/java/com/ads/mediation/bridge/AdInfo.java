package com.ads.mediation.bridge;

/**
 * What the bridge knows about one ad slot: its id and whether an ad is ready.
 */
public class AdInfo {

    public final String adId;
    public boolean ready;

    public AdInfo(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isReady() {
        return ready;
    }
}
