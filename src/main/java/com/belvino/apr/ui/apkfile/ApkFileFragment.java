package com.belvino.apr.ui.apkfile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.text.sdk.RefreshablePage;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App manager tab "apk files": the .apk files found on the external storage; a long press
 * deletes the file.
 */
public class ApkFileFragment extends Fragment implements RefreshablePage {

    public static final int MAX_DEPTH = 6;

    public final List<File> files = new ArrayList<>();
    public final List<String> labels = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public ScanTask scanTask;

    public static ApkFileFragment newInstance() {
        return new ApkFileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, labels);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (files.get(position).delete()) {
                    files.remove(position);
                    labels.remove(position);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        refresh();
        return listView;
    }

    public void refresh() {
        if (adapter == null) {
            return;
        }
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        scanTask = new ScanTask();
        scanTask.execute(Environment.getExternalStorageDirectory());
    }

    public void updateItem(String packageName, boolean added) {
        refresh();
    }

    public void removeItem(String packageName) {
        refresh();
    }

    @Override
    public void onDestroyView() {
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        super.onDestroyView();
    }

    public static void collect(File dir, int depth, List<File> out) {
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
                    collect(root, 0, found);
                }
            }
            return found;
        }

        @Override
        protected void onPostExecute(List<File> found) {
            if (getContext() == null) {
                return;
            }
            files.clear();
            labels.clear();
            for (File file : found) {
                files.add(file);
                labels.add(file.getName() + "  " + Formatter.formatFileSize(getContext(), file.length()));
            }
            adapter.notifyDataSetChanged();
        }
    }
}
