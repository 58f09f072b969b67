package android.text.sdk;

import java.util.List;

/**
 * Big-file events, posted through the event bus.
 */
public class BigFileEvent {

    /** A list of found big files (the results of the last scan, loaded again). */
    public static class O8u3007oO8u300788 {
        private final List<BigFileItem> files;

        public O8u3007oO8u300788(List<BigFileItem> files) {
            this.files = files;
        }

        public List<BigFileItem> O8〇oO8〇88() {
            return files;
        }
    }
}
