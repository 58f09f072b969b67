package android.text.sdk;

import java.io.File;
import java.util.List;

/**
 * Deletes the files of big-file rows.
 */
public class BigFileDeleter {

    public static void O8〇oO8〇88(List<BigFileRow> items) {
        if (items == null) {
            return;
        }
        for (BigFileRow item : items) {
            if (item != null && !item.〇O() && item.getPath() != null) {
                FileDeleter.deleteFile(new File(item.getPath()));
            }
        }
    }
}
