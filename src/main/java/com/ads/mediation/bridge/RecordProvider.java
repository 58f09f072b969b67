package com.ads.mediation.bridge;

/**
 * Source of the value a holder such as SplashHolder stands for.
 */
public interface RecordProvider<T> {
}
