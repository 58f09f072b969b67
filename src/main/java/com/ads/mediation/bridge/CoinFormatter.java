package com.ads.mediation.bridge;

import java.text.NumberFormat;

/**
 * Formats a coin count for display, with grouping.
 */
public final class CoinFormatter {

    private CoinFormatter() {
    }

    public static String format(int coins) {
        return NumberFormat.getIntegerInstance().format(coins);
    }
}
