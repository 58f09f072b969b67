package com.ads.mediation.bridge;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Confirm button of the city dialog: hands the city and county typed in to the listener and
 * closes the dialog.
 */
public class CityDialogSureListener implements View.OnClickListener {

    private final EditText cityInput;
    private final EditText countyInput;
    private final Dialog dialog;
    private final DialogUtils.DialogListener listener;

    public CityDialogSureListener(EditText cityInput, EditText countyInput, Dialog dialog,
                                  DialogUtils.DialogListener listener) {
        this.cityInput = cityInput;
        this.countyInput = countyInput;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String city = cityInput.getText().toString().trim();
        String county = countyInput.getText().toString().trim();
        dialog.dismiss();
        if (listener != null) {
            listener.onEvent(city, county);
        }
    }
}
