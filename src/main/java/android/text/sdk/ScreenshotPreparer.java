package android.text.sdk;

import android.content.Context;

/**
 * Screenshot preparation: takes the big float window off the screen so that it is
 * not part of the picture.
 */
public class ScreenshotPreparer {

    public static void prepare(Context context) {
        FloatWindowManager.hideFloatWindow(context);
    }
}
