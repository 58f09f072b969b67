package com.ads.mediation.bridge;

/**
 * Hidden-string helper of AppIconCache: the strings are kept as given (no decoding), so each call
 * returns its argument.
 */
public final class AppIconCacheDecryption {

    private AppIconCacheDecryption() {
    }

    public static String decrypt(String s) {
        return s;
    }
}
