package android.text.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan results that the home screen keeps for the other screens: running apps, installed apps, APK files
 * and similar photos.
 */
public class SharedHelper {

    private final List<AppInfo> runningApps = new ArrayList<>();
    private final List<AppInfo> installedApps = new ArrayList<>();
    private final List<AppInfo> apkList = new ArrayList<>();

    public synchronized void setItems(List<? extends AppInfo> list) {
        runningApps.clear();
        if (list != null) runningApps.addAll(list);
    }

    /** the running apps of the last scan */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized List getItems() {
        return new ArrayList(runningApps);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized List getScanItems() {
        return new ArrayList(runningApps);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized List getAppList() {
        return new ArrayList(runningApps);
    }

    public synchronized List<AppInfo> getAppInfoList() {
        return new ArrayList<>(runningApps);
    }

    /** the installed apps, as the app list left them */
    public synchronized void updateAppList(List<AppInfo> list) {
        installedApps.clear();
        if (list != null) installedApps.addAll(list);
    }

    public synchronized void setApkList(List<AppInfo> list) {
        apkList.clear();
        if (list != null) apkList.addAll(list);
    }

    public synchronized List<AppInfo> getApkList() {
        return new ArrayList<>(apkList);
    }

    /** the similar photos: no screen keeps them here, so the list is empty */
    @SuppressWarnings("rawtypes")
    public synchronized List getAllItems() {
        return new ArrayList<>();
    }
}
