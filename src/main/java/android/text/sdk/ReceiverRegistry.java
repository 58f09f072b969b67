/*
 * Holds one receiver instance that register attaches to the application context for unlock and
 * package add/remove broadcasts, once per process because of the registered flag. onReceive starts
 * LeritasService with its check action on unlock. For a package change it posts a
 * PackageChangedEvent with the action and package name to the default EventBus.
 */
package android.text.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvino.cleaner.junkclean.LeritasService;

/**
 * Registers the service's receiver for screen and package changes: on unlock it asks for a push
 * check, on package changes it posts the change through EventBus.
 */
public class ReceiverRegistry extends BroadcastReceiver {
    private static final ReceiverRegistry INSTANCE = new ReceiverRegistry();
    /**
     * Only read and set inside the synchronized register and never cleared, so every call after
     * the first returns at once.
     */
    private boolean registered;

    public static ReceiverRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context) {
        if (registered) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IntentFilter screen = new IntentFilter();
        screen.addAction(Intent.ACTION_USER_PRESENT);
        // Two filters are needed: package broadcasts carry a package: data URI and match only a
        // filter with that scheme, and a filter with a scheme would no longer match the data-less
        // USER_PRESENT.
        app.registerReceiver(this, screen);
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        app.registerReceiver(this, packages);
        registered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            LeritasService.startAction(LeritasService.actionCheck);
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // The package name is the scheme-specific part of the package: URI; an intent without
            // data gives null, and the event is still posted.
            String pkg = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
            org.greenrobot.eventbus.EventBus.getDefault().post(new PackageChangedEvent(action, pkg));
        }
    }

    public static class PackageChangedEvent {
        public final String action;
        public final String packageName;

        public PackageChangedEvent(String action, String packageName) {
            this.action = action;
            this.packageName = packageName;
        }
    }
}
