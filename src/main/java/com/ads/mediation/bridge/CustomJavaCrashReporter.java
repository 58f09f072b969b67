package com.ads.mediation.bridge;

import android.content.Context;

/**
 * Reporter of exceptions that the app caught and reports itself.
 */
public class CustomJavaCrashReporter extends CrashReporter {

    public CustomJavaCrashReporter(Context context, DeviceInfoCollector deviceInfo, LogStore logStore) {
        super(context, deviceInfo, logStore);
    }

    @Override
    public CrashRecord fill(CrashRecord record) {
        super.fill(record);
        record.put("uncaught", "false");
        return record;
    }
}
