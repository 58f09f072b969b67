package android.text.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Page statistics: the analytics service is not part of the build, page starts and resumes go to the debug log.
 */
public class PageTracker {

    public static final PageTracker instance = new PageTracker();

    public void start(Context context, String page) {
        Log.d("PageTracker", "start " + page);
    }

    public void resume(Context context, String page) {
        Log.d("PageTracker", "resume " + page);
    }
}
