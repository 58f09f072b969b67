package android.text.sdk;

import android.content.Context;

import java.util.List;

/**
 * Battery saver: stops the selected background apps (see {@link ProcessCleaner}).
 */
public class AppCleaner {

    public static void clean(Context context, List<? extends AppInfo> apps, ProcessCleaner.Callback callback) {
        ProcessCleaner.clean(context, apps, callback);
    }
}
