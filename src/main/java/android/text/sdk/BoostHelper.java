package android.text.sdk;

import com.belvino.cleaner.modules.main.fragment.NewMainFragment;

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
        // the app list page and the clean animation read the boost's apps there
        NewMainFragment.sharedHelper.setItems(list);
    }
}
