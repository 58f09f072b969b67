package android.text.sdk;

import android.content.Context;

/**
 * A running app and the memory it holds, for the home tiles.
 */
public class AppItem extends AppInfo {

    public AppItem(Context context, String packageName) {
        super(context, packageName);
    }
}
