/*
 * An Application class that sets up process-wide state and runs a one-time startup sequence.
 * Static fields hold the application context, the instance and a BatteryInfo kept current by a
 * receiver for ACTION_BATTERY_CHANGED; the static getters build fresh model objects from
 * appContext, so they rely on onCreate having run. onCreate fills that state, registers the
 * receiver and calls startup only when a stored preference flag is true. startup guards itself
 * with the started flag, mixes direct calls with tasks handed to TaskExecutor, and stops before
 * the later initializers when the current process is not the main package process.
 */
package com.gd.nnclean;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.text.sdk.BatteryInfo;
import android.text.sdk.CleanModel;
import android.text.sdk.CountProvider;
import android.text.sdk.JunkScanResult;
import android.text.sdk.UsageInfo;
import android.text.sdk.UsageTimeInfo;

import com.belvino.cleaner.junkclean.LeritasService;
import com.ads.mediation.bridge.ActivityProvider;
import com.ads.mediation.bridge.AdManager;
import com.ads.mediation.bridge.AppBootstrap;
import com.bridge.AppDelegate;
import com.ads.mediation.bridge.AppInfo;
import com.ads.mediation.bridge.AppLogger;
import com.ads.mediation.bridge.ConfigManager;
import com.bridge.ContextHelper;
import com.ads.mediation.bridge.CrashReporter;
import com.bridge.DelegateLoader;
import android.text.sdk.EventBusManager;
import com.ads.mediation.bridge.FileDeleter;
import com.bridge.LibraryInitializer;
import com.bridge.LifecycleHook;
import com.ads.mediation.bridge.PrefsHelper;
import com.ads.mediation.bridge.ProcessNameHolder;
import com.bridge.StatsCollector;
import com.ads.mediation.bridge.StringDecoder;
import android.text.sdk.TaskExecutor;
import com.bridge.Warmup;

public class MyApp extends ActivityProvider {

    public static String processName ;
    public static Context appContext;
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean started = false; // 防止重复初始化
    public static boolean appFlag;
    public static long startTime = 0;
    public static boolean initialized = true;
    public static String buildId = null;
    public static MyApp instance;
    public static boolean resumeCheckEnabled;
    public static boolean isInApp;
    public static boolean resultPending;
    public static boolean isNotiShowing;
    public static boolean showSplashOnReturn;
    /**
     * Null until onCreate creates it; getInstance and getBatteryInfo both return this same object.
     */
    private static BatteryInfo batteryInfo;

    /** The battery state, kept up to date from ACTION_BATTERY_CHANGED. */
    public static BatteryInfo getInstance() {
        return batteryInfo;
    }

    public static BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public static CleanModel getCleanModel() {
        // Each call builds a new CleanModel; before onCreate, appContext is still null and is
        // passed as null.
        return new CleanModel(appContext);
    }

    public static UsageInfo getUsageInfo() {
        return new UsageInfo(appContext);
    }

    public static UsageTimeInfo getUsageTimeInfo() {
        return new UsageTimeInfo(appContext);
    }

    public static JunkScanResult getJunkScanResult() {
        return new JunkScanResult(appContext);
    }

    public static CountProvider getCountProvider() {
        return new CountProvider();
    }
    public static volatile AppDelegate delegate; //协助代理人
    public static void setDelegate(AppDelegate appDelegate) {
        MyApp.delegate = appDelegate;
    }

    public static AppDelegate getDelegate() {
        // Returns what DelegateLoader.load yields; the delegate field set by setDelegate is not
        // read here.
        return DelegateLoader.load();
    }

    static {
        // Runs when the class loads, before attachBaseContext, so startTime marks class loading
        // rather than onCreate.
        startTime = System.currentTimeMillis();
        buildId =  AppInfo.getBuildId();
    }

    @Override
    public void attachBaseContext(Context ctx) {
        super.attachBaseContext(ctx);
        // MultiDex has to be installed here, before code touches classes held in secondary dex
        // files.
        MultiDex.install(this);
        ContextHelper.attach(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        instance = this;
        // batteryInfo must exist before the receiver is registered, because this sticky broadcast
        // delivers the current battery state to onReceive right away.
        batteryInfo = new BatteryInfo(this);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                batteryInfo.update(intent);
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        Warmup.run();

        String KEY = StringDecoder.decode("");
        // An absent preference defaults to false, so startup is skipped until the flag is stored
        // as true.
        if (PrefsHelper.getBoolean(KEY, false)) {
            startup();
        }

        // This runs whether or not startup ran; startup also queues the overload that takes this
        // application.
        LifecycleHook.start();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // unregister event bus
        if(EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().unregister(this);
        }
    }

    public void startup() {
        // started is an instance field that is never reset, so only the first call on this
        // Application does any work.
        if (started) return;
        started = true;

        AdManager.instance.load(this, StringDecoder.decode(""));
        // This task and the later queued ones run on TaskExecutor, so their order relative to the
        // direct calls that follow is not fixed.
        postTask(() -> {
            AdManager.instance.report(this, StringDecoder.decode(""));
            LibraryInitializer.preInit(this);
            LibraryInitializer.init(this);
            AdManager.instance.report(this, StringDecoder.decode(""));
        });
        AdManager.instance.report(this, StringDecoder.decode(""));
        postTask(() -> { FileDeleter.delete(appContext, StringDecoder.decode("")); LifecycleHook.start(this); });
        ConfigManager.Companion.getInstance()
                .loadConfigAsync(this);
        AdManager.instance.report(this, StringDecoder.decode(""));
        ProcessNameHolder provider = ProcessNameHolder.Companion;
        // An empty or null name counts as the main process; only a non-empty name that differs
        // from the package name logs and returns early, skipping everything from DelegateLoader
        // onward.
        String procName = provider.resolveProcessName(this);
        // 非主进程不继续初始化
        if (!TextUtils.isEmpty(procName) && !getPackageName().equals(procName)) {
            AppLogger.INSTANCE.logKeyValue(StringDecoder.decode(""), 
                StringDecoder.decode("")+
                 procName+StringDecoder.decode(""));
            return;
        }
        // DelegateLoader.init runs twice in this sequence, here and again near the end through the
        // Application-typed call.
        DelegateLoader.preload(this);
        DelegateLoader.init(this);
        AdManager.instance.report(this, StringDecoder.decode(""));
        AdManager.instance.report(this, StringDecoder.decode(""));
        StatsCollector.start(this);
        AdManager.instance.report(this, StringDecoder.decode(""));
        AdManager.instance.report(this, StringDecoder.decode(""));
        AppBootstrap.initialize(this);
        AdManager.instance.report(this, StringDecoder.decode(""));
        AdManager.instance.report(this, StringDecoder.decode(""));
        CrashReporter.start(this);
        AdManager.instance.report(this, StringDecoder.decode(""));
        AdManager.instance.report(this, StringDecoder.decode(""));
        // This task is queued before initController runs on the calling thread, but which of the
        // two runs first is not guaranteed.
        postTask(() -> LeritasService.startAction(null));
        LeritasService.initController(appContext);
        AdManager.instance.report(this, StringDecoder.decode(""));
        AdManager.instance.report(this, StringDecoder.decode(""));
        DelegateLoader.init((Application) this);
        AdManager.instance.report(this, StringDecoder.decode(""));
        AdManager.instance.report(this, StringDecoder.decode(""));
        AdManager.instance.report(this, StringDecoder.decode(""));
    }

    public final void postTask(Runnable runnable) {
        // Every queued task in startup goes through this one executor.
        TaskExecutor.getInstance().execute(runnable);
    }

}
