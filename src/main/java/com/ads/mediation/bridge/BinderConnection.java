/*
 * Links an Android service binding to a ConnectionHolder. On connect it wraps the binder through
 * ManagerStub, stores it in the holder and then releases any thread waiting on the holder's latch;
 * on disconnect it clears the stored manager.
 */
package com.ads.mediation.bridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BinderConnection implements ServiceConnection {
    public ConnectionHolder manager;

    public BinderConnection(ConnectionHolder connection) {
        this.manager = connection;
    }


    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            ConnectionHolder.setManager(manager, (ManagerStub.wrap(service)));
            // The latch may be null. countDown runs only after setManager, so a thread released by
            // the latch finds the manager already set.
            if (ConnectionHolder.getLatch(manager) != null) {
                ConnectionHolder.getLatch(manager).countDown();
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ConnectionHolder.setManager(manager, (null));
    }
}
