package com.ads.mediation.bridge;

/**
 * Ad unit ids of the lock-screen and tool screens and the intent extra that names where AdActivity
 * was opened from. The ids are empty until the ad config sets them.
 */
public final class AdUnitConfig {

    public static final AdUnitConfig instance = new AdUnitConfig();
    public static final AdUnitConfig Companion = instance;

    public String adUnitId = "";
    public String nativeUnitId = "";
    public String positionId = "";

    private AdUnitConfig() {
    }

    public static String positionId() {
        return instance.positionId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String nativeUnitId() {
        return nativeUnitId;
    }
}
