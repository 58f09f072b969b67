/*
 * Keeps at most one loading dialog through a single shared instance: show replaces any dialog
 * still held, and dismiss closes and forgets it.
 */
package com.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the activity screens.
 */
public final class LoadingDialogManager {

    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();

    public ProgressDialog dialog;

    private LoadingDialogManager() {
    }

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context, boolean cancelable, String message) {
        // Closing the old dialog first keeps only one on screen; otherwise it would stay up with
        // no reference left to close it.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window was already gone with its activity
                }
            }
            dialog = null;
        }
    }
}
