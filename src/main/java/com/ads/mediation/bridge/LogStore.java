/*
 * save renders a record as text, logs it at error level, and writes it as UTF-8 to a file named
 * from the crash type and time in files/crash. It then trims the folder to the ten newest files.
 * getDir creates the folder whenever it is missing, so save works on first use.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Keeps crash records as text files in the app's own files folder and writes them to logcat.
 */
public class LogStore {

    public static final String TAG = "CrashLog";
    public static final String DIR_NAME = "crash";
    public static final int MAX_FILES = 10;

    public final Context context;

    public LogStore(Context context) {
        this.context = context;
    }

    public File getDir() {
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File save(CrashRecord record) {
        String text = record.toString();
        Log.e(TAG, text);
        // The name comes from the type and the millisecond timestamp, for example JAVA_ followed
        // by the time and .txt.
        File file = new File(getDir(), record.type + "_" + record.time + ".txt");
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(text);
        } catch (IOException e) {
            Log.w(TAG, e);
            // On a write failure the text has already reached logcat; null is returned and trim is
            // skipped.
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
        trim();
        return file;
    }

    /** Deletes the oldest files past MAX_FILES. */
    public void trim() {
        File[] files = getDir().listFiles();
        // listFiles gives null when the folder cannot be read; at ten files or fewer nothing is
        // deleted.
        if (files == null || files.length <= MAX_FILES) {
            return;
        }
        // Sorting by last-modified time puts the oldest first. With 12 files, the loop deletes
        // indexes 0 and 1.
        java.util.Arrays.sort(files, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length - MAX_FILES; i++) {
            files[i].delete();
        }
    }
}
