package android.text.sdk;

import com.belvino.cleaner.modules.main.fragment.NewMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last loaded app list of a page.
 */
public class AppListHolder {
    private final List<AppInfo> apps = new ArrayList<>();

    /** the running apps of the cooling page; the app list page reads them from the home page's helper */
    public void setApps(List<AppInfo> list) {
        setAppList(list);
        NewMainFragment.sharedHelper.setItems(list);
    }

    public synchronized void setAppList(List<AppInfo> list) {
        apps.clear();
        if (list != null) {
            apps.addAll(list);
        }
    }

    public synchronized List<AppInfo> getAppList() {
        return new ArrayList<>(apps);
    }
}
