package com.ads.mediation.bridge;

/**
 * Presenter of the network-backed function screens.
 */
public abstract class BasePresenter3<V> extends BasePresenter2<V> {
}
