package com.ads.mediation.bridge;

/**
 * Receives a fetched config value and the events sent to a config key.
 */
public interface ConfigCallback {

    void onResult(String result);

    void onEvent(String payload);
}
