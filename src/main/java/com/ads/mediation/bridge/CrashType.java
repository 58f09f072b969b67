package com.ads.mediation.bridge;

/**
 * Kinds of crash the reporters record.
 */
public enum CrashType {
    JAVA,
    ANR,
    CUSTOM_JAVA
}
