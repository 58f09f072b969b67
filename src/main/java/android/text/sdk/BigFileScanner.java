package android.text.sdk;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Big-file scanner: walks the shared storage for files of at least
 * {@link ScanConfig#minFileSize} bytes that are not ignored, and reports them to the page.
 */
public class BigFileScanner {

    /** What the scan reports to the page (on the main thread). */
    public interface ScanCallback {
        /** the scan is over */
        void onScanFinished();

        /** a big file was found */
        void onFileFound(BigFileItem item);

        /** the folder being scanned */
        void onScanPath(String path);
    }

    /** One run of the scan. */
    public class Task {
        /** starts the scan on a background thread */
        public void start() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scan();
                }
            }, "big-file-scan").start();
        }
    }

    private static final long PATH_INTERVAL_MS = 100;
    private static final BigFileScanner INSTANCE = new BigFileScanner();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile ScanCallback callback;
    private volatile boolean attached;
    private volatile boolean stopped;
    private long lastPathTime;

    public static BigFileScanner getInstance() {
        return INSTANCE;
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    /** whether the page is shown (results are delivered only then) */
    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    /** stops a running scan (true) or allows a new one (false) */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /** a new scan task */
    public Task getScanTask() {
        return new Task();
    }

    /** posts the files of the last scan (without scanning again) */
    public void loadCachedResults() {
        List<BigFileItem> files = BigFileRepository.getInstance().getFileStore().getAll();
        MessageBus.getInstance().post(new BigFileEvent.FileListEvent(files));
    }

    private void scan() {
        List<BigFileItem> found = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            walk(root, found);
        }
        if (!stopped) {
            BigFileRepository.Store store = BigFileRepository.getInstance().getFileStore();
            store.clear();
            store.addAll(found);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ScanCallback cb = callback;
                if (attached && cb != null) {
                    cb.onScanFinished();
                }
            }
        });
    }

    private void walk(File dir, List<BigFileItem> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        reportPath(dir.getAbsolutePath());
        BigFileRepository.Store ignored = BigFileRepository.getInstance().getIgnoreStore();
        for (File child : children) {
            if (stopped) {
                return;
            }
            if (child.isDirectory()) {
                walk(child, found);
            } else if (child.length() >= ScanConfig.minFileSize && !ignored.contains(child.getAbsolutePath())) {
                final BigFileItem item = new BigFileItem(child);
                found.add(item);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ScanCallback cb = callback;
                        if (attached && cb != null) {
                            cb.onFileFound(item);
                        }
                    }
                });
            }
        }
    }

    private void reportPath(final String path) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastPathTime < PATH_INTERVAL_MS) {
            return;
        }
        lastPathTime = now;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ScanCallback cb = callback;
                if (attached && cb != null) {
                    cb.onScanPath(path);
                }
            }
        });
    }
}
