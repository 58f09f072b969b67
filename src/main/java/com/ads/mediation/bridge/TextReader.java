package com.ads.mediation.bridge;

/**
 * Decoder of the bridge config's text. Hidden-string helper: it returns what it gets.
 */
public final class TextReader {

    private TextReader() {
    }

    public static String readText(String s) {
        return s;
    }
}
