package com.ads.mediation.bridge;

/**
 * App part of the ad config asset (parsed by Gson in ConfigManager).
 */
public class AppConfig {
}
