/*
 * Immutable value of one finished compression: source file, output file, quality level and the
 * time it was recorded, in milliseconds.
 */
package android.text.sdk;

/**
 * A finished compression, as stored by {@link DatabaseManager}.
 */
public class CompressRecord {

    public final String sourcePath;
    public final String outputPath;
    public final int level;
    public final long time;

    public CompressRecord(String sourcePath, String outputPath, int level) {
        // Stamps the record with the current wall-clock time; the four-argument form is used when
        // stored rows are read back.
        this(sourcePath, outputPath, level, System.currentTimeMillis());
    }

    public CompressRecord(String sourcePath, String outputPath, int level, long time) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        this.level = level;
        this.time = time;
    }
}
