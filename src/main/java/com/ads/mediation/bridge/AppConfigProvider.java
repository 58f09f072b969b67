package com.ads.mediation.bridge;

import com.gd.nnclean.config.jsonbean.AppConfigBean;

/**
 * Holds the app's cleaning config (ignore lists, CPU temperature limits).
 */
public final class AppConfigProvider {

    public static AppConfigBean config = new AppConfigBean();

    private AppConfigProvider() {
    }

    public static AppConfigBean get() {
        return config;
    }

    public static AppConfigBean getConfig() {
        return config;
    }
}
