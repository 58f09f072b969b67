/*
 * Holds a string value and an enabled flag next to a provider accessor that never yields a
 * DataProvider.
 */
package com.ads.mediation.bridge;

public class ProviderHolder {

    public String value;
    public boolean enabled;

    // Stub: always throws.
    public DataProvider getProvider() {
        throw null;
    }
}
