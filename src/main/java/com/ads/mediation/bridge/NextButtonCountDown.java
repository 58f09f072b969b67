package com.ads.mediation.bridge;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts the seconds down on the dialog's next button, then gives the button its label back.
 */
public class NextButtonCountDown extends CountDownTimer {

    private final TextView button;
    private final CharSequence label;

    public NextButtonCountDown(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.label = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        button.setText(label);
    }
}
