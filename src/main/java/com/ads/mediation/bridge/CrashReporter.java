package com.ads.mediation.bridge;

import android.content.Context;
import android.util.Log;

/**
 * Base of the crash reporters: adds the device values to a record and keeps it in LogStore.
 * start installs the reporting of uncaught exceptions and the ANR watchdog; records stay in the
 * app's own files and logcat.
 */
public abstract class CrashReporter {

    public static volatile boolean started = false;

    public final Context context;
    public final DeviceInfoCollector deviceInfo;
    public final LogStore logStore;

    public CrashReporter(Context context, DeviceInfoCollector deviceInfo, LogStore logStore) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.logStore = logStore;
    }

    public static synchronized void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        CrashContextAssembly.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    report(CrashType.JAVA, CrashRecord.of(CrashType.JAVA, thread, throwable));
                } catch (Throwable t) {
                    Log.w(LogStore.TAG, t);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        CrashReporter anr = CrashContextAssembly.getInstance().getReporter(CrashType.ANR);
        if (anr instanceof AnrListener) {
            new AnrWatchdog((AnrListener) anr);
        }
    }

    public static void report(CrashType type, CrashRecord record) {
        CrashContextAssembly assembly = CrashContextAssembly.getInstance();
        CrashRecord filled = assembly.fillRecord(type, record);
        assembly.logStore.save(filled);
    }

    /** Adds this reporter's values to the record and returns it. */
    public CrashRecord fill(CrashRecord record) {
        record.putAll(deviceInfo.collect());
        return record;
    }
}
