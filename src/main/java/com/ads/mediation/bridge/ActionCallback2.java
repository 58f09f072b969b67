/*
 * Callback with one action, fired by the tip dialog's confirm button.
 */
package com.ads.mediation.bridge;

public interface ActionCallback2 {
    /**
     * Action Callback
     */
    void onAction();
}
