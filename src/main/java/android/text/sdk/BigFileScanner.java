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
 * {@link BigFileSettings#O8〇oO8〇88} bytes that are not ignored, and reports them to the page.
 */
public class BigFileScanner {

    /** What the scan reports to the page (on the main thread). */
    public interface Oo0 {
        /** the scan is over */
        void 〇o0〇o0();

        /** a big file was found */
        void O8〇oO8〇88(BigFileItem item);

        /** the folder being scanned */
        void O8〇oO8〇88(String path);
    }

    /** One run of the scan. */
    public class Task {
        /** starts the scan on a background thread */
        public void O8〇oO8〇88() {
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
    private volatile Oo0 callback;
    private volatile boolean attached;
    private volatile boolean stopped;
    private long lastPathTime;

    public static BigFileScanner 〇o0〇o0() {
        return INSTANCE;
    }

    public void O8〇oO8〇88(Oo0 callback) {
        this.callback = callback;
    }

    /** whether the page is shown (results are delivered only then) */
    public void O8〇oO8〇88(boolean attached) {
        this.attached = attached;
    }

    /** stops a running scan (true) or allows a new one (false) */
    public void 〇Ooo(boolean stopped) {
        this.stopped = stopped;
    }

    /** a new scan task */
    public Task O8〇oO8〇88() {
        return new Task();
    }

    /** posts the files of the last scan (without scanning again) */
    public void 〇O8() {
        List<BigFileItem> files = BigFileRepository.〇O8().O8〇oO8〇88().getAll();
        Oo8u300708.〇Ooo().〇Ooo(new BigFileEvent.O8u3007oO8u300788(files));
    }

    private void scan() {
        List<BigFileItem> found = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            walk(root, found);
        }
        if (!stopped) {
            BigFileRepository.Store store = BigFileRepository.〇O8().O8〇oO8〇88();
            store.clear();
            store.O8〇oO8〇88(found);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Oo0 cb = callback;
                if (attached && cb != null) {
                    cb.〇o0〇o0();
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
        BigFileRepository.Store ignored = BigFileRepository.〇O8().〇Ooo();
        for (File child : children) {
            if (stopped) {
                return;
            }
            if (child.isDirectory()) {
                walk(child, found);
            } else if (child.length() >= BigFileSettings.O8〇oO8〇88 && !ignored.contains(child.getAbsolutePath())) {
                final BigFileItem item = new BigFileItem(child);
                found.add(item);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Oo0 cb = callback;
                        if (attached && cb != null) {
                            cb.O8〇oO8〇88(item);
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
                Oo0 cb = callback;
                if (attached && cb != null) {
                    cb.O8〇oO8〇88(path);
                }
            }
        });
    }
}
