package com.ads.mediation.bridge;

/**
 * The provider that a ProviderHolder stands for.
 */
public interface DataProvider {
}
