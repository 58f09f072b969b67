/*
 * Deletes the file behind each row that is not null, not a header and has a path. A null list does
 * nothing.
 */
package android.text.sdk;

import java.io.File;
import java.util.List;

/**
 * Deletes the files of big-file rows.
 */
public class BigFileDeleter {

    public static void deleteAll(List<BigFileItem> items) {
        if (items == null) {
            return;
        }
        for (BigFileItem item : items) {
            if (item != null && !item.isHeader() && item.getPath() != null) {
                FileDeleter.deleteFile(new File(item.getPath()));
            }
        }
    }
}
