/*
 * Reporter for exceptions reaching the default handler. fill adds the device values through the
 * base class, then marks the record uncaught=true.
 */
package com.ads.mediation.bridge;

import android.content.Context;

/**
 * Reporter of uncaught Java exceptions.
 */
public class JavaCrashReporter extends CrashReporter {

    public JavaCrashReporter(Context context, DeviceInfoCollector deviceInfo, LogStore logStore) {
        super(context, deviceInfo, logStore);
    }

    @Override
    public CrashRecord fill(CrashRecord record) {
        super.fill(record);
        record.put("uncaught", "true");
        return record;
    }
}
