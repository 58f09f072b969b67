package com.ads.mediation.bridge;

/**
 * Decoder of the config asset's text. Hidden-string helper: it returns what it gets.
 */
public final class StreamDecoder {

    private StreamDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
