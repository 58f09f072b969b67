/*
 * Gives random floats from one shared Random; for example random(2, 5) maps a nextFloat of 0.5 to
 * 2 + 0.5*3 = 3.5.
 */
package android.text.sdk;

import java.util.Random;

public final class RandomUtil2 {
    private static final Random RANDOM = new Random();

    private RandomUtil2() {
    }

    /** A random float in [min, max). */
    public static float random(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }
}
