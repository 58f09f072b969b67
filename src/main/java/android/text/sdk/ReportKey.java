package android.text.sdk;

/** The record keys of the clean functions. */
public final class ReportKey {
    public static final int KEY_VIRUS = 8;

    private ReportKey() {
    }

    public static String get(int key) {
        return "clean_record_" + key;
    }
}
