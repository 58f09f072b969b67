package com.ads.mediation.bridge;

/**
 * Told by AnrWatchdog on each check; returns true when it took the report.
 */
public interface AnrListener {

    /**
     * @param level 200 when the ANR traces file is readable, else 100
     * @param anrInfo the traces file path, or null
     * @param code the watchdog's code of the check
     */
    boolean onAnrDetected(int level, String anrInfo, int code);
}
