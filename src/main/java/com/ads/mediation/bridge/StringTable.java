package com.ads.mediation.bridge;

/**
 * Hidden-string helper: the strings are kept as given (no decoding), so each call returns its argument.
 */
public final class StringTable {

    private StringTable() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String lookup(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }
}
