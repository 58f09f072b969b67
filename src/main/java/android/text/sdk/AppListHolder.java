package android.text.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last loaded app list of a page.
 */
public class AppListHolder {
    private final List<AppInfo> apps = new ArrayList<>();

    public synchronized void setApps(List<AppInfo> list) {
        apps.clear();
        if (list != null) {
            apps.addAll(list);
        }
    }

    public void setAppList(List<AppInfo> list) {
        setApps(list);
    }

    public synchronized List<AppInfo> getAppList() {
        return new ArrayList<>(apps);
    }
}
