package android.text.sdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Scans WeChat's folders for one category of files (the CleanPresenter.TYPE_ codes) on a worker thread and
 * hands the files and their total size to the callback on the main thread.
 */
public class MediaScanner {

    public static void scan(Context context, final int type, final ScanResultCallback callback) {
        File root = Environment.getExternalStorageDirectory();
        JunkScanner.scan(type, callback,
                new File(root, "tencent/MicroMsg"),
                new File(root, "Android/data/com.tencent.mm"));
    }
}
