/*
 * A started service that registers a broadcast receiver in onCreate and unregisters it in
 * onDestroy. For each broadcast, the receiver classifies the active network as -1 when there is no
 * connectivity manager or no active network, 1 for Wi-Fi and 2 for mobile. It then rebroadcasts
 * the received intent with a new action and the code as an extra. Binding is not supported,
 * because onBind returns null.
 */
package com.belvino.cleaner.modules.netspeedlib.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.sdk.StringHelper;

public class NetworkService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each case goes through forwardNetworkState, which calls the instance method on the enclosing
     * service.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringHelper.getString(""));
            if (connectivityManager == null) {
                forwardNetworkState(NetworkService.this, context, intent, -1);
                return;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                forwardNetworkState(NetworkService.this, context, intent, -1);
                return;
            }
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    forwardNetworkState(NetworkService.this, context, intent, 1);
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    forwardNetworkState(NetworkService.this, context, intent, 2);
                    break;
                // Other network types send nothing, so listeners keep whatever state they last
                // received.
                default:
                    break;
            }
        }
    };

    public static void forwardNetworkState(NetworkService networkService, Context context, Intent intent, int vaule) {
        networkService.sendNetworkStateBroadcast(context, intent, vaule);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringHelper.getString(""));
        // Registration here pairs with the unregister in onDestroy; losing either one unbalances
        // the receiver's lifetime.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Reuses the incoming intent, overwriting its action and adding the code, so any extras it
     * already carried go out with it.
     */
    public final void sendNetworkStateBroadcast(Context context, Intent intent, int vaule) {
        intent.setAction(StringHelper.getString(""));
        intent.putExtra(StringHelper.getString(""), vaule);
        context.sendBroadcast(intent);
    }
}
