package android.text.sdk;

import java.util.List;

/**
 * Big-file events, posted through the event bus.
 */
public class BigFileEvent {

    /** A list of found big files (the results of the last scan, loaded again). */
    public static class FileListEvent {
        private final List<BigFileItem> files;

        public FileListEvent(List<BigFileItem> files) {
            this.files = files;
        }

        public List<BigFileItem> getFiles() {
            return files;
        }
    }
}
