/*
 * Runs the launch screen: it picks a theme, quits at once when it is not the root of its task,
 * fetches a version config in the background, and then either starts the opening ad or first asks
 * for consent and storage permissions. The consent path posts a handler message that opens the
 * permission request, and the permission and settings results both lead into the ad flow. The ad
 * flow starts a seven-second timer and loads an ad either from a per-channel custom config or from
 * the SDK. Timeout, error, dismiss and a missing network all end in goMain, which the shared
 * mainStarted flag lets run only once.
 */
package com.gd.fdq.modules.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.belvino.niuniu.clean.R;
import com.common.ActivityUtil;
import com.common.AdConfig;
import com.common.AdConfig2;
import com.common.AdConfigRegistry;
import com.common.AdLoader;
import com.common.Analytics;
import com.common.AppConfig2;
import com.common.ChannelHelper;
import com.common.ChannelUtil;
import com.common.ConfigStore;
import com.common.DebugLog;
import com.common.LaunchHelper;
import com.common.LoggingInterceptor;
import com.common.Logger;
import com.common.NetworkUtil;
import com.common.PermissionDialog;
import com.common.PermissionHelper;
import com.common.PreferenceStore;
import com.common.PrefsStore;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import mobi.android.SplashAd;
import mobi.android.base.ComponentHolder;
import mobi.android.base.SplashListener;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * applyTheme picks an entry by a stored launch counter modulo the length of this array; all
     * three entries are the same style.
     */
    public static final int[] splashThemes = {
            R.style.AppSplash,
            R.style.AppSplash,
            R.style.AppSplash,
    };

    /**
     * askPermissions shows the consent dialog before the system request only when the current
     * channel is in this list; any other channel goes straight to the system request.
     */
    public static final String[] channelNames = {
            "xiaomi",
            "oppo",
            "yyb",
            "vivo",
            "huawei",
            "samsung",
            "sogou",
            "shop360",
            "baidu",
            "wandoujia"
    };

    public FrameLayout adContainer;
    public View permissionView;

    /**
     * These flags are volatile because ad callbacks and the timer set or read them outside
     * onCreate's own flow. mainStarted is set only by goMain and is its guard against a second
     * start.
     */
    public volatile boolean adDismissed;
    public volatile boolean mainStarted = false;

    public SplashAd splashAd;
    public CountDownTimer timeoutTimer;

    /**
     * These flags are static, so they are shared by every instance of this activity. resumed is
     * false after onPause and true at the end of onResume.
     */
    public static boolean resumed = false;
    public static boolean pendingMain = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate creates the window, or the splash style
        // would not apply to it.
        applyTheme();
        super.onCreate(savedInstanceState);

        // When another activity already sits below this one in the task, the splash closes at
        // once, so it never stacks over a running app.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);
        Logger.INSTANCE.log(this, "splash onCreate start");
        // The config fetch runs in the background. initViews must run before any path that touches
        // permissionView, and the timer must exist before loadAd starts it.
        fetchVersionConfig();
        initViews();
        initTimeoutTimer();

        // Going straight to the ad needs both a stored consent and the storage permissions; if
        // either is missing, the consent path runs.
        boolean agreed = PreferenceStore.getBoolean("user_agreement_agree_state", false);
        if (PermissionHelper.hasPermissions(this, MainActivity.storagePermissions) && agreed) {
            startAdFlow();
        } else {
            Analytics.logEvent("pact_authority", Pair.create("pact_window", "用户协议弹窗曝光"));
            showLoading();
        }
        Logger.INSTANCE.log(this, "splash onCreate end");
    }

    @Override
    public void onDestroy() {
        DebugLog.log("==splash== -------》SplashActivity onDestroy");
        Logger.INSTANCE.log(this, "splash onDestroy");
        // Cancelling here keeps onFinish from calling goMain after the activity is gone. The timer
        // may already be null if an ad has shown.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.log("请求自定义插屏广告 --------------------------> onPause");
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("请求自定义插屏广告 --------------------------> onResume");

        if (pendingMain && resumed && !mainStarted) {
            goMain();
        }

        resumed = true;
    }

    public final void initViews() {
        adContainer = findViewById(R.id.fl_ad_group);
        permissionView = findViewById(R.id.activity_splash_permission_view);
    }

    public final void initTimeoutTimer() {
        // The timer runs 7000 ms in 1000 ms ticks, but only onFinish acts. It is built here and
        // started only in loadAd.
        timeoutTimer = new CountDownTimer(7000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                DebugLog.log("111", "倒计时完成");
                Analytics.logEvent("open_ad_request_3S_failure");
                goMain();
            }
        };
    }

    public final void startAdFlow() {
        // With no network the ad is skipped and the main screen opens at once.
        if (NetworkUtil.isNetworkAvailable(AppConfig2.getContext())) {
            loadAd();
        } else {
            goMain();
        }
    }

    /**
     * This counter starts at 1, so the first message drops it to 0 and calls askPermissions. A
     * larger value would re-post the message every 100 ms until it reached 0.
     */
    public int triggerCount = 1;

    /**
     * Bound to the main looper, so askPermissions and its dialog run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    triggerCount--;

                    if (triggerCount <= 0) {
                        askPermissions();
                    } else {
                        Logger.INSTANCE.log(SplashActivity.this, "handleMessage triggerCount = " + triggerCount);
                        sendEmptyMessageDelayed(1, 100);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("CheckResult")
    public final void fetchVersionConfig() {
        // With no network nothing is fetched and the stored config is left unchanged.
        if (NetworkUtil.isNetworkAvailable(AppConfig2.getContext())) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
            String formatUrlV1 = "https://config.example/json/control/version_%s_%d.json";
            // The %s is filled with the channel from ChannelHelper and the %d with 102.
            String url = String.format(formatUrlV1, ChannelHelper.getChannel(this), 102);
            Request request = new Request.Builder()
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            OkHttpClient client = okHttpClient.newBuilder().build();
            // enqueue returns at once, and OkHttp calls back on its own thread. The splash flow
            // never waits for this result.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    DebugLog.log("getVersionConfig response = " + response);
                    try {
                        // The body is read and stored as a whole string whatever the HTTP status.
                        // A failure while reading it is logged and swallowed.
                        String json = response.body().string();
                        DebugLog.log("getVersionConfig json = " + json);
                        ConfigStore.getInstance().put("key_version_control", json); // 存到ConfigStore
                    } catch (Exception e) {
                        DebugLog.log("getVersionConfig error = " + e.getMessage());
                    }
                }
            });
        }
    }

    public final void applyTheme() {
        if (!AdConfig.isEnabled()) {
            setTheme(R.style.AppSplash);
        } else {
            // The stored value defaults to 0 and is cast to int. For example, pos 4 gives 4 % 3 =
            // 1, and 5 is stored for the next launch.
            Object value = PrefsStore.get(this, "s_p_l_a_e_c_a_g_e_d_f_e", 0);
            int pos = (int) value;
            setTheme(splashThemes[pos % splashThemes.length]);
            PrefsStore.put(this, "s_p_l_a_e_c_a_g_e_d_f_e", pos + 1);
        }
    }

    // ==================== 权限 ====================
    public final void askPermissions() {
        // On agree, consent is saved before the system permission request. On refuse, the activity
        // finishes without opening the main screen.
        String channel = ChannelUtil.getChannel();
        if (Arrays.asList(channelNames).contains(channel)) {
            Logger.INSTANCE.log(this, "权限 --------------> 展示权限 --------------------------->");
            PermissionDialog.show(this, new PermissionDialog.PermissionCallback() {
                @Override
                public void onAgree() {
                    PreferenceStore.putBoolean("user_agreement_agree_state", true);
                    Analytics.logEvent("pact_authority", Pair.create("pact_window_allow", "用户协议授予权限"));
                    ActivityCompat.requestPermissions(SplashActivity.this, MainActivity.storagePermissions, 0x255a);
                }

                @Override
                public void onRefuse() {
                    finish();
                }
            });
            // The absolute value keeps the logged launch time positive even if the clock order is
            // reversed.
            DebugLog.log(("启动耗时 ： ") + Math.abs(AppConfig2.startTime - System.currentTimeMillis()));
        } else {
            // This path stores no consent, so the next launch takes the consent path again unless
            // consent was saved earlier.
            ActivityCompat.requestPermissions(this, MainActivity.storagePermissions, 0x255a);
        }
    }

    /**
     * permissionAllowed follows the last result looked at. permissionRefused is never cleared
     * here, so it stays true for later results in the same activity.
     */
    public boolean permissionAllowed = false;
    public boolean permissionRefused;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0x255a) {
            // Results are checked in order, and each one logs an event. A denied location
            // permission is skipped with continue. Any other denial sets permissionAllowed false
            // and stops the loop. For example, results of granted phone and then denied storage
            // leave it false. An empty result array leaves both flags unchanged.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    switch (permissions[i]) {
                        case Manifest.permission.READ_PHONE_STATE:
                            Analytics.logEvent("pact_authority", Pair.create("device_window_refuse", "设备信息弹窗拒绝"));
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            Analytics.logEvent("pact_authority", Pair.create("position_window_refuse", "位置信息弹窗拒绝"));
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            Analytics.logEvent("pact_authority", Pair.create("storage_window_refuse", "存储权限弹窗拒绝"));
                            break;
                    }
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        continue;
                    }
                    permissionAllowed = false;
                    // When no rationale should be shown, a denial counts as permanent, so the user
                    // is sent to settings instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        permissionRefused = true;
                    }
                    break;
                } else {
                    switch (permissions[i]) {
                        case Manifest.permission.READ_PHONE_STATE:
                            Analytics.logEvent("pact_authority", Pair.create("device_window_allow", "设备信息弹窗允许"));
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            Analytics.logEvent("pact_authority", Pair.create("position_window_allow", "位置信息弹窗允许"));
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            Analytics.logEvent("pact_authority", Pair.create("storage_window_allow", "存储权限弹窗允许"));
                            break;
                    }
                    permissionAllowed = true;
                }
            }

            // Settings opens with request code 0x3e8, which onActivityResult matches to resume the
            // flow.
            if (permissionRefused) {
                PermissionHelper.goToSettings(this, 0x3e8);
                return;
            }

            // Whatever the result, the permission view is hidden and the ad flow starts.
            if (permissionAllowed) {
                permissionView.setVisibility(View.GONE);
                startAdFlow();
            } else {
                permissionView.setVisibility(View.GONE);
                startAdFlow();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings resumes the flow, whether or not every storage permission is
        // now held.
        if (requestCode == 0x3e8) {
            permissionView.setVisibility(View.GONE);
            startAdFlow();
        }
    }

    /**
     * The 100 ms delay lets the layout show before the handler's message calls askPermissions.
     */
    public final void showLoading() {
        permissionView.setVisibility(View.GONE);
        Logger.INSTANCE.log(this, "权限 --------------> 展示loading --------------------------->");
        handler.sendEmptyMessageDelayed(1, 100);
    }

    public final void loadAd() {
        // It returns early when ActivityUtil reports this activity invalid, so no timer starts and
        // no ad is requested.
        if (ActivityUtil.isActivityInvalid(this)) return;

        DebugLog.log("111", "请求广告");
        // If no ad shows within 7 s, onFinish calls goMain. Showing an ad cancels the timer and
        // sets it to null.
        if (timeoutTimer != null) {
            timeoutTimer.start();
        }
        Analytics.logEvent("open_ad_request");
        DebugLog.log("initApp_adConfig");
        Analytics.logEvent("ad_request", Pair.create("app_inside_ad_request", "冷启动开屏广告请求"));
        // IS_NEW_USER defaults to true and is set false on the first load. So only the first ad
        // load ever picks the new-user slot and the new-user config map; later launches use the
        // old-user ones.
        Boolean isNewUser = (Boolean) PrefsStore.get(this, "IS_NEW_USER", true);
        String placeID = isNewUser ? AdConfig.slots.newUser : AdConfig.slots.oldUser;
        if (isNewUser) {
            PrefsStore.put(this, "IS_NEW_USER", false);
        }
        String channelAndTid = ChannelHelper.getChannel(this);
        // A custom config is looked up by channel in the map for this user type. When none is
        // found, the SDK's own splash ad is loaded into adContainer.
        AdConfig2 adConfig = isNewUser
                ? AdConfigRegistry.newUserConfigs.get(channelAndTid)
                : AdConfigRegistry.oldUserConfigs.get(channelAndTid);
        if (adConfig != null) {
            DebugLog.log("应用开屏 冷启动 -------》开始请求自定义flow广告" + placeID + ",channelAndTid = " + channelAndTid);
            showCustomAd(adConfig, isNewUser);
        } else {
            DebugLog.log("应用开屏 冷启动 -------》开始请求广告" + placeID + ",channelAndTid = " + channelAndTid);
            ComponentHolder.setNoDisplayActivity(SplashActivity.this);
            SplashAd.loadAdMutSyn(adContainer, placeID, new SplashListener() {
                @Override
                public void onError(String s, String s1) {
                    DebugLog.log("应用开屏 冷启动 -------》开始请求错误 s = " + s + ",s1 = " + s1);

                    // Errors go straight to the main screen instead of waiting for the timer.
                    if (!mainStarted) {
                        goMain();
                    }

                }

                @Override
                public void onAdLoadedAndShow() {
                    DebugLog.log("应用开屏 冷启动 -------》开始请求onAdLoadedAndShow");
                    // With no container nothing is logged and the timer is left running, so the
                    // timeout still leads to the main screen.
                    if (adContainer == null) {
                        return;
                    }

                    Analytics.logEvent("ad_show", Pair.create("app_inside_ad_show", "冷启动开屏广告展示"));

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                }

                @Override
                public void onAdClicked() {
                    Log.e("小明", "广告点击");
                }


                @Override
                public void onAdDismiss() {
                    DebugLog.log("==splash== -------》onAdDismiss==" + mainStarted);
                    // Only the first dismiss opens the main screen; goMain returns at once once
                    // mainStarted is set.
                    if (!mainStarted) {
                        DebugLog.log("==splash== -------》SplashActivity onAdDismiss");
                        goMain();
                    } else if (!adDismissed) {
                        adDismissed = true;
                        goMain();
                    }
                }
            });
        }
    }


    /**
     * Both paths share splashListener, so custom ads end the splash the same way as SDK ads.
     */
    public final void showCustomAd(AdConfig2 adConfig, Boolean isNewUser) {
        if (isNewUser) {
            AdConfigRegistry.show(1, this, 1500, adConfig, adContainer, splashListener);
        } else {
            AdLoader.show(1, this, 1500, adConfig, adContainer, splashListener);
        }
    }

    /**
     * This behaves the same as the anonymous listener in loadAd: an error or dismiss opens the
     * main screen, and a show cancels the timeout.
     */
    public SplashListener splashListener = new SplashListener() {
        @Override
        public void onError(String s, String s1) {
            DebugLog.log("应用开屏 冷启动 -------》开始请求错误 s = " + s + ",s1 = " + s1);

            if (!mainStarted) {
                goMain();
            }

        }

        @Override
        public void onAdLoadedAndShow() {
            DebugLog.log("应用开屏 冷启动 -------》开始请求onAdLoadedAndShow");
            if (adContainer == null) {
                return;
            }
            Analytics.logEvent("ad_show", Pair.create("app_inside_ad_show", "冷启动开屏广告展示"));

            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
        }

        @Override
        public void onAdClicked() {
            DebugLog.log("应用开屏 冷启动  -------》广告点击");
        }

        @Override
        public void onAdDismiss() {
            DebugLog.log("应用开屏 冷启动  -------》onAdDismiss==" + mainStarted);
            // This has the same rule as the SDK listener's dismiss: only the first dismiss opens
            // the main screen.
            if (!mainStarted) {
                DebugLog.log("==splash== -------》SplashActivity onAdDismiss");
                goMain();
            } else if (!adDismissed) {
                adDismissed = true;
                goMain();
            }
        }
    };

    // ==================== 跳转 ====================
    public final void goMain() {
        // The timer, ad errors and dismisses can all call this method; only the first call gets
        // past this check, so MainActivity starts once.
        if (mainStarted) {
            return;
        }
        if (LaunchHelper.needsReset()) {
            LaunchHelper.reset();
        }

        Intent mainIntent = new Intent(this, MainActivity.class);
        // The extra marks that MainActivity was reached through the splash.
        mainIntent.putExtra("userEnter", true);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainIntent);
        DebugLog.log("==splash== -------》SplashActivity startActivity goMain");
        if (splashAd != null) {
            splashAd = null;
        }
        // mainStarted is set after startActivity and before finish, so callbacks that arrive later
        // find it set and return.
        mainStarted = true;
        adDismissed = false;
        finish();
    }
}
