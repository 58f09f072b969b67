/*
 * Runs the app's splash screen: it picks a theme, optionally fetches a remote JSON config, gets
 * storage permission (first through a consent dialog when the build key matches), then shows a
 * splash ad or goes straight to MainActivity. Control runs from onCreate either directly to
 * proceedToNextScreen or through scheduleAdCheck, the handler, requestStartupPermissions and
 * onRequestPermissionsResult, which then calls proceedToNextScreen. proceedToNextScreen shows an
 * ad when FirstLaunchChecker passes, and otherwise launches MainActivity at once. The ad path ends
 * in launchMainActivity from an ad callback or from the seven-second countdown timer. The
 * mainLaunched and adFinished flags are shared by the ad callbacks and launchMainActivity to
 * decide whether a later ad callback launches MainActivity again.
 */
package com.gd.nnclean.modules.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.gd.nnclean.MyApp;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.AppStrings;
import com.bridge.DeviceInfo;
import com.bridge.ConsentDialog;
import com.bridge.RepeatSplashAdManager;
import com.bridge.SpUtil;
import com.bridge.ConfigStore;
import com.ads.mediation.bridge.ActivityChecker;
import com.ads.mediation.bridge.VersionFormatter;
import com.ads.mediation.bridge.Logger3;
import com.ads.mediation.bridge.PrefsHelper;
import com.bridge.StartupTrace;
import com.bridge.LaunchGuard;
import com.ads.mediation.bridge.Analytics;
import com.ads.mediation.bridge.FirstLaunchChecker;
import com.ads.mediation.bridge.ActivityProvider;
import com.ads.mediation.bridge.SplashAdManager;
import com.bridge.RequestInterceptor;
import com.bridge.AdSource;
import com.ads.mediation.bridge.PermissionChecker2;
import com.ads.mediation.bridge.StringResolver;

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
     * Themes cycled by applyTheme only while AppStrings reports shop review; all three entries
     * here are the same style.
     */
    public static final int[] splashThemes = {
            R.style.AppSplash,
            R.style.AppSplash,
            R.style.AppSplash,
    };

    /**
     * Values compared with VersionFormatter.format() in requestStartupPermissions; a match routes
     * startup through the consent dialog before the storage permission request.
     */
    public static final String[] allowedKeys = {
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
    };

    public FrameLayout adContainer;
    public View permissionView;
    /**
     * Volatile because ad SDK callbacks and the countdown timer both read it to tell whether
     * MainActivity was already started; launchMainActivity sets it to true.
     */
    public volatile boolean mainLaunched = false;
    /**
     * Set when a storage permission is denied and no rationale should be shown, which Android
     * reports after a permanent denial; it makes the result handler open the settings screen.
     */
    public boolean permissionDenied;
    public boolean permissionGranted = false;
    /**
     * Cleared by launchMainActivity and set by a dismiss that arrives after MainActivity was
     * launched, so that dismiss launches it once more; onError launches only while both flags are
     * true.
     */
    public volatile boolean adFinished;
    public CountDownTimer countDownTimer;
    public SplashAd splashAd;
    /**
     * Static, so it outlives this instance; onResume sets it and onPause clears it.
     */
    public static boolean resumed = false;
    public static boolean pendingResume = false;
    /**
     * Count of handler messages before permissions are requested; with the starting value 1 and a
     * 100 ms delay, the first message drops it to 0 and the request happens about 100 ms after
     * scheduleAdCheck.
     */
    public int countdownTicks = 1;

    /**
     * Bound to the main looper so requestStartupPermissions and the permission dialogs run on the
     * UI thread; only messages with what == 1 are handled.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 1) return;
            // Predecrement: a start value of 3 would log the remaining count twice, at 2 and 1,
            // re-posting each time, and request permissions on the third message.
            if(--countdownTicks <= 0) {
                requestStartupPermissions();
            } else {
                StartupTrace.INSTANCE.record(
                        SplashActivity.this,
                        StringResolver.decode("") + countdownTicks
                );
                handler.sendEmptyMessageDelayed(1, 100);
            }
        }
    };


    /**
     * Listener handed to the cached-ad path in showSplashAd; loadAndShowAd builds an identical
     * inline listener for freshly loaded ads.
     */
    public final SplashListener adListener = new SplashListener() {
        @Override
        public void onAdClicked() {
            Logger3.log(StringResolver.decode(""));
        }

        @Override
        public void onAdDismiss() {
            Logger3.log(StringResolver.decode("") + mainLaunched);
            // First dismiss launches MainActivity; a dismiss after a launch reaches the else
            // branch only while adFinished is false and then launches once more.
            if (!mainLaunched) {
                Logger3.log(StringResolver.decode(""));
                launchMainActivity();
            } else if (!adFinished) {
                adFinished = true;
                launchMainActivity();
            }
        }

        @Override
        public void onAdLoadedAndShow() {
            Logger3.log(StringResolver.decode(""));
            // Without a container the ad is not counted and the timer keeps running, so the
            // seven-second fallback still opens MainActivity.
            if (adContainer == null) return;

            Analytics.logEvent(StringResolver.decode(""),
                    Pair.create(StringResolver.decode(""), StringResolver.decode("")));

            // Cancelling stops the seven-second fallback from ending the splash while the ad is on
            // screen; nulling it also keeps loadAndShowAd from starting it again.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        @Override
        public void onError(String code, String msg) {
            Logger3.log(StringResolver.decode("") + code + StringResolver.decode("") + msg);
            // An error before MainActivity is launched does nothing here; the countdown timer is
            // what moves the user on.
            if (mainLaunched && adFinished) {
                launchMainActivity();
            }
        }
    };

    public final void initViews() {
        adContainer = findViewById(R.id.fl_ad_group);
        permissionView = findViewById(R.id.activity_splash_permission_view);
    }

    /**
     * Must run before super.onCreate so setTheme applies before any view is inflated.
     */
    public final void applyTheme() {
        if (!AppStrings.isInShopReview()) {
            setTheme(R.style.AppSplash);
        } else {
            int mode = (int) SpUtil.get(
                    this,
                    StringResolver.decode(""),
                    0
            );
            // Round-robin choice: a stored counter of 4 picks index 4 % 3 = 1 and stores 5 for the
            // next launch.
            setTheme(splashThemes[mode % splashThemes.length]);
            SpUtil.put(
                    this,
                    StringResolver.decode(""),
                    ++mode
            );
        }
    }

    /**
     * Either shows the consent dialog, whose grant callback then requests storage permissions, or
     * requests them directly; both use request code 9562, which onRequestPermissionsResult checks.
     */
    public final void requestStartupPermissions() {
        String key = VersionFormatter.format();
        if (Arrays.asList(allowedKeys).contains(key)) {
            StartupTrace.INSTANCE.record(
                    this,
                    StringResolver.decode("")
            );

            ConsentDialog.show(this, new ConsentDialog.Callback() {
                // Guards initSdk so a repeated grant callback on this dialog initialises the SDK
                // only once, while the preference, event and permission request still repeat.
                public boolean called = false;

                @Override
                public void onPermissionGranted() {
                    if (!called) {
                        called = true;
                        ((MyApp) getApplication()).initSdk();
                    }

                    PrefsHelper.putBoolean(StringResolver.decode(""), true);
                    Analytics.logEvent(StringResolver.decode(""),
                            Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    ActivityCompat.requestPermissions(SplashActivity.this,
                            MainActivity.storagePermissions, 9562);
                }

                @Override
                public void onPermissionDenied() {
                    // Declining consent closes the splash without launching MainActivity.
                    finish();
                }
            });

            // Absolute difference, so the logged value is non-negative even if the stored
            // timestamp is later than now.
            long delta = Math.abs(ActivityProvider.timestamp - System.currentTimeMillis());
            Logger3.log(new Object[]{StringResolver.decode("") + delta});
        } else {
            ActivityCompat.requestPermissions(SplashActivity.this,
                    MainActivity.storagePermissions, 9562);
        }
    }

    /**
     * Starts the seven-second fallback, picks the first-launch or repeat ad slot, then shows a
     * cached ad source for this device or loads a new one.
     */
    public final void loadAndShowAd() {
        // Returns before the timer starts, so a blocked activity neither shows an ad nor launches
        // MainActivity from here.
        if (ActivityChecker.isBlocked(this)) return;
        Logger3.logTagged(StringResolver.decode(""), StringResolver.decode(""));
        // Null once an ad has been shown, because the ad callbacks cancel and clear the timer.
        if (countDownTimer != null) countDownTimer.start();
        Analytics.logSimpleEvent(StringResolver.decode(""));
        Logger3.log(StringResolver.decode(""));
        Analytics.logEvent(StringResolver.decode(""),
                Pair.create(StringResolver.decode(""), StringResolver.decode("")));

        // The flag defaults to true, so the very first call takes CODE_1 and flips it; every later
        // call uses CODE_5.
        final Boolean firstTime = (Boolean) SpUtil.get(
                this, StringResolver.decode(""), true
        );
        String slotId;
        if (firstTime) {
            slotId = AppStrings.Keys.CODE_1;
            SpUtil.put(
                    this,
                    StringResolver.decode(""),
                    false
            );
        } else {
            slotId = AppStrings.Keys.CODE_5;
        }

        String uuid = DeviceInfo.getUuid(this);
        AdSource adSource = null;
        // Cached sources are keyed by the device UUID, with separate caches for first and repeat
        // launches chosen by the same flag as the slot.
        if (firstTime) {
            adSource = SplashAdManager.firstLaunchCache.get(uuid);
        } else {
            adSource = SplashAdManager.repeatLaunchCache.get(uuid);
        }

        if (adSource != null) {
            Logger3.log(StringResolver.decode("") + slotId + StringResolver.decode("") + uuid);
            showSplashAd(adSource, firstTime);
            return;
        }

        Logger3.log(StringResolver.decode("") + slotId + StringResolver.decode("") + uuid);
        // Registers this activity with the ad component before the load; the cached path skips
        // this step.
        ComponentHolder.setNoDisplayActivity(this);

        // Inline listener with the same behaviour as adListener, so both paths share the launch
        // rules on dismiss and error.
        SplashAd.loadAdMutSyn(adContainer, slotId, new SplashListener() {
            @Override
            public void onAdClicked() {
                Log.e(StringResolver.decode(""), StringResolver.decode(""));
            }

            @Override
            public void onAdDismiss() {
                Logger3.log(StringResolver.decode("") + mainLaunched);
                if (!mainLaunched) {
                    Logger3.log(StringResolver.decode(""));
                    launchMainActivity();
                } else if (!adFinished) {
                    adFinished = true;
                    launchMainActivity();
                }
            }

            @Override
            public void onAdLoadedAndShow() {
                Logger3.log(StringResolver.decode(""));
                if (adContainer == null) return;

                Analytics.logEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }

            @Override
            public void onError(String code, String msg) {
                Logger3.log(StringResolver.decode("") + code + StringResolver.decode("") + msg);
                if (mainLaunched && adFinished) {
                    launchMainActivity();
                }
            }
        });
    }

    /**
     * Hides the permission view and queues the first handler message, which after 100 ms leads to
     * requestStartupPermissions.
     */
    public final void scheduleAdCheck() {
        permissionView.setVisibility(View.GONE);
        StartupTrace.INSTANCE.record(
                SplashActivity.this,
                StringResolver.decode("")
        );
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 is the one passed to openSettings; if permissions are still missing, the
        // splash stays where it is.
        if (requestCode == 1000 && PermissionChecker2.hasPermissions(this, MainActivity.storagePermissions)) {
            permissionView.setVisibility(View.GONE);
            proceedToNextScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        // A splash that is not the task root finishes at once instead of starting another launch
        // flow.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);
        StartupTrace.INSTANCE.record(
                this,
                StringResolver.decode("")
        );
        // Runs before the permission check; the request is asynchronous, so its result is not
        // waited for here.
        fetchRemoteConfig();
        initViews();
        createCountDownTimer();

        boolean firstOpen = PrefsHelper.getBoolean(StringResolver.decode(""), false);
        boolean permitted = PermissionChecker2.hasPermissions(this, MainActivity.storagePermissions);

        // Both the stored preference and the storage permissions must be present to skip the
        // permission step.
        if (permitted && firstOpen) {
            proceedToNextScreen();
        } else {
            Analytics.logEvent(StringResolver.decode(""),
                    Pair.create(StringResolver.decode(""), StringResolver.decode("")));
            scheduleAdCheck();
        }

        StartupTrace.INSTANCE.record(
                this,
                StringResolver.decode("")
        );
    }

    @Override
    public void onDestroy() {
        Logger3.log(StringResolver.decode(""));
        StartupTrace.INSTANCE.record(
                this,
                StringResolver.decode("")
        );
        // Stops the fallback so it cannot launch MainActivity after this activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger3.log(new Object[]{StringResolver.decode("")});
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 9562 matches the code used in requestStartupPermissions; other codes are ignored.
        if (requestCode == 9562) {
            for (int i = 0; i < grantResults.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED, so any other result counts as granted.
                if (grantResults[i] != -1) {
                    String permission = permissions[i];
                    if (permission.equals(StringResolver.decode(""))) {
                        Analytics.logEvent(StringResolver.decode(""),
                                Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    } else if (permission.equals(StringResolver.decode(""))) {
                        Analytics.logEvent(StringResolver.decode(""),
                                Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    } else if (permission.equals(StringResolver.decode(""))) {
                        Analytics.logEvent(StringResolver.decode(""),
                                Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    }

                    permissionGranted = true;
                } else {
                    String permission = permissions[i];
                    if (permission.equals(StringResolver.decode(""))) {
                        Analytics.logEvent(StringResolver.decode(""),
                                Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    } else if (permission.equals(StringResolver.decode(""))) {
                        Analytics.logEvent(StringResolver.decode(""),
                                Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    } else if (permission.equals(StringResolver.decode(""))) {
                        Analytics.logEvent(StringResolver.decode(""),
                                Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    }

                    // A denial of one particular permission is logged but skipped; any other
                    // denial clears permissionGranted and ends the loop, so later results are not
                    // examined.
                    if (!permissions[i].equals(StringResolver.decode(""))) {
                        permissionGranted = false;
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            permissionDenied = true;
                        }
                        break;
                    }
                }
            }

            // Settings are opened with code 1000, which onActivityResult handles, but the flow
            // below still continues at once.
            if (permissionDenied) {
                PermissionChecker2.openSettings(this, 1000);
            }

            // Both outcomes hide the permission view and call proceedToNextScreen.
            if (permissionGranted) {
                permissionView.setVisibility(View.GONE);
                proceedToNextScreen();
            } else {
                permissionView.setVisibility(View.GONE);
                proceedToNextScreen();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger3.log(new Object[]{StringResolver.decode("")});
        // Launches only when pendingResume is set, resumed is still true from an earlier onResume
        // with no onPause between, and MainActivity has not been started.
        if (pendingResume && resumed && !mainLaunched) {
            launchMainActivity();
        }
        resumed = true;
    }

    /**
     * Seven-second fallback with unused ticks; onFinish launches MainActivity. It is built in
     * onCreate but started only in loadAndShowAd.
     */
    public final void createCountDownTimer() {
        countDownTimer = new CountDownTimer(7000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Logger3.logTagged(StringResolver.decode(""), StringResolver.decode(""));
                Analytics.logSimpleEvent(StringResolver.decode(""));
                launchMainActivity();
            }
        };
    }

    /**
     * FirstLaunchChecker gates the ad; when it fails, MainActivity opens with no ad and no timer.
     */
    public final void proceedToNextScreen() {
        if (FirstLaunchChecker.check(ActivityProvider.get())) {
            loadAndShowAd();
        } else {
            launchMainActivity();
        }
    }

    @SuppressLint("CheckResult")
    public final void fetchRemoteConfig() {
        // Same gate as proceedToNextScreen, so the config is requested only on the path that can
        // show an ad.
        if (FirstLaunchChecker.check(ActivityProvider.get())) {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInterceptor())
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();

            // Endpoint built from a format string filled with the device UUID and the number 103.
            String endpoint = String.format(
                    StringResolver.decode(""),
                    DeviceInfo.getUuid(this),
                    Integer.valueOf(103)
            );

            Request req = new Request.Builder()
                    .url(endpoint)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();

            // enqueue runs the call on OkHttp's background threads, so the callbacks must not
            // touch views; a failure is ignored.
            httpClient.newBuilder().build()
                    .newCall(req)
                    .enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Logger3.log(new Object[]{StringResolver.decode("") + response});
                            try {
                                // Reads the whole body into a string; any exception is logged and
                                // nothing is stored.
                                String json = response.body().string();
                                Logger3.log(new Object[]{StringResolver.decode("") + json});
                                ConfigStore.getInstance().put(StringResolver.decode(""), json);
                            } catch (Exception e) {
                                Logger3.log(new Object[]{StringResolver.decode("") + e.getMessage()});
                            }
                        }
                    });
        }
    }

    public final void launchMainActivity() {
        if (LaunchGuard.isActive()) {
            LaunchGuard.release();
        }

        Intent main = new Intent(this, MainActivity.class);
        main.putExtra(StringResolver.decode(""), true);
        // FLAG_ACTIVITY_NEW_TASK is added to the intent before it starts, with a boolean extra set
        // to true.
        startActivity(main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Logger3.log(StringResolver.decode(""));

        if (splashAd != null) {
            splashAd = null;
        }

        // Set before finish so ad callbacks that arrive later see that MainActivity was already
        // launched.
        mainLaunched = true;
        adFinished = false;
        finish();
    }

    /**
     * Chooses the first-launch or repeat manager by the same flag that picked the cache, passing
     * the shared adListener.
     */
    public final void showSplashAd(AdSource adSource, Boolean firstTime) {
        if (firstTime) {
            SplashAdManager.show(1, this, 1500L, adSource, adContainer, adListener);
        } else {
            RepeatSplashAdManager.show(1, this, 1500L, adSource, adContainer, adListener);
        }
    }
}
