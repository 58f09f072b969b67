/*
 * Periodically checks for a readable ANR traces file and reports the result to a listener. The
 * constructor schedules resetTask after 4500 ms and registers this object with TaskScheduler as a
 * repeating task, first run after 5000 ms. Each run that finds no pending report picks a level and
 * passes it to the listener. The volatile reported flag is shared between run, which sets it, and
 * resetTask, which clears it.
 */
package com.ads.mediation.bridge;

import java.io.File;

public class AnrWatchdog implements Runnable {

    private static final String TRACES_FILEPATH = "/data/anr/traces.txt";

    public final AnrListener listener;

    public volatile boolean reported = false;

    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            reported = false;
        }
    };

    public AnrWatchdog(AnrListener listener) {
        this.listener = listener;

        getTracesLastModified();

        ThreadUtils.toMillis(2L);
        TaskScheduler.getInstance().schedule(4500L, resetTask);
        TaskScheduler.getInstance().scheduleRepeating(5000L, this, 40, 5000L);
    }

    @Override
    public void run() {
        // Once the listener accepts a report, later checks stay silent until resetTask clears the
        // flag, which is scheduled after each accepted report.
        if (!reported) {
            // Level 100 with null info means no readable traces file was seen; level 200 comes
            // with the traces path.
            int level = 100;
            String anrInfo = null;
            if (hasTracesFile()) {
                level = 200;
                anrInfo = TRACES_FILEPATH;
            }

            // The listener's answer decides whether this check counts as reported; 25 is passed
            // through unchanged.
            boolean notify = listener.onAnrDetected(level, anrInfo, 25);
            if (notify) {
                reported = true;
                TaskScheduler.getInstance().schedule(4500L, resetTask);
            }
        }
    }

    public final boolean hasTracesFile() {
        File file = new File(TRACES_FILEPATH);
        // Both existence and readability are required, so a traces file that exists but can't be
        // read still yields level 100.
        boolean exists = file.exists() && file.canRead();
        return exists;
    }

    public final long getTracesLastModified() {
        File file = new File(TRACES_FILEPATH);
        // A missing traces file gives 0 instead of a timestamp.
        if (file.exists()) {
            return file.lastModified();
        } else {
            return 0;
        }
    }

}
