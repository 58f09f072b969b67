package android.text.sdk;

/**
 * How a video was compressed: its source, its output and the quality level (1 high .. 3 low).
 */
public class CompressInfo {

    public String sourcePath;
    public String outputPath;
    public int level;

    public CompressInfo(String sourcePath, String outputPath, int level) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        this.level = level;
    }
}
