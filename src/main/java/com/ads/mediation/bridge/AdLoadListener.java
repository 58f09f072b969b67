package com.ads.mediation.bridge;

/**
 * Result of a reward ad task registered with NativeAdFacade.registerCallback.
 */
public interface AdLoadListener {

    void onLoaded(EventData data);

    void onError(int errorCode, String msg);
}
