package android.text.sdk;

import java.io.File;
import java.util.List;

/**
 * Deletes the files of big-file rows (shrunk name).
 */
public class u30070Ou300708 {

    public static void O8〇oO8〇88(List<o88Oo0u3007> items) {
        if (items == null) {
            return;
        }
        for (o88Oo0u3007 item : items) {
            if (item != null && !item.〇O() && item.getPath() != null) {
                FileDeleter.deleteFile(new File(item.getPath()));
            }
        }
    }
}
