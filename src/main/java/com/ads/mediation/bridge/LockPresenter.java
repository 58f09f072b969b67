package com.ads.mediation.bridge;

/**
 * What the lock screen's views ask of their screen: to close the lock screen.
 */
public interface LockPresenter {

    void dismiss();
}
