package android.text.sdk;

import android.app.Application;
import android.content.Context;

import com.gd.nnclean.MyApp;

/**
 * The application context that MyApp keeps, for code that has no context at hand.
 */
public class AppContext {

    /** when the app process started */
    public static long startTime = MyApp.startTime;

    public static Context get() {
        return MyApp.appContext;
    }

    public static Context getContext() {
        return MyApp.appContext;
    }

    public static Application getApplication() {
        return (Application) MyApp.appContext.getApplicationContext();
    }

    /** the ad-free purchase: not paid */
    public static boolean isAdFree() {
        return false;
    }
}
