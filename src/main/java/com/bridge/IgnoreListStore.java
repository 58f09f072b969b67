package com.bridge;

import android.text.sdk.BigFileItem;
import android.text.sdk.BigFileRepository;

import com.ads.mediation.bridge.BigFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The big-file ignore list as {@link BigFile} rows, read from and written to the big-file
 * repository's ignored files (which later scans skip).
 */
public final class IgnoreListStore {

    private static final IgnoreListStore INSTANCE = new IgnoreListStore();

    private IgnoreListStore() {
    }

    public static IgnoreListStore getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        List<BigFile> files = new ArrayList<>();
        for (BigFileItem item : BigFileRepository.getInstance().getIgnoreStore().getAll()) {
            BigFile file = new BigFile();
            file.setPath(item.getPath());
            file.setFileName(item.getName());
            file.setSize(item.getSize());
            file.ignored = true;
            files.add(file);
        }
        return new Config(files);
    }

    /** Takes the file off the ignore list, so scans find it again. */
    public void remove(BigFile file) {
        BigFileItem item = new BigFileItem(file.getPath(), file.getFileName(), file.getSize(), false);
        BigFileRepository.getInstance().getIgnoreStore().removeAll(Collections.singletonList(item));
    }

    /** A snapshot of the ignore list. */
    public static class Config {
        public final List<BigFile> ignoredFiles;

        public Config(List<BigFile> ignoredFiles) {
            this.ignoredFiles = ignoredFiles;
        }

        public List<BigFile> getIgnoredFiles() {
            return ignoredFiles;
        }
    }
}
