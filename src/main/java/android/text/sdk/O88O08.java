package android.text.sdk;

import java.util.List;

/**
 * Big-file events (shrunk name), posted through the event bus.
 */
public class O88O08 {

    /** A list of found big files (the results of the last scan, loaded again). */
    public static class O8u3007oO8u300788 {
        private final List<o88Oo0u3007> files;

        public O8u3007oO8u300788(List<o88Oo0u3007> files) {
            this.files = files;
        }

        public List<o88Oo0u3007> O8〇oO8〇88() {
            return files;
        }
    }
}
