package android.text.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Listens to connectivity changes and posts the new state through EventBus.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private boolean registered;

    public void register(Context context) {
        if (registered) {
            return;
        }
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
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

    @Override
    public void onReceive(Context context, Intent intent) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new NetworkChangedEvent(NetworkUtils.isNetworkAvailable(context)));
    }

    public static class NetworkChangedEvent {
        public final boolean connected;

        public NetworkChangedEvent(boolean connected) {
            this.connected = connected;
        }
    }
}
