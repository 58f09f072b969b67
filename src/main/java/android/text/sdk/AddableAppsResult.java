package android.text.sdk;

import java.util.List;

/**
 * The installed apps that can be added to the white list.
 */
public class AddableAppsResult {
    private final List<AppInfo> apps;

    public AddableAppsResult(List<AppInfo> apps) {
        this.apps = apps;
    }

    public List<AppInfo> getApps() {
        return apps;
    }
}
