package com.ads.mediation.bridge;

/**
 * Receives a text result (the speed test's summary; empty when the test failed).
 */
public interface StringCallback {

    void onResult(String result);
}
