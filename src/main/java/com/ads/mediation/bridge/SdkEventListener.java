package com.ads.mediation.bridge;

/**
 * Listener handed to Gateway.initialize.
 */
public interface SdkEventListener {
}
