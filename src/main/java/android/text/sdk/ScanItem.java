package android.text.sdk;

import android.content.Context;

/**
 * A running app found by the boost / cool-down scan (icon, name, package).
 */
public class ScanItem extends AppInfo {

    public ScanItem(Context context, String packageName) {
        super(context, packageName);
    }
}
