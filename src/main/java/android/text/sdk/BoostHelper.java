package android.text.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the running apps that the boost page found.
 */
public class BoostHelper {
    private final List<RunningAppInfo> apps = new ArrayList<>();

    public synchronized void update(List<RunningAppInfo> list) {
        apps.clear();
        if (list != null) {
            apps.addAll(list);
        }
    }
}
