/*
 * Shows a menu of five test screens and a back button, loads a native ad into a container, and
 * updates stored counters each time the screen is created. onCreate sets the layout first, then
 * initViews binds the buttons and starts the ad load, then updateVisitCount adjusts values
 * persisted through CleanRecordUtil, and finally an event is logged. Every button reports to this
 * activity's onClick, which uses lastClickTime and clickIntervalMillis so that at most one tap per
 * second leads to navigation.
 */
package com.belvino.cleaner.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.sdk.AdIds;
import android.text.sdk.AppConfig;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.DensityUtil;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvino.cleaner.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.clean.R;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.MediationAdShowListener;
import com.zyt.mediation.nativer.MediationNativerAdResponse;
import com.zyt.mediation.nativer.NativeLoadListener;

import mobi.android.mediation.ZytNativeAd;

public class TestStartActivity extends AbstractBaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public ImageView qiuQianButton;
    public ImageView childrenCharacterButton;
    public ImageView homeFengShuiButton;
    public ImageView careerFortuneButton;
    public ImageView everydayTestButton;

    /**
     * Time in ms of the last accepted click; it starts at 0, so the first tap always passes the
     * interval check.
     */
    public long lastClickTime;
    /**
     * Minimum gap in ms between accepted clicks; the comparison is strict, so a tap exactly 1000
     * ms after the last accepted one is ignored.
     */
    public long clickIntervalMillis = 1000;

    public RelativeLayout adContainer;

    /**
     * Requests a native ad for slotId and, once it loads, shows it inside container. The width is
     * the screen width in dp minus 30; for example, a 1080 px screen at density 3 gives 360 dp, so
     * the width is 330. Load errors and show callbacks are ignored, so a failed load leaves the
     * container as it was.
     */
    public final void loadNativeAd(final RelativeLayout container, String slotId) {
        AdParam adParam = AdParam.create().setSize(DensityUtil.px2dp(DensityUtil.getScreenWidth()) - 30, -2.0F).build();
        ZytNativeAd.loadAd(slotId, adParam, new NativeLoadListener() {
            @Override
            public void onAdLoaded(String slot, MediationNativerAdResponse response) {
                // Removes any earlier ad view so that a new load replaces the old ad instead of
                // stacking on it.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                response.show(container, new MediationAdShowListener() {
                    @Override
                    public void onAdShow(String slotId) {
                    }

                    @Override
                    public void onAdClicked(String slotId) {
                    }

                    @Override
                    public void onClose(String slotId) {
                    }
                });
            }

            @Override
            public void onError(String slotId, String s) {
            }
        });
    }

    /**
     * Must run after setContentView, because findViewById resolves against that layout. All six
     * buttons share this activity as their listener, and onClick tells them apart by view id.
     */
    public final void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        qiuQianButton = (ImageView) findViewById(R.id.img_test0);
        childrenCharacterButton = (ImageView) findViewById(R.id.img_test1);
        homeFengShuiButton = (ImageView) findViewById(R.id.img_test2);
        careerFortuneButton = (ImageView) findViewById(R.id.img_test3);
        everydayTestButton = (ImageView) findViewById(R.id.img_test4);

        backButton.setOnClickListener(this);
        qiuQianButton.setOnClickListener(this);
        childrenCharacterButton.setOnClickListener(this);
        homeFengShuiButton.setOnClickListener(this);
        careerFortuneButton.setOnClickListener(this);
        everydayTestButton.setOnClickListener(this);

        adContainer = (RelativeLayout)findViewById(R.id.adView);
        // The ad loads asynchronously, and its callback uses the container bound just above.
        loadNativeAd(adContainer, AdIds.NativeSlots.TEST_NATIVE);
    }

    /**
     * On first run the stored channel is seeded with the configured channel. If the configured
     * channel matches the stored one, the second counter rises by one, but only while it is below
     * the first; stored counts of 3 and 1 give 2, while 2 and 2 stay unchanged. If the channels
     * differ, the stored channel is replaced and the counter is reset to 1.
     */
    public final void updateVisitCount() {
        String channel = AppConfig.getValue(AppConfig.KEY_CHANNEL);
        String currentChannel = CleanRecordUtil.getString(StringHelper.getString(""), null);
        if (TextUtils.isEmpty(currentChannel)) {
            currentChannel = channel;
            CleanRecordUtil.setString(StringHelper.getString(""), currentChannel);
        }
        int currentCount = CleanRecordUtil.getInt(StringHelper.getString(""), 0);
        int channelCount = CleanRecordUtil.getInt(StringHelper.getString(""), 0);
        if (channel.equals(currentChannel)) {
            if (currentCount > channelCount) {
                channelCount = channelCount + 1;
                CleanRecordUtil.setInt(StringHelper.getString(""), channelCount);
            }
        } else {
            channelCount = 1;
            CleanRecordUtil.setString(StringHelper.getString(""), channel);
            CleanRecordUtil.setInt(StringHelper.getString(""), channelCount);
        }
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime is updated before the switch, so a tap on an unknown id still starts a new
        // one-second window.
        if (currentTime - lastClickTime > clickIntervalMillis) {
            lastClickTime = currentTime;
            // Back finishes this screen; each test button opens its own screen, some through a
            // direct Intent and others through a static start helper.
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.img_test0:
                    startActivity(new Intent(this, TestQiuQianStartActivity.class));
                    break;
                case R.id.img_test1:
                    ChildrenCharacterActivity.start(this);
                    break;
                case R.id.img_test2:
                    startActivity(new Intent(this, HomeFengShuiActivity.class));
                    break;
                case R.id.img_test3:
                    CareerFortuneActivity.start(this);
                    break;
                case R.id.img_test4:
                    startActivity(new Intent(this, EverydayTestStartActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_start_new);

        initViews();
        // This runs on every onCreate, so a recreated activity, such as after a configuration
        // change, updates the counters again.
        updateVisitCount();
        EventLogger.logEvent(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
