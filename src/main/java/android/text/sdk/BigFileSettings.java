package android.text.sdk;

/**
 * Big-file scan settings.
 */
public class BigFileSettings {

    /** smallest size (bytes) of a file that the big-file scan reports */
    public static long O8〇oO8〇88 = 20 * 1024 * 1024L;
}
