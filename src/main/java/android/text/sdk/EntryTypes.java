package android.text.sdk;

/**
 * Codes of the feature entries (opened from a push).
 */
public class EntryTypes {

    public static class Source {
        public static final int BOOST = 1002;
    }
}
