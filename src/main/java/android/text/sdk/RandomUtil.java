package android.text.sdk;

import java.util.Random;

/**
 * Random numbers for the screens' figures.
 */
public class RandomUtil {

    private static final Random RANDOM = new Random();

    /** a number in [min, max) */
    public static int nextInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }

    /** speed-up percentage shown after a boost */
    public static int randomSpeed() {
        return nextInt(10, 31);
    }

    /** number of apps cooled down */
    public static int randomCount() {
        return nextInt(3, 9);
    }

    public static int getRandomCount() {
        return nextInt(10, 51);
    }

    /** CPU temperature in °C */
    public static int randomTemperature() {
        return nextInt(38, 46);
    }

    public static int randomPercent() {
        return nextInt(0, 100);
    }

    /** junk size shown on the home screen, in MB */
    public static int randomMb() {
        return nextInt(100, 501);
    }
}
