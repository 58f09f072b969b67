/*
 * register subscribes a new receiver on the app context to package removals. Each AppEntry built
 * with this receiver adds itself through track. When a package is removed, the matching entries
 * are unchecked and stop being watched. The receiver stays registered until unregister is called.
 */
package android.text.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches package removals while an app list is shown: removed apps lose their check mark.
 */
public class AppInstallReceiver extends BroadcastReceiver {
    /**
     * A copy-on-write list lets onReceive remove entries while it iterates, because the loop runs
     * over a snapshot, and it allows adds from other threads.
     */
    private final List<AppEntry> entries = new CopyOnWriteArrayList<>();

    public static AppInstallReceiver register() {
        AppInstallReceiver receiver = new AppInstallReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        AppContext.get().registerReceiver(receiver, filter);
        return receiver;
    }

    public void unregister() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example on a second call; that case is ignored, so unregister can be
            // called more than once.
            AppContext.get().unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
        }
        entries.clear();
    }

    void track(AppEntry entry) {
        entries.add(entry);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        // An update sends a removal with EXTRA_REPLACING set to true; it is skipped so updated
        // apps stay checked.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        // In a "package:" data URI the scheme-specific part is the package name.
        String pkg = intent.getData().getSchemeSpecificPart();
        for (AppEntry entry : entries) {
            // For AppInfo entries, getPackageName returns AppInfo's own field, not the component's
            // package.
            if (pkg.equals(entry.getPackageName())) {
                entry.checked = false;
                entries.remove(entry);
            }
        }
    }
}
