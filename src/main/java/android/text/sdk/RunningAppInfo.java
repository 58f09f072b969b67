package android.text.sdk;

import android.content.Context;

/**
 * A running (background) app.
 */
public class RunningAppInfo extends ScanItem {

    public RunningAppInfo(Context context, String packageName) {
        super(context, packageName);
        setSelected(true);
    }
}
