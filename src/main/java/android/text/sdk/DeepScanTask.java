/*
 * Scans external storage in the background: a depth-limited walk from the root sorts non-empty
 * files by path and extension into lists, then each package under Android/data and the app's own
 * cache folder are measured. The lists are filled in doInBackground and copied into
 * ScanResultCache's shared lists in onPostExecute on the main thread, after which the listener
 * hears completion. A cancelled task reports cancellation instead, and each listener call runs
 * down a chain of three overridable methods.
 */
package android.text.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.ads.mediation.bridge.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Walks the external storage once and sorts what it finds into {@link ScanResultCache}:
 * photos, videos, audio, documents, QQ received files and the apps' cache folders.
 */
public class DeepScanTask extends AsyncTask<Void, Void, Void> {

    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv", "m4v"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "wav", "aac", "flac", "ogg", "m4a", "amr", "wma", "mid"));
    private static final Set<String> DOCUMENT = new HashSet<>(Arrays.asList(
            "txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "zip", "rar", "7z"));
    /**
     * Folders deeper than this are not read; the root is depth 0, so files up to 13 levels below
     * it are still sorted.
     */
    private static final int MAX_DEPTH = 12;

    private final Context context;
    private ScanListener listener;

    private final List<FileItem> takenImages = new ArrayList<>();
    private final List<FileItem> savedImages = new ArrayList<>();
    private final List<FileItem> videos = new ArrayList<>();
    private final List<FileItem> audios = new ArrayList<>();
    private final List<FileItem> documents = new ArrayList<>();
    private final List<FileItem> qqFiles = new ArrayList<>();
    private final List<FileItem> appCaches = new ArrayList<>();

    public DeepScanTask(Context context) {
        // Only the application context is kept, so the task holds no activity; a null context
        // skips the own-cache step.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onScanStart();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        File root = Environment.getExternalStorageDirectory();
        // Without a readable root nothing is found, yet onPostExecute still runs and empties every
        // cached list.
        if (root == null || !root.canRead()) {
            return null;
        }
        // Images whose path starts with this DCIM/Camera path count as taken photos, all others as
        // saved ones.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        walk(root, camera.getAbsolutePath(), 0);
        File data = new File(root, "Android/data");
        // listFiles gives null when the folder can't be read, and then no package caches are
        // added.
        File[] packages = data.listFiles();
        if (packages != null) {
            for (File pkg : packages) {
                if (isCancelled()) {
                    return null;
                }
                File cache = new File(pkg, "cache");
                // Only caches that FileDeleter.sizeOf reports above zero are listed.
                long size = FileDeleter.sizeOf(cache);
                if (size > 0) {
                    appCaches.add(item(cache, size));
                }
            }
        }
        if (context != null) {
            long own = FileDeleter.sizeOf(context.getCacheDir());
            if (own > 0) {
                appCaches.add(item(context.getCacheDir(), own));
            }
        }
        return null;
    }

    private void walk(File dir, String cameraPath, int depth) {
        // Checking cancellation at each folder lets cancel() stop a long walk early.
        if (isCancelled() || depth > MAX_DEPTH) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            String name = file.getName();
            // Hidden entries, names starting with a dot, are skipped, folders and files alike.
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                // Android at the top level is left out of the walk; app caches are measured
                // separately from Android/data.
                if (depth == 0 && name.equals("Android")) {
                    continue;
                }
                walk(file, cameraPath, depth + 1);
                continue;
            }
            long size = file.length();
            // Files of length 0, including those whose length can't be read, are skipped.
            if (size <= 0) {
                continue;
            }
            String path = file.getAbsolutePath();
            // The QQ received folder wins over extension: such a file lands only in qqFiles, and
            // lowercasing makes /Tencent/QQfile_recv match too.
            if (path.toLowerCase(Locale.US).contains("/tencent/qqfile_recv")) {
                qqFiles.add(item(file, size));
                continue;
            }
            String ext = extension(name);
            // The extension sets are checked in order and a file joins at most one list; unknown
            // extensions are not listed.
            if (IMAGE.contains(ext)) {
                (path.startsWith(cameraPath) ? takenImages : savedImages).add(item(file, size));
            } else if (VIDEO.contains(ext)) {
                videos.add(item(file, size));
            } else if (AUDIO.contains(ext)) {
                audios.add(item(file, size));
            } else if (DOCUMENT.contains(ext)) {
                documents.add(item(file, size));
            }
        }
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        // Lowercased text after the last dot, so photo.JPG gives jpg.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static FileItem item(File file, long size) {
        FileItem item = new FileItem();
        item.name = file.getName();
        item.title = file.getName();
        item.path = file.getAbsolutePath();
        item.size = size;
        return item;
    }

    /**
     * Clears and refills the shared list in place, so anyone holding a reference to it sees the
     * new contents.
     */
    private static void replace(List<FileItem> target, List<FileItem> found) {
        target.clear();
        target.addAll(found);
    }

    @Override
    protected void onPostExecute(Void result) {
        replace(ScanResultCache.takenImages, takenImages);
        replace(ScanResultCache.savedImages, savedImages);
        // images holds the taken photos followed by the saved ones.
        ScanResultCache.images.clear();
        ScanResultCache.images.addAll(takenImages);
        ScanResultCache.images.addAll(savedImages);
        replace(ScanResultCache.allVideos, videos);
        replace(ScanResultCache.audioFiles, audios);
        replace(ScanResultCache.documentFiles, documents);
        replace(ScanResultCache.qqItems, qqFiles);
        replace(ScanResultCache.appCacheItems, appCaches);
        if (listener != null) {
            listener.onScanComplete();
        }
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onScanCancel();
        }
    }

    /**
     * Scan progress. The screens name the three steps differently (onScanStart / onStart /
     * onStarted ...): each name leads to the next, so a listener overrides whichever it uses.
     */
    public abstract static class ScanListener {

        /**
         * Each chain runs first name, second name, then an empty third; overriding a link without
         * calling super cuts off the ones after it.
         */
        public void onScanStart() {
            onStart();
        }

        public void onStart() {
            onStarted();
        }

        public void onStarted() {
        }

        public void onScanComplete() {
            onComplete();
        }

        public void onComplete() {
            onFinished();
        }

        public void onFinished() {
        }

        public void onScanCancel() {
            onCancel();
        }

        public void onCancel() {
            onCancelled();
        }

        public void onCancelled() {
        }
    }
}
