package android.text.sdk;

/** Speeds are in bytes per second; -1, -1 at the finish means the test failed. */
public interface SpeedTestListener {
    void onStart();

    void onProgress(long download, long upload, float totalPercent);

    void onFinish(long download, long upload);
}
