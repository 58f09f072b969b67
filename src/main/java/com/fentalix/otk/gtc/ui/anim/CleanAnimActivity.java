/*
 * Plays a Lottie cleaning animation for one of three modes picked by an int intent extra (0
 * battery, 1 cooling, 7 speed-up), fills a finish view with that mode's result, and can then load
 * an ad. In modes 0 and 7, onResume starts a Timer that posts message 1 to the handler every 100
 * ms, and the handler steps appIconView through the app list read from BatteryActivity.instance.
 * When that list is null or empty, the handler instead schedules a single delayed ad load,
 * choosing a reward video or an interstitial from a strategy value and launch counters. The Lottie
 * update listener sets animDone, which unlocks the toolbar home item, and onPause and onDestroy
 * stop the timer and animation.
 */
package com.fentalix.otk.gtc.ui.anim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.android.mobi.R;
import com.fentalix.otk.gtc.ui.base.BaseFunctionActivity;
import com.fentalix.otk.gtc.ui.battery.BatteryActivity;
import com.fentalix.otk.gtc.ui.view.FunctionFinishView2;
import com.fentalix.otk.gtc.ui.view.RoundImageView2;
import com.ads.mediation.bridge.RewardModule;
import com.ads.mediation.bridge.PopupConfig;
import com.ads.mediation.bridge.ActivityUtils;
import com.ads.mediation.bridge.AdUnitConfig;
import com.ads.mediation.bridge.AppContext;
import com.ads.mediation.bridge.LaunchCounter;
import com.bridge.CleanValues;
import com.ads.mediation.bridge.DialogUtils;
import com.bridge.RewardListener;
import com.ads.mediation.bridge.ProgressController;
import com.bridge.InterstitialListener;
import com.bridge.AdManager;
import com.bridge.AppItem;
import com.ads.mediation.bridge.AppUtils2;
import com.ads.mediation.bridge.Logger4;
import com.bridge.AdCallback;
import com.ads.mediation.bridge.StringTable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mobi.android.RewardAd;
import mobi.android.mediation.ZytInterstitialAd;

/**
 * 清理动画
 */
public class CleanAnimActivity extends BaseFunctionActivity {


    public Toolbar toolbar;
    public LottieAnimationView animView;
    public RoundImageView2 appIconView;//运行的应用
    public TextView tipView;//文案
    /**
     * Result panel whose image and texts initView fills differently for each mode.
     */
    public FunctionFinishView2 finishView;


    /**
     * Mode from the intent: 0 battery, 1 cooling, 7 speed-up; any other value leaves the title
     * empty and makes onBackPressed return without finishing.
     */
    public int animType;
    /**
     * Becomes true only when the animation reaches its last frame; until then the toolbar home
     * item shows a toast instead of leaving.
     */
    public boolean animDone = false;
    /**
     * Created in onResume for modes 0 and 7 only; onPause and onDestroy cancel it, and each
     * qualifying onResume builds a fresh one because a cancelled Timer cannot be scheduled again.
     */
    public Timer refreshTimer;//定时器
    /**
     * Read when the activity object is constructed, so BatteryActivity.instance must already be
     * set or construction throws; the list drives both the icon sequence and the app count shown
     * in speed-up mode.
     */
    public List<AppItem> items = BatteryActivity.instance.getItems();
    /**
     * Values from CleanValues that initView formats into the finish view for the cooling and
     * speed-up modes.
     */
    public int coolValue;
    public int speedValue;
    /**
     * Built while the activity is constructed on the main thread, so Timer messages are handled
     * there and may touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null or empty list takes the ad path instead of an icon step; with ticks every 100
            // ms several delayed runnables can queue, jumped lets only the first act, and it
            // clears the rest from the queue.
            if (items == null || items.size() == 0) {
                handler.postDelayed(() -> {
                    if (!jumped) {
                        jumped = true;
                        tipView.setText(StringTable.decode(""));
                        handler.removeCallbacksAndMessages(null);
                        // The ad kind comes from the strategy and two launch counters: strategy 1
                        // with an odd sum picks a reward video, e.g. readCount 2 and showCount 3
                        // give 5 % 2 = 1, while counts 2 and 2, or any strategy other than 1, fall
                        // to the interstitial branch.
                        int openStrategy = PopupConfig.Holder.INSTANCE.openStrategyOf(RewardModule.holderInstance.getPluginId());
                        int readCount = LaunchCounter.readCount(CleanAnimActivity.this, StringTable.decode(""), StringTable.decode(""));
                        int showCount = LaunchCounter.readCount(CleanAnimActivity.this, StringTable.decode(""), StringTable.decode(""));
                        Logger4.instance.i(StringTable.decode("") + openStrategy + StringTable.decode("") + readCount + StringTable.decode("") + showCount);
                        if (openStrategy == 1 && (readCount + showCount) % 2 == 1) {//激励视频
                            // Shows a progress UI before the reward load; RewardListener gets this
                            // activity to act on the load result.
                            ProgressController.Controller.loader.show(CleanAnimActivity.this);
                            String unitId = StringTable.decode("");
                            RewardAd.loadAd(unitId, new RewardListener(CleanAnimActivity.this));
                        } else {//中介插屏
                            AdManager.Platform instance = AdManager.instance;
                            String unitId = AdUnitConfig.instance.getUnitId();
                            AdCallback callback = new AdCallback(CleanAnimActivity.this);
                            // Passes the unit id and then the callback to AppUtils2.bind, each
                            // with its own StringTable key, before any load starts.
                            AppUtils2.bind(unitId, StringTable.decode(""));
                            AppUtils2.bind(callback, StringTable.decode(""));
                            int adCount = LaunchCounter.readCount(AppContext.instance.getContext(), StringTable.decode(""), StringTable.decode(""));
                            Logger4.instance.d(StringTable.decode("") + adCount);
                            // A count of five or more skips the load and reports an error straight
                            // to the callback, e.g. adCount 5 stops here while 4 still loads.
                            if (adCount >= 5) {
                                callback.onError("", StringTable.decode(""));
                                return;
                            }
                            ZytInterstitialAd.loadAd(unitId, new InterstitialListener(callback));
                        }
                    }
                }, 2000);
                // While the list is empty, no message ever reaches the icon step below.
                return;
            }

            if (msg.what == 1) {
                if (items != null && items.size() > 0) {
                    // Stops once every icon has been shown; later ticks do nothing while the Timer
                    // keeps running.
                    if (imageIndex >= items.size()) {
                        return;
                    }
                    appIconView.setImageDrawable(items.get(imageIndex).getIcon());
                    imageIndex++;
                }
            }
        }
    };
    /**
     * Guards the delayed ad path so it runs at most once for this activity.
     */
    public boolean jumped = false;
    /**
     * Position of the next icon in items, advanced by one per tick.
     */
    public int imageIndex = 0;
    /**
     * Checked at the top of onResume; when true, onResume skips the timer and animation setup.
     */
    public boolean resumed = false;

    public static void finishActivity(CleanAnimActivity cleanAnimActivity) {
        cleanAnimActivity.finish();
    }

    @Override
    public void initView() {
        BaseFunctionActivity.setStatusBarMode(this, false);
        toolbar = findViewById(R.id.toolbar);
        animView = findViewById(R.id.lottie_layer);
        appIconView = findViewById(R.id.img_app);
        tipView = findViewById(R.id.tv_tip);
        finishView = findViewById(R.id.finish_view);
        Group animTip = findViewById(R.id.anim_tip);//开始文案

        // A missing extra defaults to 7, the speed-up mode.
        animType = getIntent().getIntExtra(StringTable.decode(""), 7);
        String title = "";
        switch (animType) {
            case 0://电池
                title = StringTable.decode("");
                break;
            case 1://降温
                title = StringTable.decode("");
                break;
            case 7://手机加速
                title = StringTable.decode("");
                break;
        }
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener((view) -> {
            onNavClick(view);
        });

        long startTime = System.currentTimeMillis();

        // Rounds the icon corners with a 30 dp radius converted to pixels for the screen density.
        appIconView.roundX = appIconView.roundY = (int) DialogUtils.dpToPx(AppContext.appContext, 30.0F);
        switch (animType) {
            case 0://电池页面
                tipView.setText(StringTable.decode(""));
                animView.setAnimation(StringTable.decode(""));
                finishView.setShowImg(R.drawable.ic_result_battery);
                // The level defaults to 1 when absent, and a missing status extra comes back null,
                // which the %s format prints as "null".
                int level = getIntent().getIntExtra(StringTable.decode(""), 1);
                finishView.setShowtext(String.format(StringTable.decode(""), level));
                String status = getIntent().getStringExtra(StringTable.decode(""));
                finishView.setShowtextDes(String.format(StringTable.decode(""), status));
                String resultTip = String.format(StringTable.decode(""), level) + StringTable.decode("") + status + StringTable.decode("");
                String batteryEvent = StringTable.decode("") + status;
                break;
            case 1://cool
                animView.setImageAssetsFolder(StringTable.decode(""));
                animView.setAnimation(StringTable.decode(""));
                finishView.setShowImg(R.drawable.ic_result_cool);
                coolValue = CleanValues.getCool();
                finishView.setShowtext(String.format(StringTable.decode(""), coolValue));
                finishView.setShowtextDes(StringTable.decode(""));
                String result = StringTable.decode("") + coolValue + StringTable.decode("");
                break;
            case 7:// speed
                animView.setAnimation(StringTable.decode(""));
                finishView.setShowImg(R.drawable.ic_result_speed);
                // With a null list the count line is skipped and the finish view keeps its default
                // text; an empty list shows zero.
                if (items != null) {
                    finishView.setShowtext(String.format(StringTable.decode(""), items.size()));
                }
                speedValue = CleanValues.getSpeed();
                finishView.setShowtextDes(StringTable.decode("") + speedValue + StringTable.decode(""));
                String finishStr = StringTable.decode("") + speedValue + StringTable.decode("");
                String speedEvent = speedValue + StringTable.decode("");
                break;
        }

        // Called on every frame; only the final frame, fraction 1, sets animDone.
        animView.addAnimatorUpdateListener((update) -> {
            if (update.getAnimatedFraction() == 1) {
                animDone = true;
                if (!ActivityUtils.instance.isAlive(this)) {
                    return;
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        String sharInfo = "";
        // Modes 0, 1 and 7 reach finishActivity; any other mode returns from the default case, so
        // the back press is ignored.
        switch (animType) {
            case 0:
                String status = getIntent().getStringExtra(StringTable.decode(""));
                sharInfo = StringTable.decode("") + status + StringTable.decode("");
                break;
            case 1:
                sharInfo = StringTable.decode("");
                break;
            case 7:
                sharInfo = StringTable.decode("");
                break;
            default:
                return;
        }
        finishActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int resId = item.getItemId();
        // The home item leaves only after animDone; before that one toast is reused, created on
        // first tap and retexted later, so repeated taps do not stack toasts.
        if (resId == android.R.id.home) {
            if (animDone) {
                onBackPressed();
            } else {
                String message = StringTable.decode("");
                if (toast == null) {
                    toast = Toast.makeText(CleanAnimActivity.this, message, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(message);
                }
                toast.show();
                return false;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toolbar navigation calls onBackPressed directly, so it does not wait for animDone the way
     * the home menu item does.
     */
    private void onNavClick(View view) {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ot_activity_clean_anim2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels a running animation before dropping the view reference; the delayed play
        // runnable in onResume checks animView for null.
        if (animView != null) {
            if (animView.isAnimating()) {
                animView.cancelAnimation();
            }
            animView = null;
        }
        // The handler is cleared and dropped only when a Timer exists, that is in modes 0 and 7.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the animation and cancels the Timer so no icon ticks arrive while the activity is
        // hidden.
        if (animView.isAnimating()) {
            animView.pauseAnimation();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            return;
        }
        resumed = false;
        // Modes 0 and 7 post message 1 at once and then every 100 ms; cooling runs on the
        // animation alone.
        switch (animType) {
            case 0:
            case 7:
                tipView.setText(StringTable.decode(""));
                refreshTimer = new Timer();
                refreshTimer.schedule(new TimerTask() {//定时任务
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                }, 0, 100);
                break;
            default:
                break;
        }
        // Starts the animation 500 ms after resume; the null check covers a destroy that happens
        // within that delay.
        animView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animView != null) {
                    animView.playAnimation();
                }
            }
        }, 500);
    }
}
