/*
 * A button that disables itself during a 120-second countdown, shows the remaining seconds on each
 * tick and enables itself again when the time is up. setKeyAndInitState reads a stored send time
 * under the given key and resumes an unfinished countdown, so the state survives leaving and
 * re-entering a screen. The stored time is compared with SystemClock.elapsedRealtime, so it must
 * have been written from that same clock.
 */
package com.belvino.cleaner.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;

/**
 * description：自定义按钮，主要用于点击后需要获取验证码，按钮设置为不可点击状态，倒计时完成，再重新获取验证码
 */

public class GetVerCodeButton extends AppCompatButton {

    public CountDownTimer countDownTimer;
    /**
     * 0 means no countdown is in progress.
     */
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
     * 由于按钮会在各个界面多处使用到，场所在fragment等地方使用
     * 那么需要在获取button时指定sp文件的key，并检测按钮状态
     *
     * @param key 按钮点击后持久化用的key，防止用户退回界面再次进来需要知道获取验证码后120s是否已完成
     */
    public void setKeyAndInitState(String key) {
        // A null or empty key is rejected with IllegalArgumentException.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(StringHelper.decode(""));
        }

        lastSendTime = CleanRecordUtil.getLong(key, 0L);
        long now = SystemClock.elapsedRealtime();
        long countDownTime = now - lastSendTime;//120, TimeUnit.SECONDS
        long realCountDownTime = 120 * 1000 - countDownTime;
        // If the code was sent 30 000 ms ago, 90 000 ms remain, so the button is disabled and
        // counts down from 90 s; a stored 0, a send 120 s or more ago, or a time ahead of now
        // (which pushes the remainder past 120 000) leaves the button as it is.
        if (lastSendTime == 0 || realCountDownTime <= 0 || realCountDownTime >= 120 * 1000) {
            lastSendTime = 0;
        } else {
            setEnabled(false);
            startCountDown(realCountDownTime);
        }
    }

    public final void startCountDown(long time) {

        // Ticks every 1000 ms, and the shown seconds are truncated, so 89 999 ms left displays as
        // 89.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setEnabled(false);
                setText(TextUtils.concat(StringHelper.decode(""), String.valueOf(millisUntilFinished / 1000), StringHelper.decode("")));
                setTextColor(Color.parseColor(StringHelper.decode("")));
            }

            @Override
            public void onFinish() {
                // The timer and field are reset, but the value stored under the key is not changed
                // here.
                setEnabled(true);
                setText(StringHelper.decode(""));
                setTextColor(Color.parseColor(StringHelper.decode("")));
                lastSendTime = 0;
                countDownTimer = null;
            }
        };

        countDownTimer.start();
    }
}
