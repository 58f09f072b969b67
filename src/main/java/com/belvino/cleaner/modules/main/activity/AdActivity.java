/*
 * Shows an ad holder screen and then either posts two clean events or opens a feature screen
 * chosen by a type extra. initViews reads the extras first. If the launch carried a non-empty
 * type, the app is in the background and the type is not TYPE_NONE, it opens the target and
 * finishes at once. Otherwise it schedules a seven-second timeout on the main looper and calls
 * showAdAndFinish directly. The flags mAdShown, mCancelled and mFromExternal are shared by
 * initViews, showAd, the timeout runnable, onResume and onDestroy.
 */
package com.belvino.cleaner.modules.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.sdk.ActivityHelper;
import android.text.sdk.ActivityRouter;
import android.text.sdk.AdReporter;
import android.text.sdk.AdSlots;
import android.text.sdk.AppStateHelper;
import android.text.sdk.CleanEvent;
import android.text.sdk.DebugLogger;
import android.text.sdk.EventBus;
import android.text.sdk.EventLogger;
import android.text.sdk.StringHelper;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.modules.main.SplashActivity;
import com.belvino.cleaner.modules.main.netspeedtest.NetSpeedTestActivity;
import com.belvino.cleaner.modules.mirror.CalendarActivity;
import com.belvino.cleaner.modules.phoneBoost.NewBoostActivity;
import com.belvino.cleaner.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.cleaner.modules.storage.ScanJunkActivity;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.cleaner.mvpbase.BaseActivity;
import com.belvino.niuniu.clean.R;

import mobi.android.base.ComponentHolder;

public class AdActivity extends BaseActivity {

    /**
     * Type values that openTargetActivity compares against targetType. EXTRA_AD_SHOWN is the extra
     * key that carries the fromNotify flag to the opened screen.
     */
    public static final String EXTRA_AD_SHOWN = StringHelper.get("");
    public static final String TYPE_CALENDAR = StringHelper.get("");
    public static final String TYPE_NET_SPEED = StringHelper.get("");
    public static final String TYPE_OTHER = StringHelper.get("");
    public static final String TYPE_NONE = StringHelper.get("");

    @BindView(R.id.fl_ad_group)
    public FrameLayout frameLayout;

    /**
     * Set by showAd. The timeout runnable and onResume check it, so neither runs showAd again
     * after it has run.
     */
    public boolean mAdShown;
    /**
     * Set only by cancelAd, and read only to choose the value the timeout runnable logs.
     */
    public boolean mCancelled = false;
    /**
     * True only when readExtras finds a non-empty type. It makes showAd open the target screen
     * instead of posting events.
     */
    public boolean mFromExternal = false;
    public String targetType = StringHelper.get("");

    // Runs after the timeout; shows the ad if it has not been shown yet.
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get(AdActivity.isCancelled(AdActivity.this) ? "" : "")));
            // Acts only if showAd has not run yet. initViews calls showAdAndFinish right after
            // scheduling, and onDestroy removes this callback, so it fires only if the activity is
            // still alive after seven seconds without showAd.
            if (!AdActivity.isAdShown(AdActivity.this)) {
                AdActivity.showAdOnTimeout(AdActivity.this);
                finish();
            }
        }
    };

    /**
     * Bound to the main looper, so the timeout runs on the UI thread. cancelAd clears everything
     * queued on it.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The anonymous timeout runnable uses these static accessors to read and act on the enclosing
     * activity's state.
     */
    public static boolean isCancelled(AdActivity activity) {
        return activity.mCancelled;
    }

    public static void showAdOnTimeout(AdActivity activity) {
        activity.showAd();
    }

    public static boolean isAdShown(AdActivity activity) {
        return activity.mAdShown;
    }

    @Override
    public void initViews() {
        readExtras();
        // For example, an intent with a non-empty type extra that arrives while the app is
        // backgrounded skips the ad path entirely. It opens the target with fromNotify true, so
        // EXTRA_AD_SHOWN carries true.
        if (mFromExternal && AppStateHelper.isBackground(this) && !TYPE_NONE.equals(targetType)) {
            openTargetActivity(true);
            finish();
            return;
        }
        ComponentHolder.setNoDisplayActivity(this);
        EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
        // The timeout is scheduled before showAdAndFinish. Because finish leads to onDestroy,
        // cancelAd normally removes it before the seven seconds pass.
        scheduleTimeout();
        EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
        ActivityHelper.apply(this);
        showAdAndFinish();
    }

    /**
     * Marks the ad as shown before branching, so any later timeout or onResume check sees it.
     * External launches open their target with fromNotify false. Internal launches log an event
     * and post CleanEvent codes 80020 and then 80028 on the event bus, in that order.
     */
    public final void showAd() {
        mAdShown = true;
        if (mFromExternal) {
            openTargetActivity(false);
            return;
        }

        EventLogger.logEvent(StringHelper.get(""), Pair.create(StringHelper.get(""), StringHelper.get("")));
        CleanEvent event1 = new CleanEvent<>(80020);
        EventBus.getDefault().post(event1);
        CleanEvent event = new CleanEvent<>(80028);
        EventBus.getDefault().post(event);
    }

    public final void scheduleTimeout() {
        // The delay is 1000 * 7 = 7000 ms.
        mHandler.postDelayed(timeoutRunnable, 1000 * 7);
    }

    public final void cancelAd() {
        mCancelled = true;
        // Passing null removes every callback and message on this handler, not only the timeout
        // runnable.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Clearing the handler first keeps the timeout from calling showAd on a destroyed
        // activity.
        cancelAd();
        DebugLogger.log(StringHelper.get(""));
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed, so the back key never closes this screen; it leaves
        // through this class's own finish calls.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLogger.log(StringHelper.get(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLogger.log(new Object[]{StringHelper.get("")});
        SplashActivity.isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLogger.log(new Object[]{StringHelper.get("")});

        // Runs showAd on resume only when SplashActivity allows skipping, the shared flag still
        // holds its value from before this resume, and showAd has not run yet. isForeground is set
        // to true only after this check, so the check sees the previous state.
        if (SplashActivity.canSkipToMain && SplashActivity.isForeground && !mAdShown) {
            if (frameLayout != null) {
                frameLayout.removeAllViews();
            }
            showAd();
            finish();
        }

        SplashActivity.isForeground = true;
    }

    /**
     * Leaves mFromExternal false and targetType at its initial value when there are no extras,
     * when the key is missing, or when the value is null or empty.
     */
    public final void readExtras() {
        Intent dataIntent = getIntent();
        if (dataIntent.getExtras() != null) {
            Bundle extras = dataIntent.getExtras();
            ActivityRouter.init();
            if (extras.containsKey(StringHelper.get(""))) {
                Bundle typeExtras = dataIntent.getExtras();
                ActivityRouter.init();
                String openType = typeExtras.getString(StringHelper.get(""));
                if (!TextUtils.isEmpty(openType)) {
                    mFromExternal = true;
                    targetType = openType;
                }
            }
        }
    }

    public final void showAdAndFinish() {
        showAd();
        finish();
    }

    /**
     * Starts MainActivity if it is not active, and always for external launches. Each matched
     * branch of openTargetActivity calls this before the feature screen is started.
     */
    public final void openMainActivity() {
        if (!MainActivity.isActive || mFromExternal) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Builds one intent carrying targetType and fromNotify, picks its class by comparing
     * targetType against each type string in turn, and starts it once at the end. The first
     * matching branch wins. The two router-target branches also report the default ad slot when
     * fromNotify is true.
     */
    public final void openTargetActivity(boolean fromNotify) {
        Intent intent = new Intent();
        ActivityRouter.init();
        intent.putExtra(StringHelper.get(""), targetType);
        intent.putExtra(EXTRA_AD_SHOWN, fromNotify);
        ActivityRouter.init();
        if (StringHelper.get("").equals(targetType)) {
            openMainActivity();
            intent.setClass(this, ScanJunkActivity.class);
        } else {
            ActivityRouter.init();
            if (StringHelper.get("").equals(targetType)) {
                openMainActivity();
                intent.setClass(this, NewBoostActivity.class);
            } else {
                ActivityRouter.init();
                if (StringHelper.get("").equals(targetType)) {
                    openMainActivity();
                    intent.setClass(this, BatteryActivity.class);
                } else {
                    ActivityRouter.init();
                    if (StringHelper.get("").equals(targetType)) {
                        openMainActivity();
                        intent.setClass(this, NetSpeedTestActivity.class);
                    } else if (StringHelper.get("").equals(targetType)) {
                        openMainActivity();
                        intent.setClass(this, NewBoostActivity.class);
                    } else if (StringHelper.get("").equals(targetType)) {
                        openMainActivity();
                        intent.setClass(this, VirusKillActivity.class);
                    } else if (TYPE_CALENDAR.equals(targetType)) {
                        openMainActivity();
                        intent.setClass(this, CalendarActivity.class);
                    } else if (TYPE_NET_SPEED.equals(targetType)) {
                        openMainActivity();
                        intent.setClass(this, ActivityRouter.getFirstTarget());
                        if (fromNotify) {
                            AdReporter.report(AdSlots.Slot.DEFAULT);
                        }
                    } else if (TYPE_OTHER.equals(targetType)) {
                        openMainActivity();
                        intent.setClass(this, ActivityRouter.getSecondTarget());
                        if (fromNotify) {
                            AdReporter.report(AdSlots.Slot.DEFAULT);
                        }
                    } else {
                        // An unmatched type goes straight to MainActivity, without the separate
                        // openMainActivity call.
                        intent.setClass(this, MainActivity.class);
                    }
                }
            }
        }
        startActivity(intent);
    }
}
