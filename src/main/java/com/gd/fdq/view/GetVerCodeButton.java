/*
 * Provides a verification-code button that stays disabled during a 120-second countdown and shows
 * the seconds left. setKeyAndInitState reads a send time stored under a key in PreferenceStore,
 * measured on the SystemClock.elapsedRealtime clock, and resumes the countdown if part of the 120
 * s remains. startCountDown runs a TickTimer with one-second ticks that updates the label and
 * re-enables the button when it finishes. countDownEndTime keeps the deadline while the view is
 * detached: onDetachedFromWindow cancels the timer, and onAttachedToWindow restarts it with the
 * time left or resets the button.
 */
package com.gd.fdq.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.common.PreferenceStore;
import com.common.TickTimer;

/**
 * @ClassName: GetVerCodeButton
 * @Description: 验证码按钮
 */
public class GetVerCodeButton extends AppCompatButton {

    public long lastSendTime;

    public GetVerCodeButton(Context context) {
        this(context, null);
    }

    public GetVerCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetVerCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Restores the countdown state saved under the given key
     *
     * @param key countDown local key
     */
    public void setKeyAndInitState(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("invalid key");
        }
        // The stored value is compared with elapsedRealtime, so it must be a time since boot on
        // that clock; 0 means nothing was stored.
        lastSendTime = PreferenceStore.getLong(key, 0);
        long currentTime = SystemClock.elapsedRealtime();

        final long timePassed = currentTime - lastSendTime;
        // Example: a stored time of 1,000,000 and a current time of 1,045,000 give 45,000 ms
        // passed, so 75,000 ms (75 s) remain. After a reboot the current time can be smaller than
        // the stored one, timeRemain then exceeds 120000, and the upper bound sends the button to
        // the reset branch.
        final long timeRemain = 120000 - timePassed;
        if (lastSendTime != 0 && (timeRemain > 0) && (timeRemain < 120000)) {
            setEnabled(false);
            startCountDown(timeRemain);
        } else {
            lastSendTime = 0;
        }
    }

    public TickTimer countDownTimer;

    private long countDownEndTime;

    public final void startCountDown(long timeRemain) {

        // The absolute deadline outlives the timer object, so a later reattach can work out how
        // much time is left.
        countDownEndTime = SystemClock.elapsedRealtime() + timeRemain;
        countDownTimer = new TickTimer(timeRemain, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                setEnabled(false);
                // Integer division truncates, so 74,600 ms left shows as 74 s.
                setText(TextUtils.concat("重新获取(", String.valueOf(millisUntilFinished / 1000), "s)"));
                setTextColor(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText("重新获取");
                setTextColor(Color.parseColor("#FFFFFF"));
                // Clearing the timer and the deadline keeps onAttachedToWindow from restarting a
                // countdown that has already finished.
                lastSendTime = 0;
                countDownTimer = null;
                countDownEndTime = 0;
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This only applies when a detach cancelled the timer while a deadline was still set; a
        // remain of 0 or less means the countdown expired while the view was detached.
        if (countDownTimer == null && countDownEndTime != 0) {
            long remain = countDownEndTime - SystemClock.elapsedRealtime();
            if (remain > 0) {
                startCountDown(remain);
            } else {
                setEnabled(true);
                setText("重新获取");
                lastSendTime = 0;
                countDownEndTime = 0;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // countDownEndTime is deliberately left as it is, so the countdown can resume on reattach.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
