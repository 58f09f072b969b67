/*
 * Generic splash record type built on BaseRecord2; the constructor's body is empty.
 */
package com.ads.mediation.bridge;

public final class SplashHolder<T> extends BaseRecord2<T> {
    public SplashHolder(RecordProvider<T> provider) {}
}
