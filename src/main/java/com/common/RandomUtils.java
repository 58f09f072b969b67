package com.common;

import java.util.Random;

/**
 * Random values of the games.
 */
public final class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /** The rise of the "beats N % of players" rate after a level: 0.5 to 3.0 points. */
    public static float randomRate() {
        return 0.5f + RANDOM.nextInt(26) / 10f;
    }
}
