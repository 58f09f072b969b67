package android.text.sdk;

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
    }
}
