/*
 * Runs the WeChat cache scan and delete on TaskScheduler and reports results on the main thread
 * through a Handler. startScan scans the two WeChat folders under external storage in one pass,
 * then posts one progress callback for each category in CleanPresenter.TYPES. cleanSelected
 * deletes the chosen items and posts the list that CleanPresenter.deleteSelected returns to the
 * constructor's callback.
 */
package android.text.sdk;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * WeChat clean: scans the WeChat folders of the storage by category (see {@link CleanPresenter})
 * and deletes the selected cache files.
 */
public class WeChatCleanPresenter {
    private final CleanCallback callback;
    /**
     * Tied to the main looper, so the posted callbacks run on the UI thread whichever worker posts
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WeChatCleanPresenter(CleanCallback callback) {
        this.callback = callback;
    }

    public void startScan(CleanCallback target) {
        // A non-null target gets this scan's progress; otherwise the constructor's callback does.
        final CleanCallback listener = target != null ? target : callback;
        final File root = Environment.getExternalStorageDirectory();
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                final Map<Integer, List<CacheEntry>> result = CleanPresenter.scan(
                        new File(root, "tencent/MicroMsg"),
                        new File(root, "Android/data/com.tencent.mm"));
                // Each category is posted on its own, so the listener gets one onScanProgress per
                // entry of TYPES, in that order, after the whole scan is done.
                for (final int type : CleanPresenter.TYPES) {
                    final List<CacheEntry> list = result.get(type);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onScanProgress(type, CleanPresenter.totalSize(list), list);
                        }
                    });
                }
            }
        });
    }

    public void cleanSelected(final List<CleanItem> items) {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                // Deletion runs on the worker thread; only the result is posted back to the main
                // thread.
                final List<CleanItem> cleaned = CleanPresenter.deleteSelected(items);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCleanDone(cleaned);
                    }
                });
            }
        });
    }
}
