package android.text.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Listens to connectivity changes and posts the new state through EventBus.
 */
public class NetworkReceiver extends RegisteredReceiver {
    @Override
    protected IntentFilter filter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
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
