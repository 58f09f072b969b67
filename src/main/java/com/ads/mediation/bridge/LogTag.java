package com.ads.mediation.bridge;

/**
 * Logcat tag of the device id helpers.
 */
public final class LogTag {

    public static final String TAG = "DeviceId";

    private LogTag() {
    }
}
