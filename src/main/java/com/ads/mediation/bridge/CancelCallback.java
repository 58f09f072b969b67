package com.ads.mediation.bridge;

/**
 * Told when a dialog's cancel button is pressed.
 */
public interface CancelCallback {

    void onCancel();
}
