/*
 * An AsyncTask that, for the page type passed to execute, builds a FileItem list off the main
 * thread, then on the main thread replaces the matching ScanResultCache list and tells the
 * listener. The COMPRESS page lists MediaStore videos, newest first, minus files that are outputs
 * of compress records; the COMPRESSED page lists those record outputs that still exist. The page
 * type is kept in a field so onPostExecute fills the list matching what doInBackground loaded.
 */
package android.text.sdk;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ads.mediation.bridge.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the lists of the video-compress pages: the videos of the MediaStore that can be compressed
 * (into {@link ScanResultCache#pendingVideos}), or the compressed outputs of the compress records
 * (into {@link ScanResultCache#compressedVideos}).
 */
public class VideoLoadTask extends AsyncTask<FileItem.PageType, Void, List<FileItem>> {

    private final Context context;
    private DeepScanTask.ScanListener listener;
    private FileItem.PageType pageType;

    public VideoLoadTask(Context context) {
        // Keeps the application context, so the task holds no activity while it runs.
        this.context = context.getApplicationContext();
    }

    public void setListener(DeepScanTask.ScanListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onScanStart();
        }
    }

    @Override
    protected List<FileItem> doInBackground(FileItem.PageType... types) {
        // With no argument it falls back to COMPRESS; every type other than COMPRESSED loads the
        // MediaStore videos.
        pageType = types != null && types.length > 0 ? types[0] : FileItem.PageType.COMPRESS;
        if (pageType == FileItem.PageType.COMPRESSED) {
            return loadCompressed();
        }
        return loadVideos();
    }

    @Override
    protected void onPostExecute(List<FileItem> items) {
        List<FileItem> target = pageType == FileItem.PageType.COMPRESSED
                ? ScanResultCache.compressedVideos : ScanResultCache.pendingVideos;
        // The cache list is cleared and refilled in one main-thread step, after the background
        // work has finished.
        target.clear();
        target.addAll(items);
        if (listener != null) {
            listener.onScanComplete();
        }
    }

    @Override
    protected void onCancelled() {
        // After a cancel AsyncTask skips onPostExecute, so the cache lists keep their previous
        // contents.
        if (listener != null) {
            listener.onScanCancel();
        }
    }

    /** the MediaStore videos that are not outputs of a compression */
    private List<FileItem> loadVideos() {
        Set<String> outputs = new HashSet<>();
        // Collects the output paths of all compress records, so compressed copies are not offered
        // as videos to compress.
        for (CompressRecord record : DatabaseManager.findAll(DatabaseManager.getDatabase())) {
            outputs.add(record.outputPath);
        }
        List<FileItem> items = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return items;
        }
        try {
            // Cancellation is checked per row; the partial list is then returned but not stored.
            while (cursor.moveToNext() && !isCancelled()) {
                String path = cursor.getString(0);
                // Rows without a path, compression outputs and files no longer on disk are
                // skipped.
                if (path == null || outputs.contains(path) || !new File(path).exists()) {
                    continue;
                }
                FileItem item = new FileItem();
                item.path = path;
                item.name = cursor.getString(1);
                item.title = item.name;
                item.size = cursor.getLong(2);
                item.setDuration(cursor.getLong(3));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** the outputs of the compress records that still exist */
    private List<FileItem> loadCompressed() {
        List<FileItem> items = new ArrayList<>();
        for (CompressRecord record : DatabaseManager.findAll(DatabaseManager.getDatabase())) {
            File file = new File(record.outputPath);
            // Records whose output file is gone are skipped; their rows stay in the database.
            if (!file.exists()) {
                continue;
            }
            FileItem item = new FileItem();
            item.path = record.outputPath;
            item.name = file.getName();
            item.title = item.name;
            item.size = file.length();
            // Attaches the record's source path, output path and level to the item.
            item.setCompressInfo(new CompressInfo(record.sourcePath, record.outputPath, record.level));
            items.add(item);
        }
        return items;
    }
}
