/*
 * Reads four system values by reflectively calling a static method that fills a long array,
 * divides each by 1024, and derives two ratios from them. getUsageRatio and getMemoryRatio each
 * call readSystemStats again rather than caching.
 */
package com.ads.mediation.bridge;

import java.lang.reflect.Method;

/**
 * This class is used to get the overall internal information of the system
 */
public class SystemStats {

    public static double getUsageRatio() {
        long[] stats = readSystemStats();
        // When the reflective read fails every entry is 0, so the ratio below is 0.0/0, which is
        // NaN.
        if (stats.length < 4) return 0.0;
        // For stats {1000, 200, 100, 50} this returns 350/1000 = 0.35.
        return (stats[1] + stats[2] + stats[3]) * 1.0 / stats[0];
    }

    public static double getMemoryRatio() {
        long[] stats = readSystemStats();
        if (stats.length < 4) return 0.0;
        // With stats[0]=4 and a totalMemory of 1048576, all is 4194304, freeLeft is 3145728, and
        // the result is 0.6*0.75 = 0.45.
        long all = stats[0] * 1024 * 1024;
        double freeLeft = all - Runtime.getRuntime().totalMemory();
        return 0.6 * freeLeft / all;
    }

    public static long[] readSystemStats() {
        long[] result = new long[4];
        try {
            Class<?> statsClass = Class.forName(StringResolver.decode(""));
            Method method = statsClass.getMethod(StringResolver.decode(""), String.class,
                    String[].class, long[].class);
            Object[] args = new Object[3];

            String[] names = {
                    StringResolver.decode(""),
                    StringResolver.decode(""),
                    StringResolver.decode(""),
                    StringResolver.decode("")};

            // The invoked method overwrites these starting values; if it left them, long division
            // would turn 30/1024 and -30/1024 into 0.
            long[] values = new long[]{30, -30, 0, 0};

            args[0] = StringResolver.decode("");
            args[1] = names;
            args[2] = values;
            if (method != null) {
                // the invoked static method fills the values array
                method.invoke(null, args);
                for (int i = 0; i < 4; i++) {
                    // Integer division truncates toward zero, so any value under 1024 becomes 0.
                    result[i] = values[i] / 1024;
                }
            }
        } catch (Exception e) {
            // The copy loop runs only after invoke returns, so any failure before it leaves all
            // four results zero.
            e.printStackTrace();
        }
        return result;
    }
}
