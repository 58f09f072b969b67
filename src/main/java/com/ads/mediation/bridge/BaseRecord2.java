package com.ads.mediation.bridge;

/**
 * Base of the value holders such as SplashHolder.
 */
public class BaseRecord2<T> {
}
