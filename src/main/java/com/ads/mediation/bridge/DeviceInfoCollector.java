/*
 * Builds a fresh ordered map on each collect call: device brand, model and system version, package
 * name, package version when the package manager answers, and current heap figures.
 * CrashReporter.fill adds this map to every record, so these keys appear in the saved text in this
 * order.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Device and app values that go into each crash record.
 */
public class DeviceInfoCollector {

    public final Context context;

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    public Map<String, String> collect() {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        info.put("release", Build.VERSION.RELEASE);
        info.put("package", context.getPackageName());
        // If the package lookup throws, both version keys are left out and the rest of the map is
        // still returned.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("version_name", pi.versionName);
            info.put("version_code", String.valueOf(pi.versionCode));
        } catch (Exception e) {
            // package info stays out of the record
        }
        // Heap figures are in bytes and read at collect time, so they describe the moment of the
        // report.
        Runtime runtime = Runtime.getRuntime();
        info.put("free_memory", String.valueOf(runtime.freeMemory()));
        info.put("max_memory", String.valueOf(runtime.maxMemory()));
        return info;
    }
}
