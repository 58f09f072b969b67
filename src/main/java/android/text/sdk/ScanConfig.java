package android.text.sdk;

/**
 * Big-file scan settings.
 */
public class ScanConfig {

    /** smallest size (bytes) of a file that the big-file scan reports */
    public static long minFileSize = 20 * 1024 * 1024L;
}
