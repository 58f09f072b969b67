/*
 * Shows a full-screen splash ad inside frameLayout, or skips straight to a feature screen,
 * depending on the target passed in the launch intent. initData reads the target, then either
 * opens the target activity at once or arms a 7-second timeout and loads an ad through one of two
 * loaders. Ad callbacks, the timeout and onResume all lead to dismissAd followed by finish, and
 * finishRequested makes sure that pair runs at most once. dismissAd either opens the requested
 * target screen or, when there is no target, posts two events. Back presses are swallowed for the
 * whole life of the screen.
 */
package com.gd.nnclean.modules.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.gd.nnclean.modules.main.MainActivity;
import com.gd.nnclean.modules.main.SplashActivity;
import com.gd.nnclean.modules.main.netspeedtest.NetSpeedTestActivity;
import com.gd.nnclean.modules.mirror.CalendarActivity;
import com.gd.nnclean.modules.phoneBoost.NewBoostActivity;
import com.gd.nnclean.modules.powerOptimize.activities.BatteryActivity;
import com.gd.nnclean.modules.storage.ScanJunkActivity;
import com.gd.nnclean.modules.viruskillnew.VirusKillActivity;
import com.gd.nnclean.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;
import com.bridge.AdSource;
import com.bridge.AdSlotResolver;
import com.ads.mediation.bridge.AdUnitConfig;
import com.ads.mediation.bridge.AppBootstrap;
import com.ads.mediation.bridge.AppStrings;
import com.ads.mediation.bridge.Analytics;
import com.bridge.ContextChecker;
import com.bridge.DebugLogger;
import com.bridge.EventDispatcher;
import com.bridge.EventMessage;
import com.ads.mediation.bridge.SplashAdManager;
import com.bridge.SplashLoader;
import com.ads.mediation.bridge.StringResolver;
import com.ads.mediation.bridge.Tracker;

import mobi.android.SplashAd;
import mobi.android.base.ComponentHolder;
import mobi.android.base.SplashListener;

public class AdActivity extends BaseActivity {
    /**
     * Key of the boolean extra passed to the target screen. It is true when initData opens the
     * target directly and false when dismissAd opens it after an ad.
     */
    public static final String EXTRA_RESULT_FLAG = StringResolver.decode("");
    /**
     * The first three are target values matched in openTargetActivity. TARGET_NONE instead forces
     * the ad path in initData even when a target is given.
     */
    public static final String TARGET_CALENDAR;
    public static final String TARGET_FEATURE_A;
    public static final String TARGET_FEATURE_B;
    public static final String TARGET_NONE;
    @BindView(R.id.fl_ad_group)
    public FrameLayout frameLayout;
    /**
     * Set by the dismiss callbacks, but only after they track it, so the tracked value separates a
     * first dismissal from a repeated one.
     */
    public boolean adDismissed = false;
    /**
     * Set by cancelAdTimeout and reported by the timeout runnable.
     */
    public boolean cancelled = false;
    /**
     * Set only by dismissAd. Every path that would dismiss and finish checks it first, so the
     * target screen is not launched twice and the events are not posted twice.
     */
    public boolean finishRequested;
    /**
     * True only when the intent carried a non-empty target. It decides between direct navigation
     * and the ad, and what dismissAd does afterwards.
     */
    public boolean hasTargetExtra = false;
    /**
     * Runs the timeout on the UI thread. cancelAdTimeout clears every callback on this handler,
     * not only the timeout.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String targetFeature = StringResolver.decode("");
    // Fallback when no ad callback arrives in time
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Analytics.trackEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode(AdActivity.this.cancelled ? "" : "")));
            // Skipped if a dismiss already ran, since dismissAd would otherwise launch the target
            // or post the events a second time.
            if (!AdActivity.this.finishRequested) {
                AdActivity.this.dismissAd();
                AdActivity.this.finish();
            }
        }
    };

    static {
        String decode = StringResolver.decode("");
        TARGET_CALENDAR = decode;
        String decode2 = StringResolver.decode("");
        TARGET_FEATURE_A = decode2;
        String decode3 = StringResolver.decode("");
        TARGET_FEATURE_B = decode3;
        String decode4 = StringResolver.decode("");
        TARGET_NONE = decode4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    /**
     * Leaves hasTargetExtra false and targetFeature at its default when there are no extras, no
     * target key, or an empty value. Only a non-empty string marks a target.
     */
    public final void readExtras() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            AppBootstrap.getSettings();
            if (extras.containsKey(AdUnitConfig.EXTRA_TARGET)) {
                Bundle targetExtras = intent.getExtras();
                AppBootstrap.getSettings();
                String string = targetExtras.getString(AdUnitConfig.EXTRA_TARGET);
                if (!TextUtils.isEmpty(string)) {
                    this.hasTargetExtra = true;
                    this.targetFeature = string;
                }
            }
        }
    }

    /**
     * Builds one intent carrying the target and the flag, picks the activity class by comparing
     * targetFeature against each known value in turn, and starts it. Matched branches call
     * navigateToMain first, so MainActivity is started before the feature screen. For example,
     * targetFeature equal to TARGET_BOOST starts MainActivity, then NewBoostActivity with the
     * flag.
     */
    public final void openTargetActivity(boolean z) {
        Intent intent = new Intent();
        AppBootstrap.getSettings();
        intent.putExtra(AdUnitConfig.EXTRA_TARGET, this.targetFeature);
        intent.putExtra(EXTRA_RESULT_FLAG, z);
        AppBootstrap.getSettings();
        if (AdUnitConfig.TARGET_JUNK.equals(this.targetFeature)) {
            navigateToMain();
            intent.setClass(this, ScanJunkActivity.class);
        } else {
            AppBootstrap.getSettings();
            if (AdUnitConfig.TARGET_BOOST.equals(this.targetFeature)) {
                navigateToMain();
                intent.setClass(this, NewBoostActivity.class);
            } else {
                AppBootstrap.getSettings();
                if (AdUnitConfig.TARGET_BATTERY.equals(this.targetFeature)) {
                    navigateToMain();
                    intent.setClass(this, BatteryActivity.class);
                } else {
                    AppBootstrap.getSettings();
                    if (AdUnitConfig.TARGET_NET_SPEED.equals(this.targetFeature)) {
                        navigateToMain();
                        intent.setClass(this, NetSpeedTestActivity.class);
                    } else if (StringResolver.decode("").equals(this.targetFeature)) {
                        navigateToMain();
                        intent.setClass(this, NewBoostActivity.class);
                    } else if (StringResolver.decode("").equals(this.targetFeature)) {
                        navigateToMain();
                        intent.setClass(this, VirusKillActivity.class);
                    } else if (TARGET_CALENDAR.equals(this.targetFeature)) {
                        navigateToMain();
                        intent.setClass(this, CalendarActivity.class);
                    } else if (TARGET_FEATURE_A.equals(this.targetFeature)) {
                        navigateToMain();
                        intent.setClass(this, AppBootstrap.getHstaClass());
                        // Only direct opens (z true) of these two targets are tracked.
                        if (z) {
                            Tracker.track(AppStrings.Keys.CODE_6);
                        }
                    } else if (TARGET_FEATURE_B.equals(this.targetFeature)) {
                        navigateToMain();
                        intent.setClass(this, AppBootstrap.getWtraClass());
                        if (z) {
                            Tracker.track(AppStrings.Keys.CODE_6);
                        }
                    } else {
                        // An unknown target opens MainActivity alone, without navigateToMain,
                        // which would otherwise start it twice.
                        intent.setClass(this, MainActivity.class);
                    }
                }
            }
        }
        startActivity(intent);
    }

    /**
     * Starts MainActivity when it is not alive or when a target was passed. Both shown callers of
     * openTargetActivity run only with hasTargetExtra true, so calls made from them always start
     * MainActivity.
     */
    public final void navigateToMain() {
        if (!MainActivity.isAlive || this.hasTargetExtra) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Returns the slot key for SplashAd: one key for launches that carry a target, another key
     * otherwise.
     */
    public final String selectAdSlot() {
        if (this.hasTargetExtra) {
            return AppStrings.Keys.CODE_1;
        }
        return AppStrings.Keys.CODE_13;
    }

    /**
     * Used when a strategy is registered for the resolved slot. Its callbacks behave the same as
     * loadSplashAd's.
     */
    public final void loadAdWithConfig(AdSource adsAttrConfigBean) {
        SplashLoader.loadSplashDelayed(2, this, 0L, adsAttrConfigBean, this.frameLayout, new SplashListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismiss() {
                DebugLogger.log(StringResolver.decode(""));
                Analytics.trackEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode(AdActivity.this.adDismissed ? "" : "")));
                AdActivity.this.adDismissed = true;
                AdActivity.this.cancelAdTimeout();
                // Closing path: clear the ad views, then run dismissAd, then finish. It is skipped
                // if another path already requested the finish.
                if (!AdActivity.this.finishRequested) {
                    if (AdActivity.this.frameLayout != null) {
                        AdActivity.this.frameLayout.removeAllViews();
                    }
                    AdActivity.this.dismissAd();
                    AdActivity.this.finish();
                }
            }

            @Override
            public void onAdLoadedAndShow() {
                DebugLogger.log(StringResolver.decode(""));
                Analytics.trackEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                // Once the ad shows the timeout no longer applies, so only a dismissal or the
                // check in onResume ends the screen.
                AdActivity.this.cancelAdTimeout();
            }

            @Override
            public void onError(String str, String str2) {
                DebugLogger.log(StringResolver.decode("") + str + StringResolver.decode("") + str2);
            }
        });
    }

    /**
     * Fallback loader, used when no strategy matches the resolved slot.
     */
    public final void loadSplashAd() {
        SplashAd.loadAdMutSyn(this.frameLayout, selectAdSlot(), new SplashListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismiss() {
                DebugLogger.log(StringResolver.decode(""));
                Analytics.trackEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode(AdActivity.this.adDismissed ? "" : "")));
                AdActivity.this.adDismissed = true;
                AdActivity.this.cancelAdTimeout();
                if (!AdActivity.this.finishRequested) {
                    if (AdActivity.this.frameLayout != null) {
                        AdActivity.this.frameLayout.removeAllViews();
                    }
                    AdActivity.this.dismissAd();
                    AdActivity.this.finish();
                }
            }

            @Override
            public void onAdLoadedAndShow() {
                DebugLogger.log(StringResolver.decode(""));
                Analytics.trackEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                AdActivity.this.cancelAdTimeout();
            }

            @Override
            public void onError(String str, String str2) {
                DebugLogger.log(StringResolver.decode("") + str + StringResolver.decode("") + str2);
            }
        });
    }

    public final void scheduleTimeout() {
        // 7000 ms after initData arms it, the timeout runs unless a shown ad or onDestroy cancels
        // it first.
        this.mainHandler.postDelayed(this.timeoutRunnable, 7000L);
    }

    public final void dismissAd() {
        // Marks the finish as requested before any other work, so the guards in the callbacks, the
        // timeout and onResume skip repeated calls. Callers still have to call finish themselves.
        this.finishRequested = true;
        if (this.hasTargetExtra) {
            openTargetActivity(false);
            return;
        }
        Analytics.trackEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        EventMessage eventMessage = new EventMessage<>(80020);
        EventDispatcher.getDefault().post(eventMessage);
        EventMessage eventMessage2 = new EventMessage<>(80028);
        EventDispatcher.getDefault().post(eventMessage2);
    }

    public final void cancelAdTimeout() {
        this.cancelled = true;
        // A null token removes every pending callback and message on this handler.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Prevents the timeout from running dismissAd and finish on a destroyed activity.
        cancelAdTimeout();
        DebugLogger.log(StringResolver.decode(""));
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so the ad screen cannot
        // be left with back while other keys behave normally.
        if (keyEvent.getKeyCode() == 4) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLogger.log(StringResolver.decode(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        Object[] objArr = new Object[1];
        objArr[0] = StringResolver.decode("");
        DebugLogger.log(objArr);
        // Cleared on every pause. onResume reads it before setting it true again.
        SplashActivity.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Object[] objArr = new Object[1];
        objArr[0] = StringResolver.decode("");
        DebugLogger.log(objArr);
        // Closes the ad screen on resume when both shared SplashActivity flags are set and nothing
        // has finished it yet. resumed is read before this method sets it true, so after this
        // activity's own onPause it is false unless other code sets it.
        if (SplashActivity.pendingResume && SplashActivity.resumed && !this.finishRequested) {
            if (this.frameLayout != null) {
                this.frameLayout.removeAllViews();
            }
            dismissAd();
            finish();
        }
        SplashActivity.resumed = true;
    }

    @Override
    public void initData() {
        readExtras();
        // The ad path is taken when there is no target, the context check fails, or the target is
        // TARGET_NONE. Otherwise the target opens directly with the flag true, and this screen
        // closes without showing an ad.
        if (!this.hasTargetExtra || !ContextChecker.isAvailable(this) || TARGET_NONE.equals(this.targetFeature)) {
            ComponentHolder.setNoDisplayActivity(this);
            Analytics.trackEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
            // The timeout is armed before loading, so a loader that never calls back still ends
            // the screen.
            scheduleTimeout();
            Analytics.trackEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
            String resolve = AdSlotResolver.resolve(this);
            // A registered strategy for the resolved key selects loadAdWithConfig; a missing one
            // falls back to loadSplashAd.
            AdSource adSource = SplashAdManager.tertiaryStrategies.get(resolve);
            if (adSource == null) {
                loadSplashAd();
            } else {
                loadAdWithConfig(adSource);
            }
        } else {
            openTargetActivity(true);
            finish();
        }
    }
}
