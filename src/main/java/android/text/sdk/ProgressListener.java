package android.text.sdk;

/**
 * Told when the selected junk changes, to refresh the progress text.
 */
public interface ProgressListener {
    void onProgressUpdate(boolean shouldAnimaNow);
}
