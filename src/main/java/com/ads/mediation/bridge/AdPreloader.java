/*
 * Keeps at most one progress dialog in a process-wide singleton. showLoading replaces any dialog
 * still held, and hideLoading dismisses it and forgets it.
 */
package com.ads.mediation.bridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while an ad loads.
 */
public final class AdPreloader {

    private static final AdPreloader INSTANCE = new AdPreloader();

    private ProgressDialog dialog;

    private AdPreloader() {
    }

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    public void showLoading(Context context, boolean cancelable, String message) {
        // Closing the previous dialog first leaves only one on screen. It also drops the stale
        // reference.
        hideLoading();
        // A finishing activity gets no new dialog, and the old one is already closed.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void hideLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so later calls start fresh.
            dialog = null;
        }
    }
}
