/*
 * Hosts the network speed test screen. On setup it styles the status bar and inspects the
 * launching intent: if a source extra is present, it may report a notification event, logs an
 * analytics event and sets launchedFromIntent. It adds the speed test fragment, and the back
 * button uses launchedFromIntent to decide whether to reopen the main screen before finishing.
 */
package com.belvino.cleaner.modules.main.netspeedtest;

import android.content.Intent;
import android.text.TextUtils;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.text.sdk.StatsReporter;
import android.text.sdk.ReportEvents;
import android.text.sdk.SdkBootstrap;
import android.util.Pair;

import butterknife.OnClick;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

/**
 * Description:网络测速
 * <p>
 */

public class NetSpeedTestActivity extends BaseActivity {
    // 是否带来源参数启动
    public boolean launchedFromIntent = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_net_speed_test;
    }


    @Override
    public void initViews() {
        setStatusBarStyle(NetSpeedTestActivity.this, false);
        if (getIntent() != null) {
            Intent intent = getIntent();
            SdkBootstrap.prepare();
            // The block runs only when the source extra is non-empty, so ordinary in-app launches
            // leave launchedFromIntent false.
            if (!TextUtils.isEmpty(intent.getStringExtra(StringHelper.decode("")))) {
                boolean isNotify = getIntent().getBooleanExtra(StringHelper.decode(""), false);
                if (isNotify) {
                    StatsReporter.report(ReportEvents.Notification.NET_SPEED_TEST);
                }
                EventLogger.onEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                launchedFromIntent = true;
            }
        }
        // After a configuration change the fragment manager restores the existing fragment, so
        // this check keeps a second copy from being stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_speed) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_speed, NetSpeedTestFrag.newInstance(2)).commit();
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // Main is started when it is not running, or when this screen came from an outside launch
        // even if main is running, so back never just closes the app.
        if (!MainActivity.isActive || launchedFromIntent) {
            startActivity(new Intent(NetSpeedTestActivity.this, MainActivity.class));
        }
        finish();
    }
}
