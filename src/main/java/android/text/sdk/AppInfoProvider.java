package android.text.sdk;

import android.content.Context;

import java.util.List;

/**
 * The apps that use the battery in the background: the running third-party apps.
 */
public class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public List<AppInfo> queryApps(Context context, int flags) {
        return RunningAppManager.getInstance().getRunningApps(context, flags);
    }

    public List<AppInfo> queryAllApps() {
        return RunningAppManager.getInstance().getRunningApps();
    }
}
