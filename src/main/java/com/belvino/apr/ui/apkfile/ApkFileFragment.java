/*
 * Lists the .apk files under the external storage root, found by a background recursive scan, and
 * deletes a file on long press. refresh cancels any running ScanTask and starts a new one. The
 * task walks directories up to MAX_DEPTH levels deep and then, on the main thread, refills files
 * and labels together. Both lists stay at the same indexes, so a row position maps to its file.
 * Package add and remove notices only trigger a rescan, and refresh does nothing until the list
 * view has created the adapter.
 */
package com.belvino.apr.ui.apkfile;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.Formatter;
import android.text.sdk.RefreshablePage;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvino.apr.ui.LabelListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App manager tab "apk files": the .apk files found on the external storage; a long press
 * deletes the file.
 */
public class ApkFileFragment extends LabelListFragment implements RefreshablePage {

    /**
     * The root is depth 0, so a directory six levels down still has its files listed, while one at
     * depth 7 returns without adding anything.
     */
    public static final int MAX_DEPTH = 6;

    public final List<File> files = new ArrayList<>();
    public ScanTask scanTask;

    public static ApkFileFragment newInstance() {
        return new ApkFileFragment();
    }

    @Override
    protected void onListCreated(ListView listView) {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are removed only when the file was really deleted, and from both lists at
                // one index so they stay aligned; returning true consumes the long press.
                if (files.get(position).delete()) {
                    files.remove(position);
                    labels.remove(position);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        // The first scan starts once the listener is set.
        refresh();
    }

    public void refresh() {
        // Before onCreateView there is no adapter to notify, so the call is ignored; onListCreated
        // scans later anyway.
        if (adapter == null) {
            return;
        }
        // A cancelled AsyncTask skips onPostExecute, so an older scan cannot overwrite the results
        // of a newer one.
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        scanTask = new ScanTask();
        scanTask.execute(Environment.getExternalStorageDirectory());
    }

    /**
     * The package name and flag are unused; any package change rescans everything.
     */
    public void updateItem(String packageName, boolean added) {
        refresh();
    }

    public void removeItem(String packageName) {
        refresh();
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps a finished scan from touching the list after the view is gone.
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        super.onDestroyView();
    }

    public static void collect(File dir, int depth, List<File> out) {
        // listFiles gives null for a path it cannot list, which ends that branch.
        File[] children = dir.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, depth + 1, out);
            } else if (child.getName().toLowerCase().endsWith(".apk")) {
                out.add(child);
            }
        }
    }

    public class ScanTask extends AsyncTask<File, Void, List<File>> {

        @Override
        protected List<File> doInBackground(File... roots) {
            List<File> found = new ArrayList<>();
            for (File root : roots) {
                if (root != null) {
                    // Null roots are skipped, and each root starts at depth 0.
                    collect(root, 0, found);
                }
            }
            return found;
        }

        @Override
        protected void onPostExecute(List<File> found) {
            // A detached fragment has no context to format sizes with, so the results are dropped.
            if (getContext() == null) {
                return;
            }
            files.clear();
            labels.clear();
            for (File file : found) {
                files.add(file);
                // Each label is the file name, two spaces, then a size that Formatter makes
                // readable for the context's locale.
                labels.add(file.getName() + "  " + Formatter.formatFileSize(getContext(), file.length()));
            }
            adapter.notifyDataSetChanged();
        }
    }
}
