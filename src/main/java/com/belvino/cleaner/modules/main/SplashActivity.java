/*
 * Runs the app's launch screen: if a stored agreement flag is already true it goes straight to
 * showSplashOrMain, otherwise it waits one handler tick and then asks for storage permissions,
 * showing a consent dialog first when the device vendor is in blockedVendors. Once the permission
 * result arrives, or the user comes back from system settings, showSplashOrMain loads a splash ad
 * into adContainer when a network is available and opens MainActivity when none is. A seven-second
 * CountDownTimer, started with the ad load and cancelled once an ad shows, and the ad listener's
 * error and dismiss callbacks each lead to goToMain. The launched flag makes sure only the first
 * of these starts MainActivity.
 */
package com.belvino.cleaner.modules.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.sdk.LaunchFlag;
import android.text.sdk.EventLogger;
import android.text.sdk.ConsentDialog;
import android.text.sdk.LogPrinter;
import android.text.sdk.TraceRecorder;
import android.text.sdk.StringHelper;
import android.text.sdk.NetworkUtil;
import android.text.sdk.PermissionUtil;
import android.text.sdk.AppContext;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.ThemeConfig;
import android.text.sdk.DeviceInfo;
import android.text.sdk.ActivityStateChecker;
import android.text.sdk.PrefsUtil;
import android.text.sdk.DebugLogger;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.gd.nnclean.MyApp;
import com.belvino.niuniu.clean.R;

import java.util.Arrays;

import mobi.android.SplashAd;
import mobi.android.base.SplashListener;

public class SplashActivity extends AppCompatActivity 
    {
    /**
     * Read only in onResume in this class; when it is true, a resume that follows an earlier
     * foreground period before any launch sends the user on to MainActivity.
     */
    public static boolean canSkipToMain = false;
    /**
     * applyRotatingTheme picks an entry with a stored counter taken modulo the length, so with
     * three entries the counts 0, 1, 2 and 3 map to indexes 0, 1, 2 and 0. requestPermissions
     * checks blockedVendors for an exact match with DeviceInfo.getVendor() through
     * Arrays.asList().contains.
     */
    public static final int[] splashThemes =
        {R.style.AppSplash, R.style.AppSplash, R.style.AppSplash};   public static final String[] blockedVendors =
        {StringHelper.decode(""), StringHelper.decode(""),
            StringHelper.decode(""),
            StringHelper.decode(""), StringHelper.decode(""),
            StringHelper.decode(""), StringHelper.decode(""),
            StringHelper.decode(""), StringHelper.decode(""),
            StringHelper.decode("")};

    /**
     * MSG_CHECK_PERMISSION is the only message code refreshhandler acts on, and MSG_CHECK_INTERAVL
     * is the delay in milliseconds between its ticks.
     */
    private static final int MSG_CHECK_PERMISSION=1;  private static final int MSG_CHECK_INTERAVL=100;
    /**
     * This request code links ActivityCompat.requestPermissions to onRequestPermissionsResult,
     * which ignores results that carry any other code.
     */
    private static final int RC_STORAGE_DENIED=9562;
    /**
     * onPause clears it and onResume sets it only after its skip check, so that check sees the
     * value from before the current resume.
     */
    public static boolean isForeground = false;
    public SplashAd splashAd; public SplashListener splashListener; public View permissionView;
    /**
     * Handler ticks left before requestPermissions runs. Starting at 1, the first tick decrements
     * it to 0, so permissions are requested about 100 ms after waitThenProceed.
     */
    public FrameLayout adContainer; public int countDown=1;
    /**
     * shouldJumpToSettings is set when a denied permission no longer shows a rationale, and it
     * routes the user to system settings instead of moving on.
     */
    public volatile boolean adFinished; public boolean shouldJumpToSettings;
    public boolean permissionGranted = false;
    /**
     * goToMain sets it, and goToMain, onError and onResume check it first, so MainActivity is
     * started at most once.
     */
    public volatile boolean launched = false;
    public CountDownTimer countDownTimer;

    /**
     * Each tick decrements countDown. At zero it calls requestPermissions; otherwise it records a
     * trace with the remaining count and posts itself again after MSG_CHECK_INTERAVL.
     */
    public final Handler refreshhandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_PERMISSION) {
                countDown--;
                if (countDown <= 0) 
                {requestPermissions();}
                else
                {TraceRecorder.INSTANCE.trace(SplashActivity.this, StringHelper.decode("")+countDown);
                    sendEmptyMessageDelayed(MSG_CHECK_PERMISSION, MSG_CHECK_INTERAVL);
                }
            }
        }
    };

    public SplashActivity() {
        // The listener is built in the constructor so it already exists when loadSplashAd hands it
        // to SplashAd.loadAdMutSyn.
        splashListener = new SplashListener() {
            @Override
            public void onAdLoadedAndShow() {//广告加载成功
                DebugLogger.log(StringHelper.decode(""));
                // When the views are not bound it returns before the timer is cancelled, so the
                // seven-second timeout still applies.
                if (adContainer == null) {
                    return;
                }
                EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("")));
                // Once an ad is on screen, cancelling the timeout keeps onFinish from taking the
                // user off the ad; onAdDismiss then moves on instead.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }

            @Override
            public void onError(String code, String message) {//错误回调
                DebugLogger.log(StringHelper.decode("") + code + StringHelper.decode("") + message);
                if (launched) return;
                goToMain();
            }

            @Override
            public void onAdClicked() {//广告被点击
                DebugLogger.log(StringHelper.decode(""));
            }

            @Override
            public void onAdDismiss() {//广告被关闭
                DebugLogger.log(StringHelper.decode("") + launched);
                // Before launch, a dismiss opens MainActivity. After launch the adFinished branch
                // calls goToMain, which returns at once because launched is already true.
                if (!launched) {
                    DebugLogger.log(StringHelper.decode(""));
                    goToMain();
                } else {
                    if (!adFinished) {
                        adFinished = true;
                        goToMain();
                    }
                }
            }
        };
    }

    /**
     * For a listed vendor, the dialog's confirm calls startup only on the first confirm, stores
     * the agreement flag read in onCreate and then requests permissions, while cancel finishes the
     * activity. Other vendors get the request straight away. Either way the outcome reaches
     * onRequestPermissionsResult.
     */
    public final void requestPermissions()
    {
        String vendor = DeviceInfo.getVendor();
        if (Arrays.asList(blockedVendors).contains(vendor)) 
        {TraceRecorder.INSTANCE.trace(this,StringHelper.decode(""));
            ConsentDialog.show(SplashActivity.this, new ConsentDialog.Callback() {
                public boolean mStorageRequested=false;
                @Override
                public void onConfirm() {
                    if (!mStorageRequested) {mStorageRequested = true;
                        ((MyApp)getApplication()).startup();
                    }
                    CleanRecordUtil.setBoolean (StringHelper.decode(""),true);
                    EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),StringHelper.decode("") ));
                    ActivityCompat.requestPermissions(SplashActivity.this, MainActivity.storagePermissions,RC_STORAGE_DENIED);
                }
                @Override
                public void onCancel() {SplashActivity.this.finish();}
            });long time = Math.abs(AppContext.startTime - System.currentTimeMillis());
            DebugLogger.logValues(new Object[]{StringHelper.decode("")+time});
        } else 
            {ActivityCompat.requestPermissions(this, MainActivity.storagePermissions, RC_STORAGE_DENIED);}
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it takes effect for this activity's
        // window.
        applyRotatingTheme();
        super.onCreate(savedInstanceState);
        // The splash runs only as the root of its task; otherwise it finishes before any layout,
        // timer or ad work.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        TraceRecorder.INSTANCE.trace(this,StringHelper.decode(""));
        bindViews();
        createCountDownTimer();
        // onConfirm in the consent dialog writes this flag as true. Once it is set, later launches
        // skip the permission step.
        boolean isAgree = CleanRecordUtil.getBoolean(StringHelper.decode(""), false);
        LogPrinter.logDebug(new Object[]{StringHelper.decode("")+isAgree});
        if(isAgree)
        {showSplashOrMain();
        }else
            {EventLogger.logEvent(StringHelper.decode(""),Pair.create(StringHelper.decode(""),StringHelper.decode("") ));
            waitThenProceed();}
        TraceRecorder.INSTANCE.trace(this,StringHelper.decode(""));
    }
    public final void showSplashOrMain() {
        boolean connected = NetworkUtil.isNetworkAvailable(AppContext.get());
        if (connected) {loadSplashAd();} else {goToMain();}
    }
    public final void loadSplashAd() {
        //页面不可用时直接返回
        boolean invalid = ActivityStateChecker.isInvalid(this);
        if (invalid) {return;}
        DebugLogger.logWithTag(StringHelper.decode(""), StringHelper.decode(""));
        // The timer is started only here, so the timeout covers only the ad path and not the
        // offline path.
        if (countDownTimer != null) {countDownTimer.start();}
        EventLogger.logScreen(StringHelper.decode(""));
        DebugLogger.log(StringHelper.decode(""));
        EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""),StringHelper.decode("") ));
        Boolean aBoolean = (Boolean) PrefsUtil.get(SplashActivity.this, StringHelper.decode(""), true);
        SplashAd.loadAdMutSyn(adContainer, StringHelper.decode(""), splashListener);
    }
    /**
     * The extra and FLAG_ACTIVITY_NEW_TASK go to MainActivity. launched is set after
     * startActivity, and finish then closes the splash.
     */
    public final void goToMain() {
        if (launched) return;
        if (LaunchFlag.isFlagSet()) {LaunchFlag.clearFlag();}
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(StringHelper.decode(""), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        DebugLogger.log(StringHelper.decode(""));
        if (splashAd != null) 
        {splashAd = null;
        }
        launched = true;
        adFinished = false;
        finish();
    }
    public final void bindViews() {
        adContainer = (FrameLayout) findViewById(R.id.fl_ad_group);
        permissionView = findViewById(R.id.activity_splash_permission_view);
    }
    /**
     * The counter is read, used and then stored as index + 1, so a stored 4 picks splashThemes[1]
     * and saves 5. When rotation is off, the counter is left unchanged.
     */
    public final void applyRotatingTheme() {
        boolean rotatingThemeEnabled = ThemeConfig.isRotatingThemeEnabled();
        if(!rotatingThemeEnabled){setTheme(R.style.AppSplash);return;}
        int index = (int)  PrefsUtil.get(this,StringHelper.decode(""), 0);
        int theme = splashThemes[index % splashThemes.length];
        setTheme(theme);
        PrefsUtil.put(this, StringHelper.decode(""), index+1);
    }
    public final void waitThenProceed() {
        permissionView.setVisibility(View.GONE);
        TraceRecorder.INSTANCE.trace(this,StringHelper.decode(""));
        refreshhandler.sendEmptyMessageDelayed(MSG_CHECK_PERMISSION, MSG_CHECK_INTERAVL);
    }
    public final void createCountDownTimer() {
        // The timer runs 7 s in 1 s ticks, and onTick does nothing. onFinish opens MainActivity
        // unless the timer was cancelled first, either when an ad shows or in onDestroy.
        countDownTimer = new CountDownTimer(7000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                DebugLogger.logWithTag(StringHelper.decode(""), StringHelper.decode(""));
                EventLogger.logScreen(StringHelper.decode(""));
                goToMain();
            }
        };
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each recognized permission logs an event. A granted entry sets permissionGranted to
        // true. The first denied entry that is not the excluded permission resets it to false and
        // stops the loop. For example, grants [0, -1] leave it false.
        if (requestCode == RC_STORAGE_DENIED) {
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                // -1 is the value of PackageManager.PERMISSION_DENIED.
                if (grantResults[i] == -1) {//未允许权限
                    if (permission.equals(StringHelper.decode(""))) {
                        EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("") ));
                    } else if (permission.equals(StringHelper.decode(""))) {
                        EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("") ));
                    } else if (permission.equals(StringHelper.decode(""))) {
                        EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("") ));
                    }
                    if (!permissions[i].equals(StringHelper.decode(""))) {
                        permissionGranted = false;
                        // shouldShowRequestPermissionRationale returning false after a denial is
                        // what leads to the settings path below.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            shouldJumpToSettings = true;
                        }
                        break;
                    }
                } else {//允许权限
                    if (permission.equals(StringHelper.decode(""))) {
                        EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("") ));
                    } else if (permission.equals(StringHelper.decode(""))) {
                        EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("") ));
                    } else if (permission.equals(StringHelper.decode(""))) {
                        EventLogger.logEvent(StringHelper.decode(""), Pair.create(StringHelper.decode(""), StringHelper.decode("") ));
                    }
                    permissionGranted = true;
                }
            }
            if (shouldJumpToSettings) {//是否跳转至设置界面
                // Request code 1000 is the one onActivityResult checks for on return.
                PermissionUtil.openSettings(SplashActivity.this, 1000);
                return;
            }
            // Both outcomes continue the same way, so the flag only chooses which branch runs.
            if (permissionGranted) 
            {//权限通过
                permissionView.setVisibility(View.GONE);
                showSplashOrMain();
            } else {
                permissionView.setVisibility(View.GONE);
                showSplashOrMain();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After settings returns, the flow moves on whether or not the permissions were granted
        // there.
        if (requestCode == 1000) {//系统权限返回
            permissionView.setVisibility(View.GONE);
            showSplashOrMain();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        DebugLogger.logValues(new Object[]{StringHelper.decode("")});
        isForeground = false;
    }
    @Override
    public void onResume() {
        super.onResume();
        DebugLogger.logValues(new Object[]{StringHelper.decode("")});
        // The check reads isForeground before this call sets it, so it acts only on a resume that
        // follows an earlier pause.
        if (canSkipToMain&&isForeground&&!launched) {
            goToMain();
        }
        isForeground = true;
    }
    @Override
    public void onDestroy() {
        DebugLogger.log(StringHelper.decode(""));
        TraceRecorder.INSTANCE.trace(this,StringHelper.decode(""));
        // Cancelling the timer keeps onFinish from calling goToMain on an activity that is already
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
        super.onDestroy();
    }
}
