package android.text.sdk;

import com.belvino.cleaner.modules.main.fragment.NewMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last loaded app list of the battery saver.
 */
public class ResultHolder {
    private final List<AppInfo> result = new ArrayList<>();

    public synchronized void setResult(List<AppInfo> list) {
        result.clear();
        if (list != null) {
            result.addAll(list);
        }
        // the app list page and the clean animation read the battery saver's apps there
        NewMainFragment.sharedHelper.setItems(list);
    }
}
