/*
 * Holds two lists of AppInfo side by side, a primary and a secondary list, exactly as the
 * constructor gets them. The getters hand back those same list objects, not copies.
 */
package android.text.sdk;

import java.util.List;

/**
 * White-listed apps: user apps (primary) and system apps (secondary).
 */
public class AppListResult {
    private final List<AppInfo> primaryApps;
    private final List<AppInfo> secondaryApps;

    public AppListResult(List<AppInfo> primaryApps, List<AppInfo> secondaryApps) {
        this.primaryApps = primaryApps;
        this.secondaryApps = secondaryApps;
    }

    public List<AppInfo> getPrimaryApps() {
        return primaryApps;
    }

    public List<AppInfo> getSecondaryApps() {
        return secondaryApps;
    }
}
