package com.common;

/**
 * Unit of the CPU temperatures shown by the app (they are measured in degrees Celsius).
 */
public final class TempUnitHelper {

    public static final String CELSIUS = "\u2103";

    private TempUnitHelper() {
    }

    public static String getTempUnit() {
        return CELSIUS;
    }
}
