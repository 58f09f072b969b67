package com.ads.mediation.bridge;

/**
 * Hidden-string helper: the strings are kept as given (no decoding), so each call returns its argument.
 */
public final class StringDecoder2 {

    private StringDecoder2() {
    }

    public static String decode(String s) {
        return s;
    }
}
