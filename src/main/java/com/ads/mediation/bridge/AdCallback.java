package com.ads.mediation.bridge;

/**
 * Result of the ad SDK's start.
 */
public interface AdCallback {

    void onSuccess();

    void onFail(String msg);
}
