package com.ads.mediation.bridge;

import android.content.Context;

import java.io.File;

/**
 * Reporter of ANRs: AnrWatchdog tells it when the system's ANR traces can be read, and it records
 * the traces file's path and time.
 */
public class AnrCrashReporter extends CrashReporter implements AnrListener {

    public AnrCrashReporter(Context context, DeviceInfoCollector deviceInfo, LogStore logStore) {
        super(context, deviceInfo, logStore);
    }

    @Override
    public boolean onAnrDetected(int level, String anrInfo, int code) {
        if (anrInfo == null) {
            return false;
        }
        CrashRecord record = new CrashRecord(CrashType.ANR);
        record.put("level", String.valueOf(level));
        record.put("traces", anrInfo);
        record.put("code", String.valueOf(code));
        report(CrashType.ANR, record);
        return true;
    }

    @Override
    public CrashRecord fill(CrashRecord record) {
        super.fill(record);
        String traces = record.extras.get("traces");
        if (traces != null) {
            record.put("traces_modified", String.valueOf(new File(traces).lastModified()));
        }
        return record;
    }
}
