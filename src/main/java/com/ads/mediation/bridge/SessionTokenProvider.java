package com.ads.mediation.bridge;

/**
 * Token of the current counting period of LaunchCounter: the day, so that the stored counts start
 * again each day.
 */
public final class SessionTokenProvider {

    private SessionTokenProvider() {
    }

    public static String getToken() {
        return DayKeyProvider.todayKey();
    }
}
