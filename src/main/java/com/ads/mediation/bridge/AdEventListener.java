package com.ads.mediation.bridge;

/**
 * Ad events (shown, clicked, closed) of one slot.
 */
public interface AdEventListener {

    void onEvent(String adId, int event);
}
