/*
 * Holds the context together with one shared DeviceInfoCollector and LogStore, and hands out a
 * CrashReporter per crash type, built on first request and then cached. init must run before
 * getInstance, which otherwise throws IllegalArgumentException. fillRecord passes a CrashRecord
 * through the reporter for its type.
 */
package com.ads.mediation.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class CrashContextAssembly {
    @SuppressLint("StaticFieldLeak")
    public static volatile CrashContextAssembly instance = null;

    public Context context;
    public DeviceInfoCollector deviceInfo;
    public LogStore logStore;
    public Map<CrashType, CrashReporter> reporters = new HashMap<>();

    public static void init(Context context) {
        // A second init call is ignored, so the context from the first call is kept.
        if (instance == null) {
            instance = new CrashContextAssembly(context);
        }
    }

    public CrashContextAssembly(@NonNull Context context) {
        this.context = context;
        deviceInfo = new DeviceInfoCollector(this.context);
        logStore = new LogStore(this.context);
    }

    @Nullable
    public final CrashReporter getReporter(CrashType crashType) {
        CrashReporter reporter = reporters.get(crashType);
        if (reporter != null) {
            return reporter;
        }
        // Only JAVA, ANR and CUSTOM_JAVA get a reporter. Any other type leaves reporter null,
        // nothing is cached, and every call for that type returns null.
        switch (crashType) {
            case JAVA:
                reporter = new JavaCrashReporter(context, deviceInfo, logStore);
                break;
            case ANR:
                reporter = new AnrCrashReporter(context, deviceInfo, logStore);
                break;
            case CUSTOM_JAVA:
                reporter = new CustomJavaCrashReporter(context, deviceInfo, logStore);
                break;
        }
        if (reporter != null) {
            reporters.put(crashType, reporter);
        }
        return reporter;
    }

    public static CrashContextAssembly getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }
        return instance;
    }

    public CrashRecord fillRecord(CrashType crashType, CrashRecord record) {
        // This guard matters because getReporter would throw a NullPointerException when switching
        // on a null enum. A null type, or a type with no reporter, returns the record unchanged.
        if (crashType == null) {
            return record;
        }
        CrashReporter reporter = getReporter(crashType);
        if (reporter != null) {
            return reporter.fill(record);
        }
        return record;
    }
}
