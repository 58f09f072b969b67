package android.text.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * A receiver that registers itself for its own filter once, and can be unregistered again.
 */
public abstract class RegisteredReceiver extends BroadcastReceiver {
    private boolean registered;

    /** the broadcasts this receiver listens to */
    protected abstract IntentFilter filter();

    public void register(Context context) {
        if (registered) {
            return;
        }
        context.registerReceiver(this, filter());
        registered = true;
    }

    public void unregister(Context context) {
        if (!registered) {
            return;
        }
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
        }
        registered = false;
    }
}
