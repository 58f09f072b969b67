package com.ads.mediation.bridge;

/**
 * A screen that a BasePresenter2 is attached to.
 */
public interface PresenterView {
}
