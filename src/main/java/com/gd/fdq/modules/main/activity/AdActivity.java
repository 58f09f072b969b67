/*
 * Shows a splash ad when the app comes back to the foreground, then either opens the feature
 * screen named by the intent's from extra or posts two event-bus messages, and closes. initData
 * reads the intent and may skip the ad. Otherwise it starts a seven-second timeout on a
 * main-thread handler and loads the ad through one of two loaders, chosen by channel config. The
 * timeout, the loaders' dismiss callbacks and onResume each check adShown and then run
 * showInterstitialAd and finish, so only the first of them acts. setDestroyedFlag cancels the
 * timeout once an ad shows, is dismissed, or the activity is destroyed.
 */
package com.gd.fdq.modules.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.gd.fdq.modules.main.MainActivity;
import com.gd.fdq.modules.main.SplashActivity;
import com.gd.fdq.modules.main.netspeedtest.NetSpeedTestActivity;
import com.gd.fdq.modules.mirror.CalendarActivity;
import com.gd.fdq.modules.phoneBoost.NewBoostActivity;
import com.gd.fdq.modules.powerOptimize.activities.BatteryActivity;
import com.gd.fdq.modules.storage.ScanJunkActivity;
import com.gd.fdq.modules.viruskillnew.VirusKillActivity;
import com.gd.fdq.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.fentalix.otk.core.constant.Constants;
import com.common.AdConfig;
import com.common.SplashAdConfig;
import com.common.AdConfigRegistry;
import com.common.AdLoader;
import com.common.AdManager;
import com.common.Analytics;
import com.common.ChannelHelper;
import com.common.DebugLog;
import com.common.AppEventBus;
import com.common.EventMessage;
import com.common.IntentExtrasHelper;
import com.common.SplashGate;

import mobi.android.SplashAd;
import mobi.android.base.ComponentHolder;
import mobi.android.base.SplashListener;

/**
 * 热启动开屏广告页，广告结束后跳转到 from 指定的页面
 */
public class AdActivity extends BaseActivity {

    @BindView(R.id.fl_ad_group)
    public FrameLayout frameLayout;

    /**
     * Set only by showInterstitialAd. Every later hand-off path checks it, so the hand-off and
     * finish happen once.
     */
    public boolean adShown;
    /**
     * Set together with cancelling the timeout. Here it only picks which analytics label
     * timeoutTask records.
     */
    public boolean destroyed = false;
    /**
     * Set on the first dismiss. A repeat dismiss is tracked under the other label.
     */
    public boolean adDismissed = false;
    /**
     * True only when the intent carried a non-empty from string. It switches both the ad slot and
     * the hand-off path. Without that extra, from keeps its default.
     */
    public boolean hasFromExtra = false;
    public String from = "value";

    /**
     * Runs seven seconds after initData unless setDestroyedFlag cancelled it first. If no hand-off
     * has happened yet, it moves the user on even though no ad showed or was dismissed.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Analytics.track("ad_request",Pair.create("app_inside_ad_request",
                    destroyed ? "倒计时结束异常跳转" : "倒计时结束正常跳转"));
            if (!adShown) {
                showInterstitialAd();
                finish();
            }
        }
    };

    /**
     * This uses the main looper, so the timeout runs on the UI thread, where finish and starting
     * activities are allowed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void initData() {
        readFromIntent();
        if (hasFromExtra) {
            // When SplashGate says to skip, the ad is never loaded and the target opens at once
            // with showAd true. The one exception is the locker entry, which always goes through
            // the ad.
            if (SplashGate.shouldSkip(this) && !"sprint_locker_activity".equals(from)) {
                startTargetActivity(true);
                finish();
                return;
            }
        }
        ComponentHolder.setNoDisplayActivity(this);
        Analytics.track("page_show",Pair.create("start_page_show",
                "热启动"));
        scheduleTimeout();
        Analytics.track("ad_request",Pair.create("app_inside_ad_request",
                "热启动开屏广告请求"));
        // If the registry has no config for this channel, SplashAd loads directly by slot;
        // otherwise AdLoader uses that config.
        String channel = ChannelHelper.getChannel(this);
        SplashAdConfig adConfig = AdConfigRegistry.configs.get(channel);
        if (adConfig == null) {
            loadSplashAd();
        } else {
            loadCachedAd(adConfig);
        }
    }

    /**
     * Example: extras holding from = "sprint_virus" set hasFromExtra and store that string. An
     * empty from, or no extras at all, leaves both fields unchanged.
     */
    public final void readFromIntent() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            IntentExtrasHelper.ensureInit();
            if (intent.getExtras().containsKey(Constants.KEY_FROM)) {
                IntentExtrasHelper.ensureInit();
                String tmpFrom = intent.getExtras().getString(Constants.KEY_FROM);
                if (!TextUtils.isEmpty(tmpFrom)) {
                    hasFromExtra = true;
                    from = tmpFrom;
                }
            }
        }
    }


    public final void loadSplashAd() {
        SplashAd.loadAdMutSyn(frameLayout, getAdPosition(), new SplashListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismiss() {
                DebugLog.d(("应用开屏 热启动 -------》onAdDismiss"));
                Analytics.track("ad_request",Pair.create("app_inside_ad_request",
                        adDismissed ? "onAdDismiss结束异常跳转" : "onAdDismiss结束正常跳转"));
                // The label above is chosen before this flag is set, so only a second dismiss is
                // tracked as the abnormal case.
                adDismissed = true;
                setDestroyedFlag();
                // Skipped if the timeout or onResume already handed off. This prevents a second
                // navigation and a second finish.
                if (!adShown) {
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    showInterstitialAd();
                    finish();
                }
            }

            @Override
            public void onAdLoadedAndShow() {
                DebugLog.d(("应用开屏 热启动 -------》开始请求onAdLoadedAndShow"));
                Analytics.track("ad_show",Pair.create("app_inside_ad_show",
                        "热启动开屏广告展示"));
                setDestroyedFlag();
            }

            // Errors are only logged. The pending timeout is what moves the user on after a failed
            // load.
            @Override
            public void onError(String s, String s1) {
                DebugLog.d(("应用开屏 热启动 -------》开始请求错误 s = " + s + "," + "s1 = " + s1));
            }
        });

    }


    public final void loadCachedAd(SplashAdConfig adConfig) {
        // The dismiss and show handling matches loadSplashAd. Only the loader differs, and it
        // receives the channel config.
        AdLoader.loadSplash(2, this, 0L, adConfig, frameLayout, new SplashListener() {
            @Override
            public void onAdDismiss() {
                DebugLog.d(("应用开屏 热启动 -------》onAdDismiss"));
                Analytics.track("ad_request",Pair.create("app_inside_ad_request",
                        adDismissed ? "onAdDismiss结束异常跳转" : "onAdDismiss结束正常跳转"));
                adDismissed = true;
                setDestroyedFlag();
                if (!adShown) {
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    showInterstitialAd();
                    finish();
                }
            }

            @Override
            public void onAdLoadedAndShow() {
                DebugLog.d(("应用开屏 热启动 -------》开始请求onAdLoadedAndShow"));
                Analytics.track("ad_show",Pair.create("app_inside_ad_show",
                        "热启动开屏广告展示"));
                setDestroyedFlag();
            }

            @Override
            public void onError(String s, String s1) {
                DebugLog.d(("应用开屏 热启动 -------》开始请求错误 s = " + s + "," + "s1 = " + s1));
            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    /**
     * Maps from to a destination and passes from and showAd along as extras. Example:
     * "sprint_virus" starts MainActivity if needed, then VirusKillActivity. Any unmatched value
     * opens MainActivity alone.
     */
    public final void startTargetActivity(boolean showad) {
        Intent intent = new Intent();
        IntentExtrasHelper.ensureInit();
        intent.putExtra(Constants.KEY_FROM, from);
        intent.putExtra("showAd", showad);
        IntentExtrasHelper.ensureInit();
        if (Constants.VALUE_RUBBISH.equals(from)) {
            // MainActivity is started before the feature screen, so the feature screen lands on
            // top of it.
            startMainIfNeeded();
            intent.setClass(this, ScanJunkActivity.class);
        } else {
            IntentExtrasHelper.ensureInit();
            if (Constants.VALUE_SPEED.equals(from)) {
                startMainIfNeeded();
                intent.setClass(this, NewBoostActivity.class);
            } else {
                IntentExtrasHelper.ensureInit();
                if (Constants.VALUE_BATTERY.equals(from)) {
                    startMainIfNeeded();
                    intent.setClass(this, BatteryActivity.class);
                } else {
                    IntentExtrasHelper.ensureInit();
                    if (Constants.VALUE_NET.equals(from)) {
                        startMainIfNeeded();
                        intent.setClass(this, NetSpeedTestActivity.class);
                    } else if ("sprint_boost".equals(from)) {
                        startMainIfNeeded();
                        intent.setClass(this, NewBoostActivity.class);
                    } else if ("sprint_virus".equals(from)) {
                        startMainIfNeeded();
                        intent.setClass(this, VirusKillActivity.class);
                    } else if ("sprint_calendar".equals(from)) {
                        startMainIfNeeded();
                        intent.setClass(this, CalendarActivity.class);
                    } else if ("sprint_history".equals(from)) {
                        startMainIfNeeded();
                        intent.setClass(this, IntentExtrasHelper.getHistoryActivity());
                        // The feature interstitial is prepared only on the skip path in initData.
                        // The hand-off after the ad passes false.
                        if (showad) {
                            AdManager.prepare(AdConfig.AdSlot.featureInterstitial);
                        }
                    } else if ("sprint_weather".equals(from)) {
                        startMainIfNeeded();
                        intent.setClass(this, IntentExtrasHelper.getWeatherActivity());
                        if (showad) {
                            AdManager.prepare(AdConfig.AdSlot.featureInterstitial);
                        }
                    } else {
                        intent.setClass(this, MainActivity.class);
                    }
                }
            }
        }
        startActivity(intent);
    }

    /**
     * Starts MainActivity when it is not running, or whenever the activity was opened with a from
     * extra.
     */
    public final void startMainIfNeeded() {
        if (!MainActivity.isRunning || hasFromExtra) {
            startActivity(new Intent(AdActivity.this, MainActivity.class));
        }
    }

    /**
     * Sets adShown first, so every other hand-off path becomes a no-op. With a from extra it opens
     * the target without an ad. Otherwise it posts two event-bus messages in order.
     */
    public final void showInterstitialAd() {
        adShown=true;
        if (hasFromExtra) {
            startTargetActivity(false);
            return;
        }
        Analytics.track("ad_request",Pair.create("app_inside_ad_request",
                "热启动插屏广告发送广播"));
        EventMessage eventMessage = new EventMessage(80020);
        AppEventBus.getInstance().post(eventMessage);
        EventMessage eventMessage1 = new EventMessage(80028);
        AppEventBus.getInstance().post(eventMessage1);
    }

    /**
     * An entry opened with a from extra and a plain warm start request different ad slots.
     */
    public final String getAdPosition() {
        return hasFromExtra ? AdConfig.AdSlot.fromEntrySplash : AdConfig.AdSlot.hotSplash;
    }

    public final void scheduleTimeout() {
        // The delay is 7000 ms, that is, seven seconds.
        handler.postDelayed(timeoutTask, 7000L);
    }

    public final void setDestroyedFlag() {
        destroyed = true;
        // Passing null removes every pending post on this handler. Here the only post is
        // timeoutTask.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.d("请求自定义插屏广告 --------------------------> onPause");
        // This clears the shared resumed flag, which onResume reads.
        SplashActivity.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.d("请求自定义插屏广告 --------------------------> onResume");
        // resumed is read before this method sets it true. The early hand-off therefore fires only
        // when pendingMain is set and the flag was already true on entry.
        if (SplashActivity.pendingMain) {
            if(SplashActivity.resumed){
                if(!adShown) {
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                    }
                    showInterstitialAd();
                    finish();
                }
            }
        }
        SplashActivity.resumed = true;
    }

    @Override
    public void onDestroy() {
        // Cancels the timeout so it cannot run after the activity is gone.
        setDestroyedFlag();
        DebugLog.d(("应用开屏 热启动 -------》onDestroy"));
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d(("应用开屏 热启动 -------》onNewIntent"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user cannot leave while the ad is running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
