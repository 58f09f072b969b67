package com.ads.mediation.bridge;

/**
 * Settings part of the ad config, held by AppConfigHolder.
 */
public class AppSettings {
}
