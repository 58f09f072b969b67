package com.ads.mediation.bridge;

/**
 * Base of the settings holders (Settings).
 */
public class SettingsBase {
}
