package com.ads.mediation.bridge;

/**
 * Told when a dialog is dismissed.
 */
public interface DismissCallback {

    void onDismiss();
}
