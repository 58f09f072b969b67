package com.ads.mediation.bridge;

/**
 * Fetches the config value of a key and hands it to the callback.
 */
public interface ConfigRequest {

    void fetch(String key, ConfigCallback callback);
}
