package android.text.sdk;

import com.belvino.cleaner.modules.softmanage.ApkManageFrament;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the found APK files in the APK page (run on the main thread).
 */
public class AppListUpdater implements Runnable {

    private final ApkManageFrament fragment;
    private final List<AppInfo> apps;

    public AppListUpdater(ApkManageFrament fragment, List<AppInfo> apps) {
        this.fragment = fragment;
        this.apps = apps;
    }

    @Override
    public void run() {
        if (fragment.adapter == null) {
            return;
        }
        fragment.adapter.setNewData(apps != null ? apps : new ArrayList<AppInfo>());
    }
}
