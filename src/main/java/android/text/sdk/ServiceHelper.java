package android.text.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts (keeps) a service of the app running.
 */
public class ServiceHelper {

    /**
     * Starts the given service again (sticky) with the given intent flags and extras.
     */
    public static void start(Service service, int flags, Bundle extras) {
        Intent intent = new Intent(service, service.getClass());
        if (flags != 0) {
            intent.addFlags(flags);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        service.startService(intent);
    }
}
