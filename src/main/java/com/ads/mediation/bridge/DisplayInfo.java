/*
 * Reads the screen size and density into static fields and formats them as one string.
 * getScreenInfo calls the three readers in turn and ignores any failure, so a field whose read
 * fails keeps its earlier value, which is 0 before any successful read. The fields are shared
 * static state, so every call overwrites them for all callers.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayInfo {
    public static int screenWidth;

    public static int screenHeight;

    public static int densityDpi;

    public static String getScreenInfo(Context context) {
        String s = null;
        try {
            readScreenSize(context);
            readDensity(context);
            readPhysicalDpi(context);
        } catch (Throwable ignore) {
        }

        // For densityDpi 440 and a 1080 by 2340 screen this gives "440[<!>]1080*2340[<!>]".
        s = densityDpi + "[<!>]" + screenWidth + "*" + screenHeight + "[<!>]";
        return s;
    }

    public static void readDensity(Context context) {
        // A null context leaves densityDpi unchanged.
        if (context == null) {
            return;
        }
        try {
            DisplayMetrics dm = new DisplayMetrics();
            dm = context.getResources().getDisplayMetrics();
            float density = dm.density;
            densityDpi = dm.densityDpi;
        } catch (Throwable ignore) {
        }
    }

    public static void readScreenSize(Context context) {
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point size = new Point();
            // API 17 and later use getRealSize, which includes system decoration areas; below 13
            // the older getWidth and getHeight are used, and 13 to 16 use getSize.
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } else if(Build.VERSION.SDK_INT < 13) {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            } else {
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }
        } catch (Throwable ignore) {
        }
    }

    public static void readPhysicalDpi(Context context) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            dm = context.getResources().getDisplayMetrics();
            float xdpi = dm.xdpi;
            float ydpi = dm.ydpi;
        } catch (Throwable ignore) {
        }
    }
}
