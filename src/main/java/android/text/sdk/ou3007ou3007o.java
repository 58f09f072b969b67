package android.text.sdk;

import android.content.Context;

/**
 * Screenshot preparation (shrunk name): takes the big float window off the screen so that it is
 * not part of the picture.
 */
public class ou3007ou3007o {

    public static void O〇o8ooOo〇(Context context) {
        FloatWindowManager.hideFloatWindow(context);
    }
}
