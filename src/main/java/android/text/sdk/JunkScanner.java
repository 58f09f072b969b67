package android.text.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans QQ's folders for one category of files (the CleanPresenter.TYPE_ codes) on a worker thread and
 * hands the files and their total size to the callback on the main thread.
 */
public class JunkScanner {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void scan(Context context, final int type, final ScanResultCallback callback) {
        File root = Environment.getExternalStorageDirectory();
        scan(type, callback,
                new File(root, "tencent/MobileQQ"),
                new File(root, "tencent/QQfile_recv"),
                new File(root, "Android/data/com.tencent.mobileqq"));
    }

    /** scans the given folders for one category (also for MediaScanner's WeChat folders) */
    static void scan(final int type, final ScanResultCallback callback, final File... dirs) {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                List<CacheEntry> found = CleanPresenter.scan(dirs).get(type);
                final List<CacheEntry> list = found != null ? found : new ArrayList<CacheEntry>();
                final long size = CleanPresenter.totalSize(list);
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(type, size, list);
                        }
                    }
                });
            }
        });
    }
}
