package android.text.sdk;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * A launchable app (component, label, icon) and whether it is checked in a list.
 */
public class AppEntry {
    public ComponentName componentName;
    public String label = "";
    public Drawable icon;
    public boolean checked;
    public String path;

    protected AppEntry() {
    }

    /**
     * @param receiver the receiver that keeps the entries current when packages change (may be null)
     * @param iconOverride icon to show instead of the app's own (may be null)
     */
    public AppEntry(PackageManager pm, ResolveInfo info, AppInstallReceiver receiver, Drawable iconOverride) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        CharSequence text = info.loadLabel(pm);
        label = text != null ? text.toString() : componentName.getPackageName();
        icon = iconOverride != null ? iconOverride : info.loadIcon(pm);
        path = info.activityInfo.applicationInfo != null ? info.activityInfo.applicationInfo.sourceDir : null;
        if (receiver != null) {
            receiver.track(this);
        }
    }

    public String getPackageName() {
        return componentName != null ? componentName.getPackageName() : null;
    }

    public String getPath() {
        return path;
    }
}
