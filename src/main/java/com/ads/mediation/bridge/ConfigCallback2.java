package com.ads.mediation.bridge;

/**
 * Handler of a Request2: gets the config value and the events of its request.
 */
public interface ConfigCallback2 extends ConfigCallback {
}
