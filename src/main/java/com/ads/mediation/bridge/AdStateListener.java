package com.ads.mediation.bridge;

/**
 * State changes (loading, ready, failed) of one slot.
 */
public interface AdStateListener {

    void onStateChanged(String adId, int state);
}
