package com.ads.mediation.bridge;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the city dialog: closes the dialog and tells the listener.
 */
public class CityDialogCancelListener implements View.OnClickListener {

    private final Dialog dialog;
    private final DialogUtils.DialogListener listener;

    public CityDialogCancelListener(Dialog dialog, DialogUtils.DialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick();
        }
    }
}
